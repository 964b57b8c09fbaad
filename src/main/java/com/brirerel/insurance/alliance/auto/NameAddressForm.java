/*
 * Builds the name and address page submission. It starts from every input and hidden input on the
 * page, deduplicated, and then overrides fields one at a time: the first driver's name, birth date
 * and address, fixed household values, the transaction code where its field exists, and the
 * method. The exit_button field is removed last. Page fields not named here keep the values the
 * page gave them.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.auto.allstate.common.Driver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;

/**
 * Extracts and fills in the name and address page of the application.
 */
public class NameAddressForm {
    private static final Logger logger = Logger.getLogger(NameAddressForm.class.getName());

    public static List<NameValuePair> getEntries(AutoApplicationContext appContext) throws AllianceException {
        AutoQuoteInput quoteInput = appContext.getQuoteInput();
        Document page = appContext.getCurrentPage();

        List<NameValuePair> entries = FormUtils.getInputsFromPage(page);
        entries.addAll(FormUtils.getHiddenInputsFromPage(page));
        entries = FormUtils.dedupe(entries);

        // drop in the driver elements
        Driver driver = quoteInput.getDrivers().get(0);
        for (NameValuePair entry : getDriverEntries(driver)) {
            // override returns the updated list, so entries is reassigned after each driver field
            // is applied in turn.
            entries = FormUtils.override(entries, entry.getName(), entry.getValue());
        }

        // only set the transaction code when the field is present on the page
        if (!page.select("input[name=allianceEasyQuoteFormBean.aeqTransactionCd]").isEmpty()) {
            entries = FormUtils.override(entries, "allianceEasyQuoteFormBean.aeqTransactionCd", "Price_Estimate");
        }

        // method is set after all other overrides, and exit_button is filtered out only after
        // that.
        entries = FormUtils.override(entries, "method", "Retrieve Data and Continue");
        entries = FormUtils.filter(entries, "exit_button");

        return entries;
    }

    /**
     * Creates the primary driver entries.
     */
    private static List<NameValuePair> getDriverEntries(Driver driver) {
        List<NameValuePair> entries = new ArrayList<>();

        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.firstName", driver.getFirstName()));
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.lastName", driver.getLastName()));

        // For example, a run on the 10th of June with age 40 gives the 9th of June forty years
        // earlier.
        Calendar dob = Calendar.getInstance();
        dob.add(Calendar.YEAR, -driver.getAge());
        // go back one more day so the birthday has already passed for the given age
        dob.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1. None of the three values is zero-padded.
        String mm = "" + (dob.get(Calendar.MONTH) + 1);
        String dd = "" + dob.get(Calendar.DAY_OF_MONTH);
        String yyyy = "" + dob.get(Calendar.YEAR);
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.dobMM", mm));
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.dobYYYY", yyyy));
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.dobDD", dd));

        // address is limited to 25 characters
        String address = driver.getAddress();
        // A null address passes through unchanged.
        if (address != null && address.length() > 25) {
            address = address.substring(0, 25);
        }

        String zip = driver.getZip();
        // The zip must be non-null here. A value such as "12345-6789" is cut to "12345".
        if (zip.length() > 5) {
            zip = zip.substring(0, 5);
        }
        // On this page the address goes under the household.* names, while EasyQuoteForm sends it
        // under allianceEasyQuoteFormBean.currentAddress.*.
        entries.add(new BasicNameValuePair("household.currentAddress.addrLine1", address));
        entries.add(new BasicNameValuePair("household.currentAddress.city", driver.getCity()));
        entries.add(new BasicNameValuePair("household.currentAddress.state", driver.getState()));
        entries.add(new BasicNameValuePair("household.currentAddress.zipCode", zip));
        entries.add(new BasicNameValuePair("household.currentAddress.countryCd", "US"));
        // The mailing address reuses the driver's state with an empty zip, alongside
        // sameAsCurrentAddress set to "true".
        entries.add(new BasicNameValuePair("household.mailingAddress.state", driver.getState()));
        entries.add(new BasicNameValuePair("household.mailingAddress.zipCode", ""));
        entries.add(new BasicNameValuePair("household.mailingAddress.countryCd", "US"));
        entries.add(new BasicNameValuePair("household.previousAddress.countryCd", "US"));

        // These values are fixed and do not come from the driver.
        entries.add(new BasicNameValuePair("household.yearsAtCurrentResidence", "5"));
        entries.add(new BasicNameValuePair("household.sameAsCurrentAddress", "true"));

        return entries;
    }

}
