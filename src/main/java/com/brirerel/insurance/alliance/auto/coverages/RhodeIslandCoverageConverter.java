/*
 * Rhode Island converter: puts SS at policy level and replaces the amount codes for desired CW and
 * CM with fixed strings. Every other case uses the base rules.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.OptionalCoverageLimit;

public class RhodeIslandCoverageConverter extends BaseCoverageConverter {
    
    public RhodeIslandCoverageConverter(){
        super();
        this.policyLevelCoverages.add(Coverage.SS);
        this.policyLevelCoverages.add(Coverage.IT);
    }

    
    @Override
    public String convertAmount(Coverage coverage, CoverageAmount coverageLimit) {
        String retVal = null;
        // A desired CW accepts only maxima of 25000 and 50000, sent as "2500 B" and "5000 B"; any
        // other amount throws IllegalStateException. Amounts are matched with equals against new
        // CoverageLimitMax objects.
        if (coverage == Coverage.CW && OptionalCoverageLimit.isCoverageDesired(coverageLimit)) {
            if (coverageLimit.equals(new CoverageLimitMax(25000))) {
                retVal = "2500 B";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(50000))) {
                retVal = "5000 B";
            }
            else {
                throw new IllegalStateException("Don't know how to handle [" + coverage + "] with limit [" + coverageLimit + "]");
            }
        }
        else if (coverage == Coverage.CM && OptionalCoverageLimit.isCoverageDesired(coverageLimit)) {
            // A desired CM accepts only 7500 or 15000, sent as "7500 B" or "15000 B"; anything
            // else throws.
            if (coverageLimit.equals(new CoverageLimitMax(7500))) {
                retVal = "7500 B";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(15000))) {
                retVal = "15000 B";
            }
            else {
                throw new IllegalStateException("Don't know how to handle [" + coverage + "] with limit [" + coverageLimit + "]");
            }
        }
        else {
            // A CW or CM that is not desired, and every other coverage, falls back to the base
            // rules.
            retVal = super.convertAmount(coverage, coverageLimit);
        }
        return retVal;
    }
}
