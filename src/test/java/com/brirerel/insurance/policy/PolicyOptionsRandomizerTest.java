package com.brirerel.insurance.policy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.Deductible;

import java.util.Map;

import org.junit.jupiter.api.Test;

class PolicyOptionsRandomizerTest {

    @Test
    void minimumMaximumAndRandomChoicesValidate() throws Exception {
        // Illinois auto: ZZ/ZA need HH, UU needs HH or DD, SS needs AA, and PD excludes DD.
        PolicyOptions illinois = com.brirerel.insurance.auto.allstate.PolicyOptionsFactory.build("IL");
        illinois.validate(PolicyOptionsRandomizer.getMinCoverages(illinois));

        // Idaho auto: SS needs SU and the two bound each other, so only their last choices pair up.
        PolicyOptions idaho = com.brirerel.insurance.auto.allstate.PolicyOptionsFactory.build("ID");
        idaho.validate(PolicyOptionsRandomizer.getMaxCoverages(idaho));

        for (int i = 0; i < 20; i++) {
            Map<Coverage, CoverageAmount> random = PolicyOptionsRandomizer.randomizeCoverages(illinois);

            assertEquals(illinois.getDefaultCoverageChoices().keySet(), random.keySet());
            random.forEach((coverage, amount) -> assertTrue(illinois.getCoverageChoices(coverage).contains(amount), coverage + "=" + amount));
            illinois.validate(random);
        }
    }

    @Test
    void windAndTropicalCycloneDeductiblesFollowTheKindOfCoverageA() {
        // Alabama home: W at least A, T at least W; both offer dollar and percentage deductibles.
        PolicyOptions alabama = com.brirerel.insurance.home.allstate.PolicyOptionsFactory.build("AL");

        for (int i = 0; i < 50; i++) {
            Map<Coverage, CoverageAmount> random = PolicyOptionsRandomizer.randomizeCoverages(alabama);
            boolean percentage = ((Deductible) random.get(Coverage.A)).getAmount().contains("%");

            for (Coverage windOrCyclone : new Coverage[] {Coverage.W, Coverage.T}) {
                CoverageAmount amount = random.get(windOrCyclone);
                if (amount instanceof Deductible) {
                    assertEquals(percentage, amount.toString().contains("%"), windOrCyclone + "=" + amount + " with A=" + random.get(Coverage.A));
                } else {
                    assertFalse(percentage, windOrCyclone + " left out with A=" + random.get(Coverage.A));
                }
            }
        }
    }
}
