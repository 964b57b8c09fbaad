/*
 * New York converter: base conversions, with IT listed among the policy-level coverages.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class NewYorkCoverageConverter extends BaseCoverageConverter {
    
    public NewYorkCoverageConverter(){
        super();
        this.policyLevelCoverages.add(Coverage.IT);
    }


}
