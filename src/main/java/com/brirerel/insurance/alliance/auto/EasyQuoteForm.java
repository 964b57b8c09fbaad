/*
 * Builds the name/value pairs posted from the easy quote page: a few fixed values, values copied
 * from named fields on the current page, then the first driver's name, a birth date derived from
 * the age, and a shortened address. build reads both the quote input and the current page from the
 * context, so the context must already hold the easy quote page when it is called. All methods are
 * static and nothing is kept between calls.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.alliance.StateNotAuthorizedException;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.auto.allstate.common.Driver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;

/**
 * Prepares the form contents for the easy quote page.
 */
public class EasyQuoteForm {

    /**
     * Page-derived entries come first and driver entries are appended after them. Only the driver
     * at index 0 is used, so the quote input needs at least one driver; get(0) on an empty list
     * throws IndexOutOfBoundsException.
     */
    public static List<NameValuePair> build(AutoApplicationContext appContext) throws AllianceException, StateNotAuthorizedException {
        AutoQuoteInput quoteInput = appContext.getQuoteInput();
        Document page = appContext.getCurrentPage();
        List<NameValuePair> entries = getBaseFormElements(page);
        entries.addAll(getDriverEntries(quoteInput.getDrivers().get(0)));
        return entries;
    }

    /**
     * Creates the primary driver entries.
     */
    private static List<NameValuePair> getDriverEntries(Driver driver) {
        List<NameValuePair> entries = new ArrayList<>();

        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.firstName", driver.getFirstName()));
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.lastName", driver.getLastName()));

        // The birth date is today minus the age in years, minus one more day. A run on the 15th of
        // March with age 30 gives the 14th of March thirty years earlier. On the 1st of a month it
        // rolls back to the last day of the previous month.
        Calendar dob = Calendar.getInstance();
        dob.add(Calendar.YEAR, -driver.getAge());
        dob.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH is zero-based, so 1 is added to send 1 to 12. No value is zero-padded, so
        // March is sent as "3" and the 5th as "5".
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.dobMM", "" + (dob.get(Calendar.MONTH) + 1)));
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.dobYYYY", "" + dob.get(Calendar.YEAR)));
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.primaryOperator.dobDD", "" + dob.get(Calendar.DAY_OF_MONTH)));

        String address = driver.getAddress();
        // An address longer than 25 characters keeps only its first 25. A null address is passed
        // through as is.
        if(address != null && address.length() > 25){
            address = address.substring(0, 25);
        }
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.currentAddress.addrLine1", address));
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.currentAddress.city", driver.getCity()));
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.currentAddress.state", driver.getState()));

        String zip = driver.getZip();
        // Unlike the address, the zip is not checked for null, so it must be non-null here. A
        // nine-digit form such as "12345-6789" is cut to "12345".
        if(zip.length() > 5){
            zip = zip.substring(0,5);
        }
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.currentAddress.zipCode", zip));

        return entries;
    }

    /**
     * Creates the mandatory entries which can be found on the page.
     */
    private static List<NameValuePair> getBaseFormElements(Document page) throws AllianceException {
        // This check runs only when assertions are enabled in the JVM.
        assert page != null;

        List<NameValuePair> entries = new ArrayList<>();
        // These four values are sent whatever the page contains.
        entries.add(new BasicNameValuePair("method", "Retrieve Data and Continue"));
        entries.add(new BasicNameValuePair("autoCoverage.prospectSource", "99"));
        entries.add(new BasicNameValuePair("autoCoverage.prospectSourceDesc", "Example-Agency"));
        entries.add(new BasicNameValuePair("allianceEasyQuoteFormBean.aeqTransactionCd", "Price_Estimate"));

        // FormUtils reads these named fields from the page, and they are appended after the fixed
        // values.
        entries.addAll(FormUtils.getEntriesFromPage(page,"pageReload", "allianceEasyQuoteFormBean.primaryOperator.dobMasked",
                "browserClosed", "handleSessionTimeout", "transactionLockStatus", "returnPath", "childReturnPath", "timeoutFlag",
                "ddfield", "mmfield", "yyfield", "cfId"));
        return entries;
    }

}
