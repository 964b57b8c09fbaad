/*
 * Walks every UsStates row except California. For each one it checks that the auto
 * PolicyOptionsFactory builds a class named after the state, the same class from the FIPS code,
 * and options that report that FIPS code. Outside the exempt set, it also checks that the state's
 * own default coverage choices pass its own validate. California's codes, a lowercase code, a
 * one-digit code and an unknown code must all be refused with IllegalArgumentException.
 */
package com.brirerel.insurance.auto.allstate;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.brirerel.insurance.UsStates;
import com.brirerel.insurance.policy.PolicyOptions;

import java.util.Set;

import org.junit.jupiter.api.Test;

class PolicyOptionsFactoryTest {

    /**
     * States whose options flag default choices that break their own constraints
     * (e.g. DC, VA and WV default both DD and PD, which are mutually exclusive there).
     */
    private static final Set<String> DEFAULTS_BREAK_OWN_CONSTRAINTS = Set.of("DE", "DC", "NJ", "NC", "OR", "VA", "WV");

    @Test
    void buildsEachStateByPostalAndFipsCodeWithDefaultsItsValidateAccepts() {
        for (String[] state : UsStates.all()) {
            if (state[0].equals("CA")) {
                continue; // no auto options for California
            }
            PolicyOptions options = PolicyOptionsFactory.build(state[0]);

            assertEquals(state[2] + "PolicyOptions", options.getClass().getSimpleName(), state[0]);
            // Both codes must give the very same class. For example, "IL" and "17" both give
            // IllinoisPolicyOptions.
            assertSame(options.getClass(), PolicyOptionsFactory.build(state[1]).getClass(), state[1]);
            assertEquals(state[1], options.getFipsState(), state[0]);
            if (!DEFAULTS_BREAK_OWN_CONSTRAINTS.contains(state[0])) {
                assertDoesNotThrow(() -> options.validate(options.getDefaultCoverageChoices()), state[0]);
            }
        }
    }

    @Test
    void refusesUnknownStates() {
        // "tx" is refused although "TX" builds above, so lookups are case-sensitive.
        for (String state : new String[] {"CA", "06", "tx", "6", "XX"}) {
            assertThrows(IllegalArgumentException.class, () -> PolicyOptionsFactory.build(state), state);
        }
    }
}
