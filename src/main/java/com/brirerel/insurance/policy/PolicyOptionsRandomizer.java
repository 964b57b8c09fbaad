/*
 * Static helpers that build sample inputs from a PolicyOptions: a random age, the first or last
 * choice of every coverage, or a random coverage map that passes validation. getMinCoverages and
 * getMaxCoverages take each coverage's first and last registered choice, so their results follow
 * the subclass's registration order. randomizeCoverages repeats getRandomCoverages until
 * PolicyOptions.validate(Map) throws nothing. getRandomCoverages starts from the default map, so
 * only coverages that have a default are drawn.
 */
package com.brirerel.insurance.policy;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.Deductible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PolicyOptionsRandomizer{

    private PolicyOptionsRandomizer(){
        //no op
    }
    
    public static int getRandomAge(PolicyOptions policyOptions){
    
        Random random = new Random();
        // nextInt's bound is exclusive, so with 16 and 100 the ages run from 16 to 99. Equal min
        // and max give a bound of 0, which Random.nextInt rejects with IllegalArgumentException.
        return random.nextInt(policyOptions.getMaxAge() - policyOptions.getMinAge()) + policyOptions.getMinAge();
        
    }
    
    public static Map<Coverage, CoverageAmount> getMinCoverages(PolicyOptions policyOptions){
        
        // Uses a HashMap, unlike the EnumMap that getDefaultCoverageChoices returns. For
        // WisconsinPolicyOptions, A gets "$500" here.
        Map<Coverage, CoverageAmount> coverages = new HashMap<Coverage, CoverageAmount>();
        
        for(Coverage coverage : policyOptions.getAvailableCoverages()){
            List<CoverageAmount> amounts = policyOptions.getCoverageChoices(coverage);
            if(amounts.isEmpty() == false){                
                coverages.put(coverage, amounts.get(0));
            }
        }
        
        return coverages;
        
    }
    
    public static Map<Coverage, CoverageAmount> getMaxCoverages(PolicyOptions policyOptions){
        
        Map<Coverage, CoverageAmount> coverages = new HashMap<Coverage, CoverageAmount>();
        
        for(Coverage coverage : policyOptions.getAvailableCoverages()){
            List<CoverageAmount> amounts = policyOptions.getCoverageChoices(coverage);
            if(amounts.isEmpty() == false){                
                coverages.put(coverage, amounts.get(amounts.size() - 1));
            }
        }
        
        return coverages;
        
    }
    
    
    /**
     * Gets random coverages that are valid.
     */
    public static Map<Coverage, CoverageAmount> randomizeCoverages(PolicyOptions policyOptions){

        Map<Coverage, CoverageAmount> coverages
                = getRandomCoverages(policyOptions);

        // There is no attempt limit: if no draw can satisfy the constraints, this loop never ends.
        while (!isValid(policyOptions, coverages)){
            coverages = getRandomCoverages(policyOptions);
        }

        return coverages;

    }
    
    private static boolean isValid(PolicyOptions policyOptions, Map<Coverage,CoverageAmount> coverages){
		
		boolean valid = false;
		
		try{
			policyOptions.validate(coverages);
			valid = true;
		}
		catch(InvalidCoverageChoicesException ex){
			// invalid coverages are reported through the return value
		}
		
		return valid;
		
	}
    
    private static Map<Coverage,CoverageAmount> getRandomCoverages(PolicyOptions policyOptions){
		
		// Starts from the copied defaults and replaces values in place. An EnumMap allows putting
		// an existing key while iterating its key set.
		Map<Coverage,CoverageAmount> coverages = policyOptions.getDefaultCoverageChoices();
		
		for(Coverage coverage : coverages.keySet()){

			List<CoverageAmount> choices = policyOptions.getCoverageChoices(coverage);
                
                       
                    //W and T follow the kind of Coverage A's deductible (% or fixed)
                    if (coverage == Coverage.W || coverage == Coverage.T){
                        // The EnumMap gives A before W and T, so this is the A drawn in this pass.
                        CoverageAmount coverageA = coverages.get(Coverage.A);

                        if (coverageA != null && coverageA instanceof Deductible)
                        {
                            // A is judged by its amount text. For an A of "2%" the W list becomes
                            // 0.5%, 1%, 2% and 5%; for "$500" it becomes $1,000 through $10,000.
                            if (((Deductible) coverageA).getAmount().contains("%")) {
                                choices = getPercentageCoverages(choices);
                            } else {
                                choices = getNonPercentageCoverages(choices);
                            }
                        }

                        //it should never be empty, but just in case, put it back to the default
                        //so we don't have a random coverage fail on an empty list
                        if (choices.isEmpty()) {
                            choices = policyOptions.getCoverageChoices(coverage);
                        }
                    }
			coverages.put(coverage, getRandomCoverage(choices));
		}
		
  		return coverages;
		
	}
	
	private static CoverageAmount getRandomCoverage(List<CoverageAmount> available){
		
		// Math.random is below 1, so the index runs from 0 to size-1. An empty list would make get
		// throw IndexOutOfBoundsException.
		int randomIndex = (int)(Math.random() * available.size());
		return available.get(randomIndex);
		
	}
        
        /**
         * Matches on toString text, unlike the getAmount check on A, so it depends on each
         * CoverageAmount's toString showing the "%".
         */
        private static List<CoverageAmount> getPercentageCoverages(List<CoverageAmount> available)
        {
            List<CoverageAmount> pct = new ArrayList<CoverageAmount>();
            
        
            for (CoverageAmount c : available) {
                if (c.toString().contains("%")) {
                    pct.add(c);
                }
            }

            
            
            return pct;
            
        }
        
        private static List<CoverageAmount> getNonPercentageCoverages(List<CoverageAmount> available) {
            List<CoverageAmount> nonPercentage = new ArrayList<CoverageAmount>();
            
            for (CoverageAmount c : available) {
                if (!c.toString().contains("%")) {
                    nonPercentage.add(c);
                }
            }
            
            return nonPercentage;
        }
	
}
