/*
 * Colorado converter: base conversions, with SS added to the policy-level coverages.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class ColoradoCoverageConverter extends BaseCoverageConverter {

    public ColoradoCoverageConverter() {
        super();
        this.policyLevelCoverages.add(Coverage.SS);
    }
}
