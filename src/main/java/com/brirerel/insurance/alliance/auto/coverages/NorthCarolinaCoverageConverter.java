/*
 * North Carolina converter: puts SS, SU and PD at policy level besides the base ones, and changes
 * how a desired CW amount is sent.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.OptionalCoverageLimit;

public class NorthCarolinaCoverageConverter extends BaseCoverageConverter {

    public NorthCarolinaCoverageConverter() {
        super();
        this.policyLevelCoverages.add(Coverage.SS);
        this.policyLevelCoverages.add(Coverage.SU);
        this.policyLevelCoverages.add(Coverage.PD);
        this.policyLevelCoverages.add(Coverage.CW);
    }

    @Override
    public String convertAmount(Coverage coverage, CoverageAmount coverageLimit) {
        String retVal = super.convertAmount(coverage, coverageLimit);
        // The base conversion runs first, so an unknown amount type still throws. A desired CW is
        // then always sent as "50 B" whatever its limit, and every other result passes through.
        if (coverage == Coverage.CW && OptionalCoverageLimit.isCoverageDesired(coverageLimit)) {
            retVal = "50 B";
        }
        return retVal;
    }
}
