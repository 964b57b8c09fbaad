/*
 * Massachusetts converter: keeps IT at policy level and sends coverage A8 under the code "AC";
 * every other coverage uses the base conversion.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class MassachusettsCoverageConverter extends BaseCoverageConverter {

    public MassachusettsCoverageConverter() {
        super();
        this.policyLevelCoverages.add(Coverage.IT);
    }

    @Override
    public String convertCoverage(Coverage coverage) {
        if (coverage == Coverage.A8) {
            return "AC";
        }
        return super.convertCoverage(coverage);
    }

}
