package com.brirerel.insurance.alliance.auto;

import com.brirerel.StandIn;
import com.brirerel.insurance.alliance.AgentNumberMismatchException;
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

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * AutoQuoter quotes leads on the portal stand-in, which authorises IL and agent A012345.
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
    void quotesTwoDriversAndAVehicleThenDeletesOrStores() throws Exception {
        int logStart = portalLog().length();
        try (AutoQuoter quoter = new AutoQuoter()) {
            AutoQuoteOutput deleted = quoter.quote(account, AllianceURI.build("IL"), lead("IL", "A012345", 22, false));
            assertNull(deleted.getError());
            // 40 and 22 year old drivers, a 2018 vehicle: 410 + 597.50 + 496.50
            assertEquals(1504.0f, deleted.getPremium(), 0.001);
            assertTrue(deleted.getControlNum().matches("A[0-9]+"));
            Calendar inAWeek = Calendar.getInstance();
            inAWeek.add(Calendar.DAY_OF_MONTH, 7);
            assertEquals(new SimpleDateFormat("yyyyMMdd").format(inAWeek.getTime()), deleted.getEffectiveDate());
            assertFalse(deleted.isStored());

            AutoQuoteOutput stored = quoter.quote(account, AllianceURI.build("IL"), lead("IL", "A012345", 30, true));
            assertNull(stored.getError());
            assertEquals(1316.5f, stored.getPremium(), 0.001);
            assertNotEquals(deleted.getControlNum(), stored.getControlNum());
            assertTrue(stored.isStored());

            String log = portalLog().substring(logStart);
            assertTrue(log.contains("DELETE auto quote AUTO") && log.contains("control number " + deleted.getControlNum() + "\n"), log);
            assertTrue(log.contains("control number " + stored.getControlNum() + " premium 1316.50"), log);
            assertTrue(log.matches("(?s).*SAVE auto quote \\S+ control number " + stored.getControlNum() + " .*"), log);
            // the second quote runs on the first one's session: one login only
            assertEquals(1, log.split("LOGIN agent1", -1).length - 1, log);
        }
    }

    @Test
    void leadInAnUnauthorizedStateEndsWithThatError() throws Exception {
        try (AutoQuoter quoter = new AutoQuoter()) {
            AutoQuoteOutput output = quoter.quote(account, AllianceURI.build("WI"), lead("WI", "A012345", 30, true));
            assertEquals("WI is not an authorized state for A012345", output.getError());
            assertFalse(output.isStored());
        }
    }

    @Test
    void agentNumberTheAccountCannotQuoteIsAMismatch() throws Exception {
        try (AutoQuoter quoter = new AutoQuoter()) {
            assertThrows(AgentNumberMismatchException.class,
                    () -> quoter.quote(account, AllianceURI.build("IL"), lead("IL", "A099999", 30, false)));
        }
    }

    private static AutoQuoteInput lead(String state, String agentNumber, int secondDriverAge, boolean store) {
        AutoQuoteInput input = new AutoQuoteInput();
        input.setId("lead-" + secondDriverAge);
        input.setCompany("Allstate Insurance Company");
        input.setAgentNumber(agentNumber);
        input.setStore(store);
        input.addDriver(driver("JANE", 40, state));
        input.addDriver(driver("JOHN", secondDriverAge, state));
        input.addVehicle(new VehicleBuilder().year(2018).make("TOYOTA").model("CAMRY")
                .attributes(Map.of("ppvClassCd", "P1")).build());
        return input;
    }

    private static Driver driver(String firstName, int age, String state) {
        Driver driver = new Driver();
        driver.setFirstName(firstName);
        driver.setLastName("DOE");
        driver.setAge(age);
        driver.setMale(firstName.equals("JOHN"));
        driver.setState(state);
        driver.setCity("SPRINGFIELD");
        driver.setAddress("1 MAIN ST");
        driver.setZip("62701");
        driver.setPriorBodilyInjuryLimitPerAccident(100);
        driver.setPriorBodilyInjuryLimitTotal(300);
        return driver;
    }

    private static String portalLog() throws Exception {
        return Files.readString(Path.of("target", "AlliancePortal.java-" + portal.getPort() + ".log"));
    }
}
