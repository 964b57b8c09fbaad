/*
 * Reads homeQuoteInputTask.json with the mapper from TaskJson.mapper, checks the parcel's owner
 * and size and two kinds of CoverageAmount, then writes the task back and compares JSON trees.
 */
package com.brirerel.bluebridge.task.home;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brirerel.bluebridge.task.TaskJson;
import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.DependentCoverageAmount;
import com.brirerel.insurance.Peril;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.Owner;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.junit.jupiter.api.Test;

class HomeQuoteInputTaskTest {

    @Test
    void readsParcelOwnerAndCoverageAmountsAndWritesTheSameJsonBack() throws Exception {
        ObjectMapper mapper = TaskJson.mapper();
        String json = TaskJson.resource(getClass(), "homeQuoteInputTask.json");

        HomeQuoteInputTask task = mapper.readValue(json, HomeQuoteInputTask.class);

        HomeQuoteInput input = task.getQuoteInputs().get(0);
        Owner owner = input.getParcel().getOwner();
        assertEquals("SMITH", owner.getLast());
        assertEquals(1400000000000L, owner.getSoldDate().getTimeInMillis());
        assertEquals(2100, input.getParcel().getLivingSqft());
        Map<Coverage, CoverageAmount> coverages = input.getCoverages();
        // B is read as an amount dependent on coverage A with the value 10, W as a deductible of
        // "$1,000" for wind and hail.
        assertEquals(new DependentCoverageAmount(Coverage.A, 10), coverages.get(Coverage.B));
        assertEquals(new Deductible("$1,000", Peril.WIND_HAIL), coverages.get(Coverage.W));

        // Tree equality ignores field order, so any field dropped or altered on writing fails the
        // test.
        assertEquals(mapper.readTree(json), mapper.readTree(mapper.writeValueAsString(task)));
    }
}
