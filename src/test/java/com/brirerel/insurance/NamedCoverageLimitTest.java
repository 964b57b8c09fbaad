package com.brirerel.insurance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NamedCoverageLimitTest {

    @Test
    void equalAndOrderedByNameShownByDescription() {
        // Kansas matches the chosen VA plan against new NamedCoverageLimit("VA01").
        assertEquals(new NamedCoverageLimit("VA01"), new NamedCoverageLimit("VA01", "VA01 Basic"));
        assertEquals(new NamedCoverageLimit("VA01").hashCode(), new NamedCoverageLimit("VA01", "VA01 Basic").hashCode());
        assertNotEquals(new NamedCoverageLimit("VA01"), new NamedCoverageLimit("VA02"));

        List<CoverageAmount> amounts = new ArrayList<>(List.of(new NamedCoverageLimit("VA10"), new NamedCoverageLimit("VA02", "Z last by text"), new NamedCoverageLimit("VA01")));
        amounts.sort(new CoverageAmountComparator());
        assertEquals(List.of(new NamedCoverageLimit("VA01"), new NamedCoverageLimit("VA02"), new NamedCoverageLimit("VA10")), amounts);

        assertEquals("Town and Labor (Occ 100)", CoverageAmountFormatter.format(new NamedCoverageLimit("100", "Town and Labor (Occ 100)")));
        assertEquals("VA03", CoverageAmountFormatter.format(new NamedCoverageLimit("VA03")));
    }
}
