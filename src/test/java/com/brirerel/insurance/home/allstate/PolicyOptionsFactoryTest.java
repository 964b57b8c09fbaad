/*
 * Covers only the states that the home PolicyOptionsFactory reports as supported, pairing the
 * postal and FIPS lists by index. For each state it checks the class name, the same class from the
 * FIPS code, the reported FIPS code, a non-empty choice list for Coverage.A and valid defaults,
 * with no state exempt. Vermont, given by either code, and malformed codes must be refused.
 */
package com.brirerel.insurance.home.allstate;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.UsStates;
import com.brirerel.insurance.policy.PolicyOptions;

import java.util.List;

import org.junit.jupiter.api.Test;

class PolicyOptionsFactoryTest {

    @Test
    void buildsEachSupportedStateByPostalAndFipsCodeWithCoverageChoicesAndValidDefaults() {
        List<String> states = PolicyOptionsFactory.getSupportedStates();
        List<String> fipsStates = PolicyOptionsFactory.getSupportedFipsStates();
        // The two lists are read in parallel, so they must have the same length and the same
        // order.
        assertEquals(states.size(), fipsStates.size());

        for (int i = 0; i < states.size(); i++) {
            // A supported code that is missing from UsStates makes of throw, which fails the test.
            String[] state = UsStates.of(states.get(i));
            assertEquals(state[1], fipsStates.get(i), state[0]);
            PolicyOptions options = PolicyOptionsFactory.build(state[0]);

            assertEquals(state[2] + "PolicyOptions", options.getClass().getSimpleName(), state[0]);
            assertSame(options.getClass(), PolicyOptionsFactory.build(state[1]).getClass(), state[1]);
            assertEquals(state[1], options.getFipsState(), state[0]);
            // a quote's selected coverages are matched against these choices
            assertFalse(options.getCoverageChoices(Coverage.A).isEmpty(), state[0]);
            assertDoesNotThrow(() -> options.validate(options.getDefaultCoverageChoices()), state[0]);
        }
    }

    @Test
    void refusesUnknownStates() {
        // VT is a real state, so refusing it shows that the home factory does not cover every
        // state.
        for (String state : new String[] {"VT", "50", "tx", "1", "XX"}) {
            assertThrows(IllegalArgumentException.class, () -> PolicyOptionsFactory.build(state), state);
        }
    }
}
