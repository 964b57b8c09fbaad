/*
 * Runs AutoQuoter.quote against the local AlliancePortal with a two-driver, one-vehicle lead rated
 * in WI, a state the portal was not started with. It expects the quote to end with an error and
 * nothing stored, even though the lead asks to be stored. The portal is started once for the
 * class, and the alliance URL property and Encryptor are set before any quote runs. The property
 * is cleared again before the portal is closed.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.StandIn;
import com.brirerel.insurance.alliance.AllianceURI;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteOutput;
import com.brirerel.insurance.auto.allstate.common.Driver;
import com.brirerel.security.Encryptor;
import com.brirerel.security.SecureCredentials;
import com.brirerel.vehicle.VehicleBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * AutoQuoter against the portal stand-in, which authorises IL and agent A012345: the rule that
 * TaskLoopTest's IL leads do not reach.
 */
class AutoQuoterTest {

    private static StandIn portal;
    private static SecureCredentials account;

    @BeforeAll
    static void startPortal() throws Exception {
        portal = StandIn.start("AlliancePortal.java", "agent1", "secret1", "IL", "A012345");
        System.setProperty("bluebridge.alliance.url", portal.getURI().toString());
        Encryptor.initialize("test");
        account = new SecureCredentials("agent1", "secret1".toCharArray());
    }

    @AfterAll
    static void stopPortal() {
        System.clearProperty("bluebridge.alliance.url");
        portal.close();
    }

    @Test
    void leadInAnUnauthorizedStateEndsWithThatError() throws Exception {
        try (AutoQuoter quoter = new AutoQuoter()) {
            AutoQuoteOutput output = quoter.quote(account, AllianceURI.build("WI"), lead("WI"));
            // The portal's only state is IL, so its startQuote refuses the WI rating state. The
            // expected message names both the state and the lead's agent number.
            assertEquals("WI is not an authorized state for A012345", output.getError());
            // The lead was built with setStore(true), so this checks that a refused quote is still
            // not stored.
            assertFalse(output.isStored());
        }
    }

    /**
     * The agent number A012345 is one the portal accepts, so the state passed in is the only thing
     * that can make the quote fail.
     */
    private static AutoQuoteInput lead(String state) {
        AutoQuoteInput input = new AutoQuoteInput();
        input.setId("lead-1");
        input.setCompany("Allstate Insurance Company");
        input.setAgentNumber("A012345");
        input.setStore(true);
        input.addDriver(driver("JANE", 40, state));
        input.addDriver(driver("JOHN", 30, state));
        input.addVehicle(new VehicleBuilder().year(2018).make("TOYOTA").model("CAMRY")
                .attributes(Map.of("ppvClassCd", "P1")).build());
        return input;
    }

    private static Driver driver(String firstName, int age, String state) {
        Driver driver = new Driver();
        driver.setFirstName(firstName);
        driver.setLastName("DOE");
        driver.setAge(age);
        // Only JOHN is male, so the lead always has one male and one female driver.
        driver.setMale(firstName.equals("JOHN"));
        driver.setState(state);
        driver.setCity("SPRINGFIELD");
        driver.setAddress("1 MAIN ST");
        // Every driver gets the same street, city and zip, whatever state is passed.
        driver.setZip("62701");
        driver.setPriorBodilyInjuryLimitPerAccident(100);
        driver.setPriorBodilyInjuryLimitTotal(300);
        return driver;
    }
}
