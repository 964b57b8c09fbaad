/*
 * New Hampshire converter: base conversions, with SS added to the policy-level coverages.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class NewHampshireCoverageConverter extends BaseCoverageConverter {
    
    public NewHampshireCoverageConverter(){
        super();
        this.policyLevelCoverages.add(Coverage.SS);
    }

}
