/*
 * Builds the name/value pairs for posting the dwelling property form, starting from the inputs on
 * the page stored in the context and layering fixed values, quote-input data and defaults over
 * them. getEntries is the main path: it strips fields that are set again later, sends two method
 * values, and derives roof installation year, townhouse flag, protective devices, fire station
 * distance, geographic area and purchase date from the parcel. It also fills several selects that
 * have nothing chosen and removes duplicates at both ends. getTarget gives the relative dispatch
 * URI for the same post, keyed by the session id.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.data.property.ImprovementType;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.home.allstate.common.AlarmType;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class RCT4TownClassForm {

  /**
   * Returns a relative URI with the session id as a jsessionid path parameter; a null or empty id
   * throws, and so does an id the URI parser rejects, such as one containing a space, wrapped in
   * AllianceException.
   */
  public static URI getTarget(String sessionId) throws AllianceException {
    try {
      if (sessionId == null || sessionId.isEmpty()) {
        throw new AllianceException("No session id available");
      }

      return new URI("/AgentPropertyWEB/dwellingdispatch.do;jsessionid=" + sessionId);
    } catch (URISyntaxException ex) {
      throw new AllianceException(ex);
    }
  }

  public static List<NameValuePair> getEntries(HomeApplicationContext appContext)
      throws AllianceException {
    Document currentPage = appContext.getCurrentPage();
    // Starts from every input on the current page; dedupe runs once here and again at the end,
    // after the many appends.
    List<NameValuePair> entries = FormUtils.getInputsFromPage(currentPage);
    entries = FormUtils.dedupe(entries);
    // clear a few params
    entries = FormUtils.filter(entries, "method", "continue22222", "continue2224",
        "addressToBeInsured.zipCode", "dwelling.tclass.distanceToFireStation");
    // Both method values are appended, so the post carries two method entries; any earlier ones
    // were removed by the filter above.
    entries.add(new BasicNameValuePair("method", "Order Fire Department"));
    entries.add(new BasicNameValuePair("method", "Save"));
    // These overrides set the fields to fixed values whatever the page held.
    entries = FormUtils.override(entries, "dwelling.dwellCourseOfConstruction", "false");
    entries = FormUtils.override(entries, "dwelling.dwellUseCd", "1");
    entries = FormUtils.override(entries, "dwelling.replacementCost.numUnits", "1");
    entries = FormUtils.override(entries, "dwelling.replacementCost.selectValue", "false");
    entries = FormUtils.override(entries, "dwelling.numMortgages","1");
    entries = FormUtils.override(entries, "dwelling.newBusinessPremiumQuestion","true");
    entries = FormUtils.override(entries, "dwelling.renewalPremSentToApplicantRule","false");
    entries = FormUtils.override(entries, "dwelling.replacementCost.rctPrefillRequiredInd","false");

    entries = FormUtils.setDefaultValue(entries, "dwelling.tclass.fireDistrict", "");

    // The parcel supplies year built, roof age, improvement type, state, city and the owner's sold
    // date used below.
    Parcel parcel = appContext.getQuoteInput().getParcel();
    
    // Protective device entries are appended rather than overridden, so page inputs with the same
    // names remain until the final dedupe.
    entries.addAll(getProtectiveDeviceEntries(appContext.getQuoteInput()));
    
    // Overwrite defaults with actuals
    entries = FormUtils.override(entries, "dwelling.replacementCost.yearBuilt", "" + parcel.getYearBuilt());

    int roofAge = parcel.getRoofAge();
    Calendar now = Calendar.getInstance();
    // Example: a roof age of 12 gives the current year minus 12, and an age of 0 gives the current
    // year.
    int yearRoofInstalled = now.get(Calendar.YEAR) - roofAge;
    entries = FormUtils.override(entries, "dwelling.replacementCost.yearRoofInstalled", "" + yearRoofInstalled);

    // See if a current value is selected.
    Elements elements = currentPage.select("select[name=dwelling.replacementCost.constructionCd] option[selected]");
    // The page's value is kept only when exactly one selected option is found; none or several
    // fall back to the fixed code.
    if (elements != null && elements.size() == 1) {
      entries = FormUtils.setDefaultValue(entries, "dwelling.replacementCost.constructionCd", elements.get(0).val());
    } else {
      entries = FormUtils.setDefaultValue(entries, "dwelling.replacementCost.constructionCd", "FN");
    }

    // See if a current value is selected.
    elements = currentPage.select("select[name=dwelling.replacementCost.roofGeometryCd] option[selected]");
    if (elements != null && elements.size() == 1) {
      entries = FormUtils.setDefaultValue(entries, "dwelling.replacementCost.roofGeometryCd", elements.get(0).val());
    } else {
      entries = FormUtils.setDefaultValue(entries, "dwelling.replacementCost.roofGeometryCd", "3");
    }

    entries = FormUtils.setDefaultValue(entries, "dwelling.replacementCost.hailResistantRoofInd", "false");

    // Set the townhouse value when the form has none.
    String townhouse = FormUtils.getValue(entries, "dwelling.replacementCost.townHouse");
    // The parcel is consulted only when the form carries no townhouse value; a value already on
    // the page is left as is.
    if (townhouse == null || townhouse.isEmpty()) {
      if (parcel.getImprovementType() == ImprovementType.TOWNHOUSE) {
        entries = FormUtils.override(entries, "dwelling.replacementCost.townHouse", "true");
      } else {
        entries = FormUtils.override(entries, "dwelling.replacementCost.townHouse", "false");
      }
    }

    // Default the pool or hot tub indicator when nothing is selected.
    elements = currentPage.select("select[name=dwelling.poolOrHotTubInd]");
    if (elements != null && !elements.isEmpty()) {
      Element element = elements.first();
      // Elements.val() returns an empty string when no option is selected, so a select with
      // nothing chosen gets false appended.
      if (element.select("option[selected]").val().isEmpty()) {
        entries.add(new BasicNameValuePair("dwelling.poolOrHotTubInd", "false"));
      }
    }

    // A missing sold date sends false; see isOriginalOwner for the rule.
    entries.add(new BasicNameValuePair("dwelling.isOriginalOwner",
        isOriginalOwner(parcel) ? "true" : "false"));

    HomeQuoteInput quoteInput = appContext.getQuoteInput();
    
    // Only these three states get a fire station distance; the page's own value was filtered out
    // earlier, so other states send none.
    switch (quoteInput.getParcel().getState()) {
      case "TN":
      case "TX":
      case "PA":
        entries.add(new BasicNameValuePair("dwelling.tclass.distanceToFireStation", "5"));
        break;
    }
    entries.add(new BasicNameValuePair("dwelling.tclass.distanceToHydrant", "750"));
    // The value is "true" only for some cities in state SC; see getGeographicalAreaCd.
    entries.add(new BasicNameValuePair("dwelling.tclass.geographicalAreaCd",
        getGeographicalAreaCd(quoteInput)));
    elements = appContext.getCurrentPage().select("select[name=dwelling.homeShare]");
    // Home sharing is forced off and marked as changed only when the page shows that select.
    if (elements != null && !elements.isEmpty()) {
      entries = FormUtils.override(entries, "dwelling.homeShare", "false");
      entries = FormUtils.override(entries, "dwelling.homeShareChanged", "Y");
    }
    // These fields are dropped from whatever the page or the steps above supplied, so they are
    // never posted.
    entries = FormUtils.filter(entries, "dwelling.replacementCost.roofReplacementCost"
      , "dwelling.replacementCost.totalInsurableReplCostAmt"
      , "dwelling.numOfInitialOilTanks");

    elements = currentPage.select("select[name=dwelling.tclass.secondGeographicalAreaCd]");
    if (elements != null && !elements.isEmpty()) {
      Element element = elements.first();
      // With no second area chosen, the area is set to false and flagged as changed.
      if (element.select("option[selected]").val().isEmpty()) {
        entries.add(new BasicNameValuePair("dwelling.tclass.secondGeoAreaCdChanged", "true"));
        entries.add(new BasicNameValuePair("dwelling.tclass.secondGeographicalAreaCd", "false"));
      }
    }

    elements = currentPage.select("select[name=dwelling.tclass.fireProtectionSubscriberInd]");
    if (elements != null && !elements.isEmpty()) {
      Element element = elements.first();
      // With nothing selected, the subscriber flag and a receipt expiration date three months
      // ahead are appended.
      if (element.select("option[selected]").val().isEmpty()) {
        entries.addAll(getFireProtectionSubscriberEntries());
      }
    }

    Calendar soldDate = parcel.getOwner().getSoldDate();

    // A missing sold date falls back to January 1 of the year built, while the other fields keep
    // the current time.
    if (soldDate == null) {
      soldDate = Calendar.getInstance();
      soldDate.set(Calendar.MONTH, Calendar.JANUARY);
      soldDate.set(Calendar.DATE, 1);
      soldDate.set(Calendar.YEAR, parcel.getYearBuilt());
    }

    // Months are zero-based, so one is added and a single digit is padded: March, stored as 2,
    // becomes "03".
    String mm = "" + (soldDate.get(Calendar.MONTH) + 1);
    if (mm.length() == 1) {
      mm = "0" + mm;
    }
    /* If the property was built after it was sold, then there is a conflict. Choose the built date */
    if (parcel.getYearBuilt() > soldDate.get(Calendar.YEAR)) {
      // Only the year moves, and mm was taken above, so it stays the sold month. Example: built in
      // year B and sold in B−2 sends the sold month with year B.
      soldDate.set(Calendar.YEAR, parcel.getYearBuilt());
    }

    // The old purchase date fields are removed and re-added empty, while the new ones repeat the
    // purchase month and year.
    entries = FormUtils.filter(entries, "purdateOldMM", "purdateOldYYYY");
    entries.add(new BasicNameValuePair("dwelling.purchaseDtMM", mm));
    entries.add(new BasicNameValuePair("dwelling.purchaseDtYYYY", "" + soldDate.get(Calendar.YEAR)));
    entries.add(new BasicNameValuePair("purdateOldMM", ""));
    entries.add(new BasicNameValuePair("purdateOldYYYY", ""));
    entries.add(new BasicNameValuePair("purdateNewMM", mm));
    entries.add(new BasicNameValuePair("purdateNewYYYY", "" + soldDate.get(Calendar.YEAR)));

    // A final dedupe after the appends above, some of which repeat names already present.
    entries = FormUtils.dedupe(entries);

    return entries;
  }

  /**
   * Example: from November 5 this gives "02", "05" and the next year; from November 30,
   * Calendar.add clamps the day to the last day of February.
   */
  private static Collection<NameValuePair> getFireProtectionSubscriberEntries() {

    Calendar now = Calendar.getInstance();
    now.add(Calendar.MONTH, 3);

    String mm = "" + (now.get(Calendar.MONTH) + 1);
    if (mm.length() == 1) {
      mm = "0" + mm;
    }
    String dd = "" + now.get(Calendar.DATE);
    if (dd.length() == 1) {
      dd = "0" + dd;
    }
    String yyyy = "" + now.get(Calendar.YEAR);

    List<NameValuePair> entries = new ArrayList<>();
    entries.add(new BasicNameValuePair("dwelling.tclass.fireProtectionSubscriberInd", "true"));
    entries.add(new BasicNameValuePair("dwelling.tclass.fireReceiptExpirationDateMM", mm));
    entries.add(new BasicNameValuePair("dwelling.tclass.fireReceiptExpirationDateDD", dd));
    entries.add(new BasicNameValuePair("dwelling.tclass.fireReceiptExpirationDateYYYY", yyyy));
    return entries;
  }

  /**
   * The three basic devices are always true; LOCAL adds local burglar and fire alarm codes,
   * CENTRAL adds two central burglar codes, and any other alarm type adds nothing more.
   */
  private static List<NameValuePair> getProtectiveDeviceEntries(HomeQuoteInput quoteInput)
      throws AllianceException {
    List<NameValuePair> entries = new ArrayList<>();
    entries.add(new BasicNameValuePair("dwelling.protectiveDeviceBean.fireExtinguisherInd","true"));
    entries.add(new BasicNameValuePair("dwelling.protectiveDeviceBean.doorLockCd","true"));
    entries.add(new BasicNameValuePair("dwelling.protectiveDeviceBean.protectionDeviceSmokeCd","true"));
    
    if(quoteInput.getAlarmType() == AlarmType.LOCAL) {
      entries.add(new BasicNameValuePair(
          "dwelling.protectiveDeviceBean.protectionDeviceBurglarCdLocalBurglarAlarm", "LO"));
      entries.add(new BasicNameValuePair(
        "dwelling.protectiveDeviceBean.protectionDeviceFireCdLocalFireAlarm", "LO"));
    } else if(quoteInput.getAlarmType() == AlarmType.CENTRAL) {
      entries.add(new BasicNameValuePair(
        "dwelling.protectiveDeviceBean.protectionDeviceBurglarCdPoliceStationBurglarAlarmP", "CE"));
      entries.add(new BasicNameValuePair(
        "dwelling.protectiveDeviceBean.protectionDeviceBurglarCdTwentyFourHourMannedSecurity", "CE"));
    }
    return entries;
  }

  /**
   * Defaults to "false"; only state SC with a city name containing ISLE, ISLAND or BEACH gives
   * "true", and the match is case-sensitive, so a lowercase city does not match.
   */
  private static String getGeographicalAreaCd(HomeQuoteInput input) {
    String code = "false";
    Parcel parcel = input.getParcel();
    String state = parcel.getState();

    if (state.equals("SC")) {
      if (parcel.getCity().contains("ISLE") || parcel.getCity().contains("ISLAND")
          || parcel.getCity().contains("BEACH")) {
        code = "true";
      }
    }

    return code;
  }

  public static boolean isOriginalOwner(Parcel parcel) {
    Calendar soldDate = parcel.getOwner().getSoldDate();
    int yearBuilt = parcel.getYearBuilt();
    // True when the sale came at most one year after the year built: built B and sold B+1 gives
    // true, sold B+2 gives false, and a null sold date gives false.
    return soldDate != null ? soldDate.get(Calendar.YEAR) - 1 <= yearBuilt : false;
  }
}
