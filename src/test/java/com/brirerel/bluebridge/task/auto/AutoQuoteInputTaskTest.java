/*
 * Reads autoQuoteInputTask.json from the test resources with the mapper from TaskJson.mapper,
 * checks the first driver's accidents, a vehicle model and three kinds of CoverageAmount, then
 * writes the task back out and compares JSON trees.
 */
package com.brirerel.bluebridge.task.auto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brirerel.bluebridge.task.TaskJson;
import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.NamedCoverageLimit;
import com.brirerel.insurance.VariableCoverageLimit;
import com.brirerel.insurance.auto.allstate.common.Accident;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AutoQuoteInputTaskTest {

    @Test
    void readsDriversVehiclesAndCoverageAmountsAndWritesTheSameJsonBack() throws Exception {
        ObjectMapper mapper = TaskJson.mapper();
        String json = TaskJson.resource(getClass(), "autoQuoteInputTask.json");

        AutoQuoteInputTask task = mapper.readValue(json, AutoQuoteInputTask.class);

        AutoQuoteInput input = task.getQuoteInputs().get(0);
        assertEquals(List.of(new Accident(new Date(1500000000000L), true), new Accident(new Date(1600000000000L), false)),
                input.getDrivers().get(0).getAccidents());
        assertEquals("F150", input.getVehicles().get(0).getModel());
        Map<Coverage, CoverageAmount> coverages = input.getCoverages();
        assertEquals(new CoverageLimit(100000, 300000), coverages.get(Coverage.AA));
        assertEquals(new VariableCoverageLimit(5000), coverages.get(Coverage.CC));
        // VA is read as a NamedCoverageLimit, so the cast reaches its description; a different
        // subtype would fail here with ClassCastException.
        assertEquals("VA04 15,000/Person", ((NamedCoverageLimit) coverages.get(Coverage.VA)).getDescription());

        // Comparing trees ignores field order and whitespace, so any field lost or changed in the
        // round trip fails the test, including fields not asserted above.
        assertEquals(mapper.readTree(json), mapper.readTree(mapper.writeValueAsString(task)));
    }
}
