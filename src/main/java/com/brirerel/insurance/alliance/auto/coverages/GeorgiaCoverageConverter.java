/*
 * Georgia converter: replaces the policy-level set outright, so IT is not policy level here while
 * SS and SA are, and renames two coverage codes.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

import java.util.EnumSet;

public class GeorgiaCoverageConverter extends BaseCoverageConverter {

    public GeorgiaCoverageConverter() {
        super();
        this.policyLevelCoverages = EnumSet.of(Coverage.CM, Coverage.CW, Coverage.SS,Coverage.SA,Coverage.NC);
    }

    @Override
    public String convertCoverage(Coverage coverage) {
        String s = super.convertCoverage(coverage);
        // PD is sent as "SSP" and PA as "SAP"; every other coverage keeps its base code.
        if (coverage == Coverage.PD) {
            s = "SSP";
        }
        else if (coverage == Coverage.PA) {
            s = "SAP";
        }
        return s;
    }

}
