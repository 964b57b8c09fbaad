package com.brirerel.insurance.alliance.home;

import com.brirerel.StandIn;
import com.brirerel.insurance.alliance.AllianceURI;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.HomeQuoteOutput;
import com.brirerel.insurance.home.allstate.common.Owner;
import com.brirerel.insurance.home.allstate.common.Parcel;
import com.brirerel.security.Encryptor;
import com.brirerel.security.SecureCredentials;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * HomeQuoter quotes a parcel on the portal stand-in, the dwelling amount coming from its RCT
 * valuation.
 */
class HomeQuoterTest {

    @Test
    void quotesAParcelThroughTheRCTSteps() throws Exception {
        Encryptor.initialize("test");
        try (StandIn portal = StandIn.start("AlliancePortal.java", "agent1", "secret1", "IL", "A012345");
             HomeQuoter quoter = new HomeQuoter()) {
            System.setProperty("bluebridge.alliance.url", portal.getURI().toString());
            HomeQuoteOutput output = quoter.quote(new SecureCredentials("agent1", "secret1".toCharArray()),
                    AllianceURI.build("IL"), lead());

            assertNull(output.getError());
            // 2000 sq ft on one story built in 1990 at 118 a sq ft
            assertEquals(236000, output.getDwellingCoverageAmount());
            assertEquals(236000 * 0.0042f + 165, output.getPremium(), 0.01);
            assertTrue(output.getRctValuationId().matches("V[0-9]+"));
            assertTrue(output.getControlNum().matches("H[0-9]+"));
            assertFalse(output.isStored());
            String log = Files.readString(Path.of("target", "AlliancePortal.java-" + portal.getPort() + ".log"));
            assertTrue(log.contains("RCT valuation " + output.getRctValuationId() + " for policy "), log);
            assertTrue(log.contains("control number " + output.getControlNum() + "\n") && log.contains("DELETE home quote"), log);
        } finally {
            System.clearProperty("bluebridge.alliance.url");
        }
    }

    private static HomeQuoteInput lead() {
        Owner owner = new Owner();
        owner.setFirst("JANE");
        owner.setLast("DOE");
        owner.setAge(45);
        Parcel parcel = new Parcel();
        parcel.setAddress("1 MAIN ST");
        parcel.setCity("CHICAGO");
        parcel.setState("IL");
        parcel.setZip("60601");
        parcel.setYearBuilt(1990);
        parcel.setLivingSqft(2000);
        parcel.setStories(1);
        parcel.setOwner(owner);
        HomeQuoteInput input = new HomeQuoteInput();
        input.setId("parcel-1");
        input.setCompany("Allstate Insurance Company");
        input.setAgentNumber("A012345");
        input.setParcel(parcel);
        return input;
    }
}
