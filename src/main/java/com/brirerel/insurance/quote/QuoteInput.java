/*
 * Holds a quote request: id, company, a map from coverage to amount, a list of discounts, a store
 * flag and an agent number. The map and list stay inside the object. Getters return new copies,
 * and setters copy entries into internal containers, so changing a returned or supplied collection
 * does not change the request. Equality and hashing use all six fields and require the same
 * runtime class.
 */
package com.brirerel.insurance.quote;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.Discount;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Represents an insurance quote request.
 */
public abstract class QuoteInput {

    private String id;
    private String company;
    /**
     * Keyed by the Coverage enum, so entries iterate in its declaration order.
     */
    private Map<Coverage, CoverageAmount> coverages = new EnumMap<Coverage, CoverageAmount>(Coverage.class);
    private List<Discount> discounts = new ArrayList<Discount>();
    private boolean store;
    private String agentNumber;

    public QuoteInput() {
    }

    public QuoteInput(QuoteInput copy) {
        this();
        this.id = copy.id;
        // Entries go into this object's own containers, so later edits to the source's collections
        // do not show here; the CoverageAmount and Discount elements themselves are shared.
        this.coverages.putAll(copy.coverages);        
        this.discounts.addAll(copy.discounts);        
        this.company = copy.company;
        this.store = copy.store;
        this.agentNumber = copy.agentNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Map<Coverage, CoverageAmount> getCoverages() {
        // Edits to the returned map do not reach this request; use addCoverage or setCoverages to
        // change coverages.
        Map<Coverage, CoverageAmount> copy = new EnumMap<Coverage, CoverageAmount>(Coverage.class);
        copy.putAll(coverages);
        return copy;
    }

    public void setCoverages(Map<Coverage, CoverageAmount> coverages) {
        if (coverages == null) {
            throw new IllegalArgumentException("coverages is null");
        }
        this.coverages = new EnumMap<Coverage, CoverageAmount>(Coverage.class);
        this.coverages.putAll(coverages);
    }

    public CoverageAmount addCoverage(Coverage coverage, CoverageAmount amount) {
        if (coverage == null) {
            throw new IllegalArgumentException("coverage is null");
        }
        if (amount == null) {
            throw new IllegalArgumentException("amount is null");
        }
        // Returns the amount previously stored for this coverage, or null if there was none; an
        // existing entry is replaced.
        return coverages.put(coverage, amount);
    }

    public List<Discount> getDiscounts() {
        List<Discount> copy = new ArrayList<Discount>();
        copy.addAll(discounts);
        return copy;
    }

    public void setDiscounts(List<Discount> discounts) {
        if (discounts == null) {
            throw new IllegalArgumentException("discounts is null");
        }
        this.discounts.clear();
        this.discounts.addAll(discounts);
    }

    public void addDiscount(Discount discount) {
        if (discount == null) {
            throw new IllegalArgumentException("discount is null");
        }
        discounts.add(discount);
    }

    public boolean isStore() {
        return store;
    }

    public void setStore(boolean store) {
        this.store = store;
    }

    public String getAgentNumber() {
        return agentNumber;
    }

    public void setAgentNumber(String agentNumber) {
        // Null throws NullPointerException. Length is tested on the trimmed text but the raw value
        // is stored, so " 1234567 " passes and keeps its spaces, while "123456" fails.
        Objects.requireNonNull(agentNumber);
        if(agentNumber.trim().length() != 7) {
            throw new IllegalArgumentException("agentNumber [" + agentNumber + "] is not 7 characters");
        }
        this.agentNumber = agentNumber;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Each step is 19 * hash + field hash, over the same fields that equals compares, so equal
        // requests hash alike.
        hash = 19 * hash + Objects.hashCode(this.id);
        hash = 19 * hash + Objects.hashCode(this.company);
        hash = 19 * hash + Objects.hashCode(this.coverages);
        hash = 19 * hash + Objects.hashCode(this.discounts);
        hash = 19 * hash + (this.store ? 1 : 0);
        hash = 19 * hash + Objects.hashCode(this.agentNumber);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Instances of two different subclasses are never equal, even when their fields are
        // identical.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final QuoteInput other = (QuoteInput) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.company, other.company)) {
            return false;
        }
        if (!Objects.equals(this.coverages, other.coverages)) {
            return false;
        }
        if (!Objects.equals(this.discounts, other.discounts)) {
            return false;
        }
        if (this.store != other.store) {
            return false;
        }
        if (!Objects.equals(this.agentNumber, other.agentNumber)) {
            return false;
        }
        return true;
    }

}
