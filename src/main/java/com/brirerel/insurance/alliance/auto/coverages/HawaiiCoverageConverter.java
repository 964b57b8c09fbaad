/*
 * Hawaii converter: the same as the base, except that coverage VA is sent under the code "VC"
 * instead of "VA".
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class HawaiiCoverageConverter extends BaseCoverageConverter {

    @Override
    public String convertCoverage(Coverage coverage) {
        if (coverage == Coverage.VA) {
            return "VC";
        }
        return super.convertCoverage(coverage);

    }

}
