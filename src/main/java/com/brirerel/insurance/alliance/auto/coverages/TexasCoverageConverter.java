/*
 * Texas converter: sends the VA limit as a two-digit code and desired CW and CM as fixed strings.
 * Every other coverage, and the policy-level set, stay as in the base.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.OptionalCoverageLimit;

public class TexasCoverageConverter extends BaseCoverageConverter {
    @Override
    public String convertAmount(Coverage coverage, CoverageAmount coverageLimit) {
        String retVal = null;
        // VA is handled whether or not it is desired. NOT_DESIRED gives "Not Desired", and maxima
        // from 2500 up to 100000 map in ascending order to "01" through "07", so 25000 becomes
        // "04". Any other amount throws IllegalStateException.
        if (coverage == Coverage.VA) {
            if (coverageLimit.equals(OptionalCoverageLimit.NOT_DESIRED)) {
                retVal = "Not Desired";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(2500))) {
                retVal = "01";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(5000))) {
                retVal = "02";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(10000))) {
                retVal = "03";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(25000))) {
                retVal = "04";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(50000))) {
                retVal = "05";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(75000))) {
                retVal = "06";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(100000))) {
                retVal = "07";
            }
            else {
                throw new IllegalStateException("Don't know how to handle [" + coverage + "] with limit [" + coverageLimit + "]");
            }
        }
        else if (coverage == Coverage.CW && OptionalCoverageLimit.isCoverageDesired(coverageLimit)) {
            // A desired CW is always sent as "60 B", regardless of its limit.
            retVal = "60 B";
        }
        else if (coverage == Coverage.CM && OptionalCoverageLimit.isCoverageDesired(coverageLimit)) {
            // A desired CM must be 5000 or 10000, sent as "5000 B" or "10000 B"; other limits
            // throw.
            if (coverageLimit.equals(new CoverageLimitMax(5000))) {
                retVal = "5000 B";
            }
            else if (coverageLimit.equals(new CoverageLimitMax(10000))) {
                retVal = "10000 B";
            }
            else {
                throw new IllegalStateException("Don't know how to handle [" + coverage + "] with limit [" + coverageLimit + "]");
            }
        }
        else {
            // A CW or CM that is not desired, and every other coverage, goes through the base
            // rules.
            retVal = super.convertAmount(coverage, coverageLimit);
        }
        return retVal;
    }
}
