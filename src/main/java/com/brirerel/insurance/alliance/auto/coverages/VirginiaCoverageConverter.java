/*
 * Virginia converter: sends UU2 and ZA2 under the plain codes UU and ZA, where the base would keep
 * "UU2" and "ZA2"; every other coverage uses the base code.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class VirginiaCoverageConverter extends BaseCoverageConverter {
    @Override
    public String convertCoverage(Coverage coverage) {
        if (coverage == Coverage.UU2) {
            return "UU";
        }
        else if (coverage == Coverage.ZA2) {
            return "ZA";
        }
        else {
            return super.convertCoverage(coverage);
        }
    }
}
