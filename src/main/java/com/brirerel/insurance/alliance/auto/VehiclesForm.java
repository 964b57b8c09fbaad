/*
 * Assembles the name/value pairs posted when the vehicles page is submitted. build starts with
 * fixed page-control fields and copies several hidden fields from the currently loaded page
 * through FormUtils. It then appends per-vehicle answers from getFinalVehicleEntries and usage
 * percentages from getVehicleUsageEntries. Next it checks the same page for optional questions
 * (ride share, New Jersey questions, prior vehicles) and answers each one only when its control is
 * present. needsChoice and getFirstValidOption read the page's controls to fill safety-equipment
 * fields that the page left blank.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.Discount;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.auto.allstate.common.Driver;
import com.brirerel.vehicle.Vehicle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Builds the POST entries for the vehicles form.
 */
public class VehiclesForm
{
  private static final Logger logger = Logger.getLogger(VehiclesForm.class.getName());

  /**
   * Build the POST entries for the vehicles form. The client can call this
   * method multiple times as needed if errors are thrown up.
   *
   * @param appContext
   * @return
   */
  public static List<NameValuePair> build(AutoApplicationContext appContext) throws AllianceException
  {
    List<NameValuePair> entries = new ArrayList<NameValuePair>();
    // Precondition: the quote input needs at least one vehicle and a first driver with a non-null
    // state. Both this method and the per-vehicle builder call
    // getDrivers().get(0).getState().equals.
    AutoQuoteInput quoteInput = appContext.getQuoteInput();

    entries.add(new BasicNameValuePair("PageIndex", "V"));
    entries.add(new BasicNameValuePair("method", "Continue to Coverage >>"));
    entries.add(new BasicNameValuePair("vehicleToProcess", ""));
    entries.add(new BasicNameValuePair("vehicle.navigationToParentPage", ""));
    entries.add(new BasicNameValuePair("vehicle.pgsMissing", "false"));
    entries.add(new BasicNameValuePair("vehicle.currentVehicleIndex", "0"));
    entries.add(new BasicNameValuePair("vehicleTypeChanged", "false"));
    entries.add(new BasicNameValuePair("selectedVehIndex", "null"));
    entries.add(new BasicNameValuePair("enableCoveragesRedirect", "false"));
    entries.add(new BasicNameValuePair("currentIndex", "0"));
    entries.add(new BasicNameValuePair("browserClosed", "false"));
    entries.add(new BasicNameValuePair("alliance.facadeDebugOptionCd", ""));
    entries.add(new BasicNameValuePair("vehicle.companyCarInd", "false"));
    // Sent as 1 or 0, taken from the quote input's future-effective flag.
    entries.add(new BasicNameValuePair("vehicle.futureEffectiveItems", (quoteInput.isFutureEffectiveItem() ? "1" : "0")));
    entries.add(new BasicNameValuePair("convertToNBStep1", ""));
    entries.add(new BasicNameValuePair("convertToNBStep2", ""));
    entries.add(new BasicNameValuePair("convertToNBStep3", ""));
    entries.add(new BasicNameValuePair("mandatoryCreditOrderStatus", ""));
    entries.add(new BasicNameValuePair("vehicle.numdrivers", "1")); // assume there is only a single driver
    // The number of vehicles in the quote, written as a decimal string.
    entries.add(new BasicNameValuePair("vehicle.numUsageVehicles", "" + quoteInput.getVehicles().size()));
    // A timestamp one hour ahead of the current time; see getTimeoutFlag.
    entries.add(new BasicNameValuePair("timeoutFlag", getTimeoutFlag()));

    // add some hidden fields that are on the current page
    entries.addAll(FormUtils.getEntriesFromPage(appContext.getCurrentPage(),
            "alliance.channelOfProcessing",
            "odometer",
            "myear",
            "countyCode",
            "handleSessionTimeout",
            "transactionLockStatus",
            "antiTheftCategoryDeviceCodes",
            "household.currentAddress.zipCode",
            "vehicle.ageOfYoungestDriver",
            "household.numDrivers",
            "household.nonExcludedDrivers",
            "vehicle.numvehicles"));

    // add the final questions for each vehicle
    entries.addAll(getFinalVehicleEntries(appContext));
    // Usage keys are not prefixed per vehicle. An empty list comes back for vehicle counts outside
    // 1 to 4.
    entries.addAll(getVehicleUsageEntries(quoteInput.getVehicles().size()));

    // check for the ride share questions
    Document currentPage = appContext.getCurrentPage();
    // Answered false only when the page renders this select; when the select is absent, the key is
    // left out entirely.
    Elements elements = currentPage.select("select[name=vehicle.rideForHireProgramInd]");
    if (elements != null && !elements.isEmpty())
    {
      entries.add(new BasicNameValuePair("vehicle.rideForHireProgramInd", "false"));

    }

    // is this state nj
    if (quoteInput.getDrivers().get(0).getState().equals("NJ"))
    {
      // Is this question available
      elements = currentPage.select("select[name=AutoFormBean[0].questions[0].answer]");
      if (elements != null && !elements.isEmpty())
      {
        // Five question slots each get the answer Unknown, and each is paired with a key whose
        // value is its own name. Every pair goes through FormUtils.override, and the list it
        // returns replaces entries.
        entries = FormUtils.override(entries, "AutoFormBean[0].questions[0].answer", "Unknown");
        entries = FormUtils.override(entries, "question.health.insurance", "question.health.insurance");

        entries = FormUtils.override(entries, "AutoFormBean[1].questions[1].answer", "Unknown");
        entries = FormUtils.override(entries, "question.pip.current.coverage.limit", "question.pip.current.coverage.limit");

        entries = FormUtils.override(entries, "AutoFormBean[2].questions[2].answer", "Unknown");
        entries = FormUtils.override(entries, "question.full.pip", "question.full.pip");

        entries = FormUtils.override(entries, "AutoFormBean[3].questions[3].answer", "Unknown");
        entries = FormUtils.override(entries, "question.current.pip", "question.current.pip");

        entries = FormUtils.override(entries, "AutoFormBean[4].questions[4].answer", "Unknown");
        entries = FormUtils.override(entries, "question.auto.insurance.pay", "question.auto.insurance.pay");


      }
    }

    // answer the prior vehicles question when it is on the page
    elements = currentPage.select("[name=vehicle.numOfPriorVehAnswer]");
    if (elements != null && !elements.isEmpty())
    {
      // Answered Unknown whenever any element with this name exists, whether it is an input or a
      // select.
      entries = FormUtils.override(entries, "vehicle.numOfPriorVehAnswer", "Unknown");
    }

    return entries;
  }

  /**
   * Get the final vehicle entries for each vehicle.
   *
   * @param appContext
   * @return
   */
  private static List<NameValuePair> getFinalVehicleEntries(AutoApplicationContext appContext) throws AllianceException
  {
    List<NameValuePair> entries = new ArrayList<NameValuePair>();
    // Vehicles are handled in list order, so vehicleInfo[0] belongs to the first vehicle in the
    // quote input.
    for (int x = 0; x < appContext.getQuoteInput().getVehicles().size(); x++)
    {
      entries.addAll(getFinalVehicleEntries(appContext, x));
    }

    return entries;
  }

  private static List<NameValuePair> getFinalVehicleEntries(AutoApplicationContext appContext, int vehicleIndex) throws AllianceException
  {
    // When assertions are enabled, these cap the index at 3, which means at most four vehicles.
    assert vehicleIndex >= 0;
    assert vehicleIndex <= 3;

    AutoQuoteInput quoteInput = appContext.getQuoteInput();
    Document currentPage = appContext.getCurrentPage();
    // These discount flags decide the DriveWise answer and whether the four anti-theft flags are
    // sent.
    boolean driveWise = quoteInput.getDiscounts().contains(Discount.DRIVE_WISE);
    boolean antiTheft = quoteInput.getDiscounts().contains(Discount.ANTI_THEFT);
    Vehicle vehicle = quoteInput.getVehicles().get(vehicleIndex);
    // For example, the second vehicle gets the prefix "vehicleInfo[1].", which is prepended to
    // every field name below.
    String prefix = "vehicleInfo[" + vehicleIndex + "].";
    List<NameValuePair> entries = new ArrayList<NameValuePair>();

    // figure out the state
    String state = appContext.getQuoteInput().getDrivers().get(0).getState();

    // pick the first valid option for safety equipment questions left unanswered
    final String[] requiredElements = new String[]
    {
      "airBagTypeCd", "antiLockBrakeCd", "seatBeltTypeCd", "daytimeRunningLightInd", "userSelectedESCInd"
    };
    // Only fields the page shows as empty or as "Select One" are answered, using the first option
    // with a non-empty value. If no such option exists, the field is left out.
    for (String required : requiredElements)
    {
      if (needsChoice(currentPage, required, vehicleIndex))
      {
        NameValuePair choice = getFirstValidOption(currentPage, required, vehicleIndex);
        if (choice != null)
        {
          entries.add(choice);
        }
      }
    }

    // hard coded answer to cost new amount
    Elements elements = currentPage.select("[name=" + prefix.concat("costNewAmountForPPV") + "]");
    // This is sent only when the page has this field, while costNewAmt further down is sent for
    // every vehicle.
    if (elements != null && !elements.isEmpty())
    {
      entries.add(new BasicNameValuePair(prefix.concat("costNewAmountForPPV"), "38000"));
    }

    // Sent when the page leaves this control unanswered. Otherwise it is still sent for CO, MI and
    // CT. In other states, an answer already chosen on the page is not overridden.
    if (needsChoice(currentPage, "driveWiseEnrollmentInd", vehicleIndex))
    {
      entries.add(new BasicNameValuePair(prefix.concat("driveWiseEnrollmentInd"), (driveWise ? "true" : "false")));
    }
    else if (state.equals("CO") || state.equals("MI") || state.equals("CT"))
    {
      entries.add(new BasicNameValuePair(prefix.concat("driveWiseEnrollmentInd"), (driveWise ? "true" : "false")));
    }

    // purchase date: January 1st of the model year
    entries.add(new BasicNameValuePair(prefix.concat("purchaseDtMM"), "01"));
    entries.add(new BasicNameValuePair(prefix.concat("purchaseDtDD"), "01"));
    // The year is joined in as text, so model year 2010 gives a purchase date of 01/01/2010.
    entries.add(new BasicNameValuePair(prefix.concat("purchaseDtYYYY"), "" + vehicle.getYear()));

    entries.add(new BasicNameValuePair(prefix.concat("orginialOwnerInd"), "true"));


    // territory selection: pick the "Inside County" option if there is one,
    // or send 0 when the page has no territory options
    elements = currentPage.select("[name=" + prefix.concat("territorySelected") + "] option");
    // When options exist, the first one whose text contains "Inside County" is used. If none
    // match, no territory entry is added at all, and 0 is sent only when the page has no options.
    if (elements != null && !elements.isEmpty())
    {
      for (Element option : elements)
      {
        if (option.hasText() && option.text().contains("Inside County"))
        {
          entries.add(new BasicNameValuePair(prefix.concat("territorySelected"), option.val()));
          break;
        }
      }

    }
    else
    {
      entries.add(new BasicNameValuePair(prefix.concat("territorySelected"), "0"));
    }

    entries.add(new BasicNameValuePair(prefix.concat("estimatedAnnualDistance"), "7"));
    entries.add(new BasicNameValuePair(prefix.concat("vehUseCd"), "W"));
    entries.add(new BasicNameValuePair(prefix.concat("distanceOneWay"), "10"));
    entries.add(new BasicNameValuePair(prefix.concat("lease"), "false"));
    entries.add(new BasicNameValuePair(prefix.concat("salvaged"), "false"));
    entries.add(new BasicNameValuePair(prefix.concat("carpoolInd"), "false"));
    entries.add(new BasicNameValuePair(prefix.concat("corporateownpartnership"), "false"));
    entries.add(new BasicNameValuePair(prefix.concat("deliveryuse"), "false"));

    // Both class values are read from the Vehicle's named attributes rather than worked out here.
    entries.add(new BasicNameValuePair(prefix.concat("ppvClassCd"), vehicle.getAttribute("ppvClassCd")));

    entries.add(new BasicNameValuePair(prefix.concat("ppvClassCd_selector"), vehicle.getAttribute("ppvClassCd_selector")));
    entries.add(new BasicNameValuePair(prefix.concat("vehType"), "10"));

    entries.add(new BasicNameValuePair(prefix.concat("costNewAmt"), "38000"));

    // anti-theft device fields are sent empty
    entries.add(new BasicNameValuePair(prefix.concat("glassSensor"), ""));
    entries.add(new BasicNameValuePair(prefix.concat("hotWiringCircuit"), ""));
    entries.add(new BasicNameValuePair(prefix.concat("motionSensor"), ""));
    entries.add(new BasicNameValuePair(prefix.concat("ultrasonicSensor"), ""));
    entries.add(new BasicNameValuePair(prefix.concat("passiveCollarShield"), ""));
    entries.add(new BasicNameValuePair(prefix.concat("vehicleRecoverySystemDeviceInd"), ""));
    entries.add(new BasicNameValuePair(prefix.concat("vibrationSensor"), ""));

    // These four flags are added only with the anti-theft discount; without it they are left out
    // rather than sent as false.
    if (antiTheft)
    {
      entries.add(new BasicNameValuePair(prefix.concat("antiTheftDeviceCd"), "true"));
      entries.add(new BasicNameValuePair(prefix.concat("windowIdSystem"), "true"));
      entries.add(new BasicNameValuePair(prefix.concat("vinEtchedInd"), "true"));
      entries.add(new BasicNameValuePair(prefix.concat("alarmOnlyInd"), "true"));

    }

    entries.add(new BasicNameValuePair(prefix.concat("ppvClassCd_control"), ""));


    return entries;
  }

  /**
   * Calculate the vehicle age in years, treating the current year as at
   * least 2013.
   *
   * @param vehicle
   * @return
   */
  private static int getVehicleAge(Vehicle vehicle)
  {
    // Uses the year from the system clock, raised to at least 2013. The result is clamped at 0, so
    // a model year of 2015 in 2013 gives age 0 instead of -2.
    int current = Calendar.getInstance().get(Calendar.YEAR);
    if (current < 2013)
    {
      current = 2013;
    }

    return Math.max(0, current - vehicle.getYear());
  }

  private static boolean needsChoice(Document page, String elementName, int vehicleIndex)
  {
    // Looks up the first element named vehicleInfo[i].elementName. For a select, the value comes
    // from its option marked selected; for anything else, it comes from val(). The result is true
    // when that value is empty or equals "Select One" in any case, and false when no such element
    // exists. For example, a select with no option marked selected yields an empty value and so
    // needs a choice.
    boolean needsChoice = false;

    String name = "vehicleInfo[" + vehicleIndex + "]." + elementName;

    Elements elements = page.select("[name=" + name + "]");
    if (!elements.isEmpty())
    {
      String value = elements.get(0).val();
      if (elements.get(0).tagName().equals("select"))
      {
        value = elements.get(0).select("option[selected]").val();
      }
      if (
              value == null
              || value.isEmpty()
              || value.equalsIgnoreCase("Select One"))
      {
        needsChoice = true;
      }
    }

    return needsChoice;
  }

  private static BasicNameValuePair getFirstValidOption(Document page, String elementName, int vehicleIndex)
  {

    String name = "vehicleInfo[" + vehicleIndex + "]." + elementName;

    // Scans the options in document order, so a leading placeholder option whose value is empty is
    // skipped. Returns null when every option is empty or the control is missing.
    Elements options = page.select("[name=" + name + "] option");
    for (Element option : options)
    {
      String value = option.val();
      if (value != null && !value.isEmpty())
      {
        return new BasicNameValuePair(name, value);
      }
    }
    return null;
  }

  private static String getTimeoutFlag()
  {
    // Formats the current time plus one hour in the JVM's default zone and locale. The pattern
    // gives the short weekday, full month name, day, 24-hour time, zone abbreviation and year.
    Calendar c = Calendar.getInstance();
    c.add(Calendar.HOUR, 1);
    DateFormat df = new SimpleDateFormat("EEE MMMM dd HH:mm:ss zzz yyyy");

    return df.format(c.getTime());
  }

  /**
   * Get the vehicle usage percentages for the given number of vehicles.
   *
   * @param numVehicles
   * @return
   */
  private static List<NameValuePair> getVehicleUsageEntries(int numVehicles)
  {

    // Produces two slots per vehicle, numbered 0 through 2n-1. For example, two vehicles give
    // slots 0 to 3 with 100, 0, 0, 100. Any other count, including 0 or 5, returns an empty list.
    List<NameValuePair> entries = new ArrayList<NameValuePair>();

    if (numVehicles == 1)
    {
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[0].vehicleUsage", "90"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[1].vehicleUsage", "10"));

    }
    else if (numVehicles == 2)
    {
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[0].vehicleUsage", "100"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[1].vehicleUsage", "0"));

      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[2].vehicleUsage", "0"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[3].vehicleUsage", "100"));

    }
    else if (numVehicles == 3)
    {
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[0].vehicleUsage", "100"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[1].vehicleUsage", "0"));

      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[2].vehicleUsage", "90"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[3].vehicleUsage", "0"));

      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[4].vehicleUsage", "100"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[5].vehicleUsage", "0"));
    }
    else if (numVehicles == 4)
    {
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[0].vehicleUsage", "100"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[1].vehicleUsage", "0"));

      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[2].vehicleUsage", "90"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[3].vehicleUsage", "0"));

      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[4].vehicleUsage", "0"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[5].vehicleUsage", "100"));

      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[6].vehicleUsage", "0"));
      entries.add(new BasicNameValuePair("vehicle.vehicleUsageInfo[7].vehicleUsage", "90"));
    }
    return entries;
  }
}
