/*
 * Assembles the name/value pairs posted for the drivers page of an auto quote, using the quote
 * input, the currently loaded page and a table of fixed defaults. build starts from the defaults
 * and from values taken off the page. It then adds the effective date, two drivers' fields, phone,
 * residence, discount flags, address and policy group, and returns one list. Many steps probe the
 * page with jsoup selectors and add a field only when the page renders it, so the posted form
 * follows what the server offered. Dates are computed from the clock on each call, and the only
 * shared state is the read-only defaults map loaded once when the class initializes.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.Discount;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.alliance.StateNotAuthorizedException;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.auto.allstate.common.Driver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DriversForm {

    private final static Logger logger = Logger.getLogger(DriversForm.class.getName());
    /**
     * Field names mapped to the constant values that open every form; read-only after the static
     * block and shared by all calls.
     */
    private final static Map<String, String> formDefaults;

    static {
        Map<String, String> temp = new HashMap<>();
        try {
            Properties props = new Properties();
            // The resource is resolved relative to this class's package; a missing resource or a
            // read error becomes IllegalStateException, which aborts class initialization so no
            // form can be built without defaults.
            try (InputStream in = DriversForm.class.getResourceAsStream("DriversFormDefaults.properties")) {
                if (in == null) {
                    throw new IOException("DriversFormDefaults.properties not found");
                }
                props.load(in);
            }
            // Keys and values are copied as strings into a HashMap, whose iteration order is
            // undefined, so defaults reach the form in no fixed sequence.
            for (Map.Entry<Object, Object> entry : props.entrySet()) {
                temp.put(entry.getKey().toString(), entry.getValue().toString());
            }
            formDefaults = Collections.unmodifiableMap(temp);
        } catch (IOException ex) {
            throw new IllegalStateException("Unable to load DriversFormDefaults.properties");
        }
    }

    /**
     * Builds the drivers information form from the information contained in the AutoApplicationContext.
     *
     * @param appContext the request's application context
     * @return the form data
     * @throws AllianceException
     * @throws StateNotAuthorizedException
     */
    public static List<NameValuePair> build(AutoApplicationContext appContext)
            throws AllianceException, StateNotAuthorizedException {
        // The quote input must hold at least two drivers, since index 1 is read below and List.get
        // throws IndexOutOfBoundsException on a shorter list; the first driver alone supplies the
        // household state, phone, prior limits and address.
        AutoQuoteInput quoteInput = appContext.getQuoteInput();
        Document page = appContext.getCurrentPage();
        List<NameValuePair> entries = getBaseFormElements(page);

        entries.addAll(getPolicyEffectiveDate());

        String state = quoteInput.getDrivers().get(0).getState();
        entries.add(new BasicNameValuePair("household.mailingAddress.state", state));

        // first driver
        for (NameValuePair entry : getDriverEntries(quoteInput.getDrivers().get(0), 0, quoteInput.getDiscounts(), page)) {
            // Driver fields go through FormUtils.override and its return value replaces entries,
            // so later additions go to the list that call hands back; the first driver is applied
            // before the second.
            entries = FormUtils.override(entries, entry.getName(), entry.getValue());
        }

        // second driver
        for (NameValuePair entry : getDriverEntries(quoteInput.getDrivers().get(1), 1, quoteInput.getDiscounts(), page)) {
            entries = FormUtils.override(entries, entry.getName(), entry.getValue());
        }

        Driver driver = quoteInput.getDrivers().get(0);
        String phone = driver.getPhoneNumber();
        // Only a ten-character number is used: the first three characters become the area code and
        // the remaining seven the local number; null or any other length leaves the phone fields
        // untouched.
        if (phone != null && phone.length() == 10) {
            String areaCode = phone.substring(0, 3);
            phone = phone.substring(3);

            Elements elements = page.select("[name=phoneInfo[0].phoneNumber]");
            if (elements != null && !elements.isEmpty()) {
                // The page's own phone field decides: if it already holds a value the number is
                // left as the server shows it, and if no such field exists nothing is added and
                // nothing is logged.
                if (elements.get(0).val().isEmpty()) {
                    // there doesn't seem to be a phone entry; fill it in.
                    entries = FormUtils.override(entries, "phoneInfo[0].phoneTypeCd", "08"); //home
                    entries = FormUtils.override(entries, "phoneInfo[0].areaCode", areaCode);
                    entries = FormUtils.override(entries, "phoneInfo[0].phoneNumber", phone);
                    entries = FormUtils.override(entries, "phoneInfo[0].extension", "");
                } else {
                    logger.info("Skipping phone number  - one already exists.");
                }
            }
        }

        // Per-accident and total limits are joined by a slash, e.g. 100 and 300 give 100/300; a
        // null getter result becomes the text null through string concatenation.
        entries.add(new BasicNameValuePair("household.currentInsurance.priorBILimitAmt", driver.getPriorBodilyInjuryLimitPerAccident()
                + "/" + driver.getPriorBodilyInjuryLimitTotal()));

        // The SF option is preferred; when the select lacks it HO is used, and when neither is
        // offered the whole build fails with AllianceException and no form is returned.
        Elements elements = page.select("[name=household.residenceTypeCd] option[value=SF]");
        if (elements != null && !elements.isEmpty()) {
            entries.add(new BasicNameValuePair("household.residenceTypeCd", "SF"));
        } else {
            elements = page.select("[name=household.residenceTypeCd] option[value=HO]");
            if (elements == null || elements.isEmpty()) {
                throw new AllianceException("Unable to set the residenceTypeCd form element");
            }
            entries.add(new BasicNameValuePair("household.residenceTypeCd", "HO"));
        }

        // Enrollment is sent only when the page has the field; with the DRIVE_WISE discount it is
        // true plus program selection code P, otherwise just false.
        elements = page.select("[name=household.enrollInDrivewise]");
        if (elements != null && !elements.isEmpty()) {
            if (quoteInput.getDiscounts().contains(Discount.DRIVE_WISE)) {
                entries.add(new BasicNameValuePair("household.enrollInDrivewise", "true"));
                entries.add(new BasicNameValuePair("household.programSelectionCd", "P"));
            } else {
                entries.add(new BasicNameValuePair("household.enrollInDrivewise", "false"));
            }
        }

        // The same DRIVE_WISE discount decides this second select, checked independently of the
        // one above.
        if(FormUtils.exists(page, "select[name=household.enrollInDrivewisePlus]")) {
            boolean driveWise = quoteInput.getDiscounts().contains(Discount.DRIVE_WISE);
            entries.add(new BasicNameValuePair("household.enrollInDrivewisePlus", driveWise ? "true" : "false"));
        }

        // A count of 0 is sent only when the page renders this field.
        elements = page.select("[name=numCompClaims]");
        if (elements != null && !elements.isEmpty()) {
            entries.add(new BasicNameValuePair("numCompClaims", "0"));
        }

        // Expiration is thirty days out, computed separately from the seven-day effective date.
        entries.addAll(getCurrentInsuranceExpirationDate());

        // Always false, whatever the quote input holds.
        entries.add(new BasicNameValuePair("household.currentInsurance.assignedRiskJUAInd", "false"));

        if (quoteInput.getDiscounts().contains(Discount.AUTO_LIFE)) {
            entries.add(new BasicNameValuePair("household.autoLife", "true"));
        } else {
            entries.add(new BasicNameValuePair("household.autoLife", "false"));
        }

        // Truncation runs before the # replacement, so a 30-character address keeps its first 25
        // characters and any # among them becomes a space, leaving length 25; a null address is
        // sent as a null value.
        String address = driver.getAddress();
        // if the address is > 25 characters max length allowed by alliance.
        if (address != null && address.length() > 25) {
            address = address.substring(0, 25);
        }
        // the # symbol is not allowed in address lines
        if (address != null) {
            address = address.replace('#', ' ');
        }

        entries.add(new BasicNameValuePair("household.currentAddress.addrLine1", address));
        entries.add(new BasicNameValuePair("household.currentAddress.city", driver.getCity()));
        entries.add(new BasicNameValuePair("household.currentAddressStateHolder", driver.getState()));
        entries.add(new BasicNameValuePair("household.currentAddress.state", driver.getState()));
        entries.add(new BasicNameValuePair("household.currentAddress.zipCode", driver.getZip()));
        entries.add(new BasicNameValuePair("household.mailingAddress.state", driver.getState()));

        // This call throws AllianceException when the group matches no preferred option outside
        // the allowed cases, which abandons the whole form.
        entries.addAll(setPolicyGroup(page, driver.getPolicyGroup(), driver.getState()));

        // Candidate option values are tried in order and the first one the multipolicy select
        // offers wins, together with in-force code 60+; if none is offered, neither field is sent.
        if(appContext.getQuoteInput().getDiscounts().contains(Discount.MULTIPLE_POLICY)) {
            String[] validMultiPolicyTypes = { "Homeowners Only", "Homeowners", "Homeowner" };
            for(String type : validMultiPolicyTypes) {
                elements = page.select("[name=household.currentInsurance.multipolicy] option[value=" + type + "]");
                if (elements != null && !elements.isEmpty()) {
                    entries.add(new BasicNameValuePair("household.currentInsurance.multipolicy", type));
                    entries.add(new BasicNameValuePair("household.currentInsurance.inForceCd", "60+"));
                    break;
                }
            }
        }

        // Code H is sent only when the select exists.
        elements = page.select("select[name=household.propertyInsuranceCd]");
        if (elements != null && !elements.isEmpty()) {
            entries.add(new BasicNameValuePair("household.propertyInsuranceCd", "H"));
        }

        // Tier Group - always 1. don't set if not available.
        elements = page.select("select[name=tierAdjustmentGroupCd]");
        if (elements != null && !elements.isEmpty()) {
            entries.add(new BasicNameValuePair("tierAdjustmentGroupCd", "1"));
        }

        // Two pairs share one name, true then false, so the request carries both values in that
        // order.
        elements = page.select("select[name=homeOwnerAssociationMember]");
        if (elements != null && !elements.isEmpty()) {
            entries.add(new BasicNameValuePair("homeOwnerAssociationMember", "true")); // hidden field
            entries.add(new BasicNameValuePair("homeOwnerAssociationMember", "false")); // checkbox
        }

        elements = page.select("select[name=household.currentInsurance.eligibleForComebackCampaign]");
        if (elements != null && !elements.isEmpty()) {
            entries.add(new BasicNameValuePair("household.currentInsurance.eligibleForComebackCampaign", "false"));
        }

        // The client-system selection is always sent as none.
        entries.add(new BasicNameValuePair("crossIndex.selectedClientSystemId", "none"));
        return entries;
    }

    /**
     * Matches the policy group against each non-preferred option's visible text, ignoring case,
     * and sends the option's value rather than its text; an FL match also adds a fixed no-hit
     * code. When nothing matches, it falls back to the middle option of both the non-preferred
     * list and the credit-status list, so an unknown group still yields a selection wherever those
     * lists exist.
     */
    private static List<NameValuePair> setNonPreferredPolicyGroup(Document page, String policyGroup, String state) throws AllianceException {
        List<NameValuePair> entries = new ArrayList<>();
        boolean policyGroupSet = false;
        // Every option is a candidate. The exact case-insensitive text comparison below decides the
        // match. More than one exact match adds more than one entry.
        Elements elements = page.select("[name=dataOrdering.crReport.nonPreferredCompanyIfs] option");
        for (Element element : elements) {
            if (element.hasText() && element.text().equalsIgnoreCase(policyGroup)) {
                entries.add(new BasicNameValuePair("dataOrdering.crReport.nonPreferredCompanyIfs", element.val()));

                // default to "N - Applicant is not credit worthy and has not been able to establish good credit worthiness"
                if (state.equals("FL")) {
                    entries.add(new BasicNameValuePair("dataOrdering.crReport.firstCreditScore.noHitCode", "4"));
                }

                policyGroupSet = true;
            }
        }

        if (!policyGroupSet) {
            // This happens when using a company code but no company name
            // use the list midpoint
            elements = page.select("[name=dataOrdering.crReport.nonPreferredCompanyIfs] option");
            if (elements != null && !elements.isEmpty()) {
                // The midpoint index is size/2 rounded down: 5 options give 2.5, cast to 2, the
                // third option; 4 options give 2, also the third.
                int index = (int) (elements.size() / 2.0f);
                entries.add(new BasicNameValuePair("dataOrdering.crReport.nonPreferredCompanyIfs", elements.get(index).val()));
            }
        }

        /* Remaining states do not have a non-preferred policy group
            - use the list midpoint
            - applies to states without a preferred policy group
        */
        if (!policyGroupSet) {
            // Runs under the same unmatched condition as the block above, so a matched group sends
            // no credit status.
            elements = page.select("[name=household.ofsCreditStatus] option");
            if (elements != null && !elements.isEmpty()) {
                int index = (int) (elements.size() / 2.0f);
                entries.add(new BasicNameValuePair("household.ofsCreditStatus", elements.get(index).val()));
            }
        }

        return entries;
    }

    /**
     * Uses the same case-insensitive text match against the preferred list and sends option
     * values, adding one entry per matching option. It has no midpoint fallback: an unmatched
     * group either throws or returns an empty list.
     */
    private static List<NameValuePair> setPreferredPolicyGroup(Document page, String policyGroup, String state) throws AllianceException {
        List<NameValuePair> entries = new ArrayList<>();
        boolean policyGroupSet = false;
        Elements elements = page.select("[name=dataOrdering.crReport.preferredCompanyIfs] option");
        for (Element element : elements) {
            if (element.hasText() && element.text().equalsIgnoreCase(policyGroup)) {
                entries.add(new BasicNameValuePair("dataOrdering.crReport.preferredCompanyIfs", element.val()));
                policyGroupSet = true;
            }
        }

        // A missing preferred match is fatal except for MA and HI, or where the non-preferred list
        // holds the group. The non-preferred entries were already built by then, so the exception
        // discards them too.
        if (!policyGroupSet && !state.equals("MA") && !state.equals("HI")
                && page.select("[name=dataOrdering.crReport.nonPreferredCompanyIfs] option").stream()
                        .noneMatch(option -> option.text().equalsIgnoreCase(policyGroup))) {
            // MA and HI may proceed without a preferred policy group
            throw new AllianceException("Unable to set policy group to [" + policyGroup + "]");
        }
        return entries;
    }

    /**
     * A null or empty group returns an empty list without reading the page, so no credit-report
     * fields are sent and nothing can throw. Otherwise non-preferred entries precede preferred
     * ones in the result.
     */
    private static List<NameValuePair> setPolicyGroup(Document page, String policyGroup, String state) throws AllianceException {
        List<NameValuePair> entries = new ArrayList<>();

        if(policyGroup != null && !policyGroup.isEmpty()) {
            // if preferred or non-preferred is set then the other is not; both will not be set.
            entries.addAll(setNonPreferredPolicyGroup(page, policyGroup, state));
            entries.addAll(setPreferredPolicyGroup(page, policyGroup, state));
        }

        return entries;
    }

    /**
     * Create (copy) the form data for a single driver.
     * @param driver the driver to copy the data into the form from
     * @param index the index of the driver (that is, 0, 1, etc.)
     * @param requestedDiscounts the list of discounts requested (so we can request any on the drivers tab)
     * @param currentPage the current page being filled out
     * @return the data elements for the drivers.
     */
    private static List<NameValuePair> getDriverEntries(Driver driver, int index, List<Discount> requestedDiscounts, Document currentPage) {
        // These checks run only with assertions enabled (-ea); without them a bad index or an age
        // under 16 passes unnoticed, and a null discount list fails with NullPointerException at
        // the unconditional contains call further down.
        assert index == 0 || index == 1;
        assert driver.getAge() >= 16;
        assert requestedDiscounts != null;

        List<NameValuePair> entries = new ArrayList<>();
        entries.add(new BasicNameValuePair("driverInfo[" + index + "].age", driver.getAge() + ""));
        entries.add(new BasicNameValuePair("driverInfo[" + index + "].gender", driver.isMale() ? "M" : "F"));
        
        // Names are sent only for the first driver; the second is described by age, gender, dates
        // and flags alone.
        if(index == 0) {
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].firstName", driver.getFirstName()));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].lastName", driver.getLastName()));
        }
        
        entries.add(new BasicNameValuePair("driverInfo[" + index + "].stateLicensed", driver.getState().toUpperCase()));

        // Retirement is enabled and checked only for a driver of 55 or over when
        // FIFTYFIVE_AND_RETIRED is requested; e.g. age 60 without the discount gets the disabled,
        // unchecked set.
        if (driver.getAge() >= 55 && requestedDiscounts.contains(Discount.FIFTYFIVE_AND_RETIRED)) {
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].driverRetiredIndDisabled", "false"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].driverRetiredInd", "true"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].driverRetiredIndSelectOne", "false"));
        } else {
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].driverRetiredIndDisabled", "true"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].driverRetiredInd", "false"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].driverRetiredIndSelectOne", "false"));
        }

        // The birth date is today minus the age in years, minus one more day, so the birthday fell
        // yesterday: age 30 yields a date 30 years and one day back, and the driver is already
        // exactly 30.
        Calendar dob = Calendar.getInstance();
        dob.add(Calendar.YEAR, -driver.getAge()); //minus age
        dob.add(Calendar.DAY_OF_MONTH, -1); // minus a day
        // Calendar.MONTH is zero-based, hence the +1; month and day are padded by hand, e.g. 3
        // becomes 03, the same result asTwoDigits gives.
        String mm = (dob.get(Calendar.MONTH) + 1) + "";
        String dd = dob.get(Calendar.DAY_OF_MONTH) + "";
        String yyyy = dob.get(Calendar.YEAR) + "";
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        if (dd.length() == 1) {
            dd = "0" + dd;
        }

        entries.add(new BasicNameValuePair("driverInfo[" + index + "].dobMM", mm));
        entries.add(new BasicNameValuePair("driverInfo[" + index + "].dobYYYY", yyyy));
        entries.add(new BasicNameValuePair("driverInfo[" + index + "].dobDD", dd));

        // Training fields are sent only for drivers of 25 or under; older drivers get none at all.
        if (driver.getAge() <= 25) {
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].driverTrainingIndDisabled", "false"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].driverTrainingInd", "true"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].driverTrainingIndSelectOne", "false"));
        }

        // Either discount turns the defensive flag on; both branches leave the field enabled.
        if (requestedDiscounts.contains(Discount.ACCIDENT_PREVENTION_COURSE)
                || requestedDiscounts.contains(Discount.DEFENSIVE_DRIVER)) {

            entries.add(new BasicNameValuePair("driverInfo[" + index + "].defensiveDriverIndDisabled", "false"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].defensiveDriverInd", "true"));
        } else {
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].defensiveDriverIndDisabled", "false"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].defensiveDriverInd", "false"));
        }

        // Drivers aged 26 to 70 leave the license date blank. Others get the current month and a
        // year that assumes licensing at 16: at age 20 that is four years before the current year,
        // and at age 75 it is fifty-nine years before.
        if (driver.getAge() > 25 && driver.getAge() <= 70) {
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].dateLicensedMM", ""));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].dateLicensedYYYY", ""));
        } else {
            // since 16 years is the age you can start driving we only need that much.
            Calendar today = Calendar.getInstance();
            int yearLicensed = today.get(Calendar.YEAR) - (driver.getAge() - 16);
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].dateLicensedMM", (today.get(Calendar.MONTH) + 1) + ""));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].dateLicensedYYYY", yearLicensed + ""));
        }

        // Presence is tested on the first driver's field name for both indexes, so when the page
        // renders it, the second driver gets these fixed values too; none of them come from the
        // driver.
        Elements elements = currentPage.select("[name=driverInfo[0].occupationStatus]");
        if (elements != null && !elements.isEmpty()) {
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].occupationStatus", "EM")); // employed
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].jobDescriptionSelect", "OTHER"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].jobDescription", "UNKNOWN"));
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].occupationGroup", "34"));

            // yrsWithCurrentEmployer - only applies to the first driver
            if (index == 0) {
                entries.add(new BasicNameValuePair("driverInfo[" + index + "].yrsWithCurrentEmployer", "10"));
            }
        }

        elements = currentPage.select("[name=driverInfo[0].educationLevel]");
        if (elements != null && !elements.isEmpty()) {
            // The choice follows each driver's own state, not the household state.
            if (driver.getState().equals("CA")) {
                entries.add(new BasicNameValuePair("driverInfo[" + index + "].educationLevel", "14")); // Trade/Vocational/Career School Graduate / Compliant with CA Regulations
            } else {
                entries.add(new BasicNameValuePair("driverInfo[" + index + "].educationLevel", "05")); // some highschool
            }
        }

        elements = currentPage.select("[name=driverInfo[0].monthsSinceLastDriven]");
        if (elements != null && !elements.isEmpty()) {
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].monthsSinceLastDriven", "0"));
        }

        // This select is looked up under the driver's own index.
        elements = currentPage.select("select[name=driverInfo[" + index + "].alumniInd]");
        if (elements != null && !elements.isEmpty()) {
            entries.add(new BasicNameValuePair("driverInfo[" + index + "].alumniInd", "false"));
        }

        return entries;
    }

    /**
     * Adds the base form elements from the drivers page.
     *
     * @param page the drivers page
     * @return the form name-value pairs to the base elements
     */
    private static List<NameValuePair> getBaseFormElements(Document page) throws AllianceException {
        assert page != null;

        List<NameValuePair> entries = new ArrayList<>();
        // Defaults come first in the list, in the map's undefined order, followed by whatever
        // FormUtils.getEntriesFromPage yields for the listed field names on this page.
        for(Map.Entry<String, String> entry : formDefaults.entrySet()) {
            entries.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        entries.addAll(FormUtils.getEntriesFromPage(page,
                "alliance.ratingState",
                "ratingState",
                "transactionLockStatus",
                "timeoutFlag",
                "rateControl",
                "household.isHHDataChangedforAMC",
                "handleSessionTimeout",
                "alliance.securityRole",
                "alliance.signedDateTime",
                "alliance.subProducerCd",
                "alliance.lineType",
                "alliance.functionType",
                "alliance.channelOfProcessing",
                "alliance.allianceEasyQuote",
                "alliance.agentFormBean.stateCd",
                "alliance.facadeDebugOptionCd"));

        return entries;
    }

    /**
     * Get the policy effective date entries.  Seven days in the future.
     * @return the policy effective date name value pair entries.
     */
    private static List<NameValuePair> getPolicyEffectiveDate() {
    	List<NameValuePair> entries = new ArrayList<>();

        // Seven days from the current moment in the default time zone, so the result depends on
        // when build runs.
        Calendar effectiveDate = Calendar.getInstance();
        effectiveDate.add(Calendar.DAY_OF_MONTH, 7);

        // An effective date falling on February 29 is moved to March 1.
        if (effectiveDate.get(Calendar.MONTH) == Calendar.FEBRUARY && effectiveDate.get(Calendar.DAY_OF_MONTH) == 29) {
            effectiveDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        int day = effectiveDate.get(Calendar.DAY_OF_MONTH);
        int month = effectiveDate.get(Calendar.MONTH) + 1;
        int year = effectiveDate.get(Calendar.YEAR);

        // Day and month are zero-padded, e.g. 5 becomes 05; the year is sent unpadded.
        entries.add(new BasicNameValuePair("alliance.policyEffectiveDateDay", asTwoDigits(day)));
        entries.add(new BasicNameValuePair("alliance.policyEffectiveDateMonth", asTwoDigits(month)));
        entries.add(new BasicNameValuePair("alliance.policyEffectiveDateYear", year + ""));

    	return entries;
    }
    
    
    /**
     * Get the current insurance expiration date --- 30 days ahead.
     * @return the current insurance expiration date name value pair entries.
     */
    private static List<NameValuePair> getCurrentInsuranceExpirationDate() {
    	List<NameValuePair> entries = new ArrayList<>();

        Calendar expirationDate = Calendar.getInstance();
        expirationDate.add(Calendar.DAY_OF_MONTH, 30);

        // Same leap-day rule as the effective date: a result on February 29 moves to the first of
        // March.
        if (expirationDate.get(Calendar.MONTH) == Calendar.FEBRUARY && expirationDate.get(Calendar.DAY_OF_MONTH) == 29) {
            expirationDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        int day = expirationDate.get(Calendar.DAY_OF_MONTH);
        int month = expirationDate.get(Calendar.MONTH) + 1;
        int year = expirationDate.get(Calendar.YEAR);

        entries.add(new BasicNameValuePair("household.currentInsurance.expDateDD", asTwoDigits(day)));
        entries.add(new BasicNameValuePair("household.currentInsurance.expDateMM", asTwoDigits(month)));
        entries.add(new BasicNameValuePair("household.currentInsurance.expDateYYYY", year + ""));
    	
    	return entries;
    }
    
    
    /**
     * Convert the integer to a two-digit string using a zero-padded value for integers less than 10.
     * @param value the value to convert
     * @return the two-digit string
     */
    private static String asTwoDigits(int value) {
        // Only single digits are padded: 7 gives 07 and 12 stays 12.
        return value < 10 ? "0" + value : "" + value;
    }
}
