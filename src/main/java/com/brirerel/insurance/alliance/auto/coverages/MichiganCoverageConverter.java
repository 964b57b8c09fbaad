/*
 * Michigan converter: also scales BV amounts to thousands, so 250000 is sent as "250".
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;

public class MichiganCoverageConverter extends BaseCoverageConverter {

    public MichiganCoverageConverter() {
        super();
        this.factorOf1000.add(Coverage.BV);
    }

}
