/*
 * Kentucky converter: adds SS and SU to the policy-level coverages; CM is already in the base set,
 * so adding it changes nothing.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class KentuckyCoverageConverter extends BaseCoverageConverter {

    public KentuckyCoverageConverter() {
        super();
        this.policyLevelCoverages.add(Coverage.SS);
        this.policyLevelCoverages.add(Coverage.SU);
        this.policyLevelCoverages.add(Coverage.CM);
    }
}
