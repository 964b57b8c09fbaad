/*
 * Holds the menu a quote can choose from for one insurer and state: offered discounts, ordered
 * amount lists per coverage, one default amount per coverage, rating groups, age bounds, policy
 * term and coverage constraints. Subclasses fill these from their constructors through
 * addDiscount, addCoverageChoice and addConstraint, and supply the company name, state code and
 * default rating group. Quotes are checked with the two validate methods. Each runs every check
 * and throws one exception listing all failures, rather than stopping at the first.
 */
package com.brirerel.insurance.policy;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.constraint.CoverageConstraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class PolicyOptions {

    /**
     * minAge and maxAge bound PolicyOptionsRandomizer.getRandomAge, which draws from minAge up to
     * maxAge - 1.
     */
    protected int minAge = 16;
    
    protected int maxAge = 100;
    
    /**
     * Term length in months, 6 unless a subclass changes it; WisconsinPolicyOptions sets 12.
     */
    protected int policyMonths = 6;
    
	protected List<Discount> availableDiscounts;
	
	protected List<Discount> defaultDiscounts;
        
	/**
	 * Keeps each coverage's amounts in the order they were added. Guava's get returns an empty
	 * list, never null, for a coverage with none.
	 */
	protected ListMultimap<Coverage, CoverageAmount> availableCoverages;
	
	/**
	 * Holds at most one default per coverage, iterated in Coverage enum order.
	 */
	protected Map<Coverage, CoverageAmount> defaultCoverages;
	
	protected List<CoverageConstraint> constraints;
	
	protected List<String> ratingGroups;
	
	public PolicyOptions(){
		
		availableDiscounts = new ArrayList<Discount>();
		defaultDiscounts = new ArrayList<Discount>();
		availableCoverages = ArrayListMultimap.create();
		defaultCoverages = new EnumMap<Coverage, CoverageAmount>(Coverage.class);
		ratingGroups = new ArrayList<String>();
		constraints = new ArrayList<CoverageConstraint>();
		
	}
	
    public int getMinAge(){
        return minAge;
    }

    public void setMinAge(int minAge){
        this.minAge = minAge;
    }
	
    public int getMaxAge(){
    	return maxAge;
    }

    public void setMaxAge(int maxAge){
    	this.maxAge = maxAge;
    }
	
	protected List<CoverageConstraint> getConstraints() {
		// Returns an unmodifiable view, not a copy, so it reflects constraints added later.
		return Collections.unmodifiableList(constraints);
	}

	protected void setConstraints(List<CoverageConstraint> constraints) {
		if(constraints == null) {
			throw new IllegalArgumentException("constraints is null");
		}
		
		// The list is cleared before the loop. A null element therefore stops the loop with the
		// old constraints gone and the earlier new ones already added.
		this.constraints.clear();
		
		for(CoverageConstraint c : constraints) {
			if(c == null) {
				throw new IllegalArgumentException("constraint is null");
			}
			addConstraint(c);
		}
	}
	
	protected void addConstraint(CoverageConstraint constraint) {
		constraints.add(constraint);
	}

	
	public List<Discount> getDiscounts(){
		return Collections.unmodifiableList(availableDiscounts);
	}
	
	public List<Discount> getDefaultDiscounts(){
		return Collections.unmodifiableList(defaultDiscounts);
	}
	
	public void addDiscount(Discount discount){
		addDiscount(discount, false);
	}
	
	public void addDiscount(Discount discount, boolean isDefault){
		
		if(discount == null){
			throw new IllegalArgumentException("discount is null");
		}
		
		availableDiscounts.add(discount);
		
		if(isDefault){
			defaultDiscounts.add(discount);
		}
		
	}
	
	/**
	 * Also drops the discount from the defaults. List.remove deletes only the first occurrence, so
	 * a discount added twice stays available once.
	 */
	public boolean removeDiscount(Discount discount){
		
		if(discount == null){
			throw new IllegalArgumentException("discount is null");
		}
		
		defaultDiscounts.remove(discount);
		
		return availableDiscounts.remove(discount);
		
	}
	
	public void addCoverageChoice(Coverage coverage, CoverageAmount choice) {
		addCoverageChoice(coverage, choice, false);
	}
	
	/**
	 * The first choice registered for a coverage becomes its default, and isDefault true
	 * overwrites that. The method returns the replaced default when isDefault is true, else null.
	 * On a first call with true, the fallback put has already stored this choice, so the method
	 * returns that same choice.
	 */
	public CoverageAmount addCoverageChoice(Coverage coverage, CoverageAmount choice, boolean isDefault){
		
		if(coverage == null){
			throw new IllegalArgumentException("coverage is null");
		}
		
		if(choice == null){
			throw new IllegalArgumentException("choice is null");
		}
		
		availableCoverages.put(coverage, choice);
		
		if (getDefaultCoverageChoice(coverage) == null) {
			defaultCoverages.put(coverage, choice);
		}
		
		return isDefault 
				? defaultCoverages.put(coverage, choice)
				: null;
		
	}
	
	public boolean removeCoverageChoice(Coverage coverage, CoverageAmount choice){
		
		if(coverage == null){
			throw new IllegalArgumentException("coverage is null");
		}
		
		if(choice == null){
			throw new IllegalArgumentException("choice is null");
		}
		
		defaultCoverages.remove(coverage);
		
		return availableCoverages.remove(coverage, choice);
		
	}
	
	public List<CoverageAmount> getCoverageChoices(Coverage coverage) {
		
		if(coverage == null){
			throw new IllegalArgumentException("coverage is null");
		}
		
		// Returns an unmodifiable view of the live list; an unknown coverage yields an empty list.
		return Collections.unmodifiableList(availableCoverages.get(coverage));
		
	}
	
	public List<Coverage> getAvailableCoverages(){
		
		List<Coverage> coverages = new ArrayList<Coverage>();
		// Returns a fresh list the caller may change without touching these options.
		coverages.addAll(availableCoverages.keySet());
		
		return coverages;
		
	}
	
	public CoverageAmount getDefaultCoverageChoice(Coverage coverage) {
		
		if(coverage == null) {
			throw new IllegalArgumentException("coverage is null");
		}
		
		return defaultCoverages.get(coverage);
		
	}
	
	public Map<Coverage, CoverageAmount> getDefaultCoverageChoices() {
		
		// Returns a copy, so PolicyOptionsRandomizer can overwrite its values. As an EnumMap, the
		// copy iterates in Coverage enum order.
		Map<Coverage, CoverageAmount> copy = new EnumMap<Coverage, CoverageAmount>(Coverage.class);
		copy.putAll(defaultCoverages);
		
		return copy;
		
	}
	
	public abstract String getCompanyName();
	
	public abstract String getFipsState();
	
	public List<String> getRatingGroups(){
		return Collections.unmodifiableList(ratingGroups);
	}
	
	public abstract String getDefaultRatingGroup();
	
	public void validate(Map<Coverage,CoverageAmount> coverages) throws InvalidCoverageChoicesException {
		
		if(coverages == null) {
			throw new IllegalArgumentException("coverages is null");
		}
		
		InvalidCoverageChoicesException problems = new InvalidCoverageChoicesException();
		
		// Every constraint runs even after one fails, so the thrown exception lists all broken
		// rules. With no constraints, any map passes.
		for(CoverageConstraint constraint : constraints) {
			// detect problems by looking for exceptions
			try {
				constraint.validate(coverages);
			} 
			catch (InvalidCoverageChoiceException ex) {
				problems.add(ex);
			}
		}
		
		if(!problems.isEmpty()) {
			throw problems;
		}
	}
	
	/**
	 * Checks only that each discount was offered through addDiscount; the default discounts are
	 * not consulted. Each missing discount is reported under its description.
	 */
	public void validate(Collection<Discount> discounts) throws DiscountsDoNotApplyException{
		
		DiscountsDoNotApplyException problems = new DiscountsDoNotApplyException();
		
		for(Discount d : discounts){
			
			if(!availableDiscounts.contains(d)){
				problems.add(new DiscountDoesNotApplyException(d.getDescription()));
			}	
			
		}
		
		if(!problems.isEmpty()){
			throw problems;
		}
		
	}

    public int getPolicyMonths() {
        return policyMonths;
    }

    public void setPolicyMonths(int policyMonths) {
        this.policyMonths = policyMonths;
    }
	
}
