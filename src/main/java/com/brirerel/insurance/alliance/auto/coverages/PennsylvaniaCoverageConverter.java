/*
 * Pennsylvania converter: adds FULL_TORT at policy level, which the base sends as code TORT, and
 * keeps IT there too.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class PennsylvaniaCoverageConverter extends BaseCoverageConverter {

    public PennsylvaniaCoverageConverter() {
        super();
        this.policyLevelCoverages.add(Coverage.IT);
        this.policyLevelCoverages.add(Coverage.FULL_TORT);
    }

}
