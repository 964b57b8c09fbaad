package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;

import java.util.Set;

/**
 * Simple interface to isloate all the state specific coverage logic.
 *
 *
 */
public interface CoverageConverter {

    /**
     * Convert a coverage enum type to the code string used by alliance
     *
     * @param coverage
     * @return
     */
    String convertCoverage(Coverage coverage);

    /**
     * Convert an amount to the string alliance uses to reference the amount
     *
     * @param coverage
     * @return
     */
    String convertAmount(Coverage coverage, CoverageAmount coverageAmount);

    /**
     * Coverages handled at the policy level for the state. Implementations may replace or extend
     * the base set.
     */
    Set<Coverage> getPolicyLevelCoverages();
}
