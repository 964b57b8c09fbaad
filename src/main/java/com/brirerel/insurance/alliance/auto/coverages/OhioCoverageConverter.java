/*
 * Ohio converter: base conversions, with SS added to the policy-level coverages.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class OhioCoverageConverter extends BaseCoverageConverter {
    
    public OhioCoverageConverter() {
        super();
        this.policyLevelCoverages.add(Coverage.SS);
    }
}
