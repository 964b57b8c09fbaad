/*
 * Builds the list of name/value pairs posted from the name-and-address page of a home quote.
 * getEntries first gathers fixed control fields plus fields taken from the current page. It then
 * appends household fields derived from the quote's parcel: the owner's name, a birth date worked
 * back from the owner's age, and the current address. Most other address, previous-address and
 * search fields are sent as empty strings, and the property address carries only country and
 * state. All methods are static and keep no state between calls.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.alliance.StateNotAuthorizedException;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;

public class NameAddressForm {

    /**
     * Returns a new list on each call. The base page fields come first and the household fields
     * follow, so the posted order is control fields, then page fields, then household data. Both
     * the quote input and the current page are read from the context, so the page must already be
     * loaded there.
     */
    public static List<NameValuePair> getEntries(HomeApplicationContext appContext) throws AllianceException, StateNotAuthorizedException {
        HomeQuoteInput quoteInput = appContext.getQuoteInput();
        Document page = appContext.getCurrentPage();

        List<NameValuePair> entries = getBaseFormElements(page);
        entries.addAll(getHouseholdEntries(quoteInput.getParcel()));
        return entries;
    }

    /**
     * Fills occupant slot 0 only, with the parcel owner, and leaves middle initial and suffix
     * empty. The truncated address and ZIP are reused for both the current address and the client
     * search fields, so the two always match.
     */
    private static List<NameValuePair> getHouseholdEntries(Parcel parcel) {
        List<NameValuePair> entries = new ArrayList<>();

        entries.add(new BasicNameValuePair("occupantInfo[0].firstName", parcel.getOwner().getFirst()));
        entries.add(new BasicNameValuePair("occupantInfo[0].lastName", parcel.getOwner().getLast()));
        entries.add(new BasicNameValuePair("occupantInfo[0].middleInitial", ""));
        entries.add(new BasicNameValuePair("occupantInfo[0].suffix", ""));

        // approximate a date of birth from the owner's age
        Calendar dob = Calendar.getInstance();
        dob.add(Calendar.YEAR, -parcel.getOwner().getAge());
        // Stepping back one more day puts the birthday just past. For an age of 40 the date is 40
        // years and one day ago, so the occupant has turned exactly 40 rather than turning 40
        // today.
        dob.add(Calendar.DATE, -1);
        // Calendar.MONTH is zero-based, so one is added: a March date gives 2 and is sent as 3.
        // Values are not zero-padded, so day 7 is sent as 7.
        entries.add(new BasicNameValuePair("occupantInfo[0].dobMM", "" + (dob.get(Calendar.MONTH) + 1)));
        entries.add(new BasicNameValuePair("occupantInfo[0].dobYYYY", "" + dob.get(Calendar.YEAR)));
        entries.add(new BasicNameValuePair("occupantInfo[0].dobDD", "" + dob.get(Calendar.DAY_OF_MONTH)));

        String address = parcel.getAddress();
        // The address is cut to its first 25 characters, and a null address passes through
        // unchanged.
        if (address != null && address.length() > 25) {
            address = address.substring(0, 25);
        }
        String zip = parcel.getZip();
        // Only the first five characters are kept, so a ZIP+4 value such as 12345-6789 becomes
        // 12345.
        if (zip.length() > 5) {
            zip = zip.substring(0, 5);
        }

        entries.add(new BasicNameValuePair("household.isMailingAddressSameAsCurrentInd", "Current Address"));
        // The current address is marked as the property address, which is why the propertyAddress
        // block below carries only country and state.
        entries.add(new BasicNameValuePair("household.isCurrentAddressIsPropertyAddress", "true"));
        entries.add(new BasicNameValuePair("household.currentAddress.countryCd", "US"));
        entries.add(new BasicNameValuePair("household.currentAddress.addrTypeCd", "Current"));
        entries.add(new BasicNameValuePair("household.currentAddress.addrLine1", address));
        entries.add(new BasicNameValuePair("household.currentAddress.apt", ""));
        entries.add(new BasicNameValuePair("household.currentAddress.building", ""));
        entries.add(new BasicNameValuePair("household.currentAddress.poBox", ""));
        entries.add(new BasicNameValuePair("household.currentAddress.ruralRoute", ""));
        entries.add(new BasicNameValuePair("household.currentAddress.suite", ""));
        entries.add(new BasicNameValuePair("household.currentAddress.city", parcel.getCity()));
        entries.add(new BasicNameValuePair("household.currentAddress.state", parcel.getState()));
        entries.add(new BasicNameValuePair("household.currentAddress.zipCode", zip));
        entries.add(new BasicNameValuePair("household.currentAddress.street", ""));
        entries.add(new BasicNameValuePair("household.currentAddress.ocCity", ""));
        entries.add(new BasicNameValuePair("household.currentAddress.country", ""));
        entries.add(new BasicNameValuePair("household.currentAddress.ocMailingCode", ""));

        entries.add(new BasicNameValuePair("household.previousAddress.countryCd", "US"));
        entries.add(new BasicNameValuePair("household.previousAddress.addrLine1", ""));
        entries.add(new BasicNameValuePair("household.previousAddress.city", ""));
        entries.add(new BasicNameValuePair("household.previousAddress.state", ""));
        entries.add(new BasicNameValuePair("household.previousAddress.zipCode", ""));
        entries.add(new BasicNameValuePair("household.previousAddress.street", ""));
        entries.add(new BasicNameValuePair("household.previousAddress.ocCity", ""));
        entries.add(new BasicNameValuePair("household.previousAddress.country", ""));
        entries.add(new BasicNameValuePair("household.previousAddress.ocMailingCode", ""));

        entries.add(new BasicNameValuePair("household.propertyAddress.countryCd", "US"));
        entries.add(new BasicNameValuePair("household.propertyAddress.addrLine1", ""));
        entries.add(new BasicNameValuePair("household.propertyAddress.apt", ""));
        entries.add(new BasicNameValuePair("household.propertyAddress.building", ""));
        entries.add(new BasicNameValuePair("household.propertyAddress.ruralRoute", ""));
        entries.add(new BasicNameValuePair("household.propertyAddress.suite", ""));
        entries.add(new BasicNameValuePair("household.propertyAddress.city", ""));
        entries.add(new BasicNameValuePair("household.propertyAddress.state", parcel.getState()));
        entries.add(new BasicNameValuePair("household.propertyAddress.zipCode", ""));

        entries.add(new BasicNameValuePair("household.crossIndex.clientSearch.policyNumber", ""));
        entries.add(new BasicNameValuePair("household.crossIndex.clientSearch.countryCd", ""));
        entries.add(new BasicNameValuePair("household.crossIndex.clientSearch.addrTypeCd", ""));
        entries.add(new BasicNameValuePair("household.crossIndex.clientSearch.firstName", parcel.getOwner().getFirst()));
        entries.add(new BasicNameValuePair("household.crossIndex.clientSearch.lastName", parcel.getOwner().getLast()));
        entries.add(new BasicNameValuePair("household.crossIndex.clientSearch.address", address));
        entries.add(new BasicNameValuePair("household.crossIndex.clientSearch.city", parcel.getCity()));
        entries.add(new BasicNameValuePair("household.crossIndex.clientSearch.state", parcel.getState()));
        entries.add(new BasicNameValuePair("household.crossIndex.clientSearch.zip", zip));

        // Years at the current address is always sent as a fixed 5 and is not taken from the
        // parcel.
        entries.add(new BasicNameValuePair("household.yearsAtCurrentAddress", "5"));

        return entries;
    }

    /**
     * Starts with fixed values that select the Continue action and a price-estimate transaction,
     * with customer search left unconfirmed. It then appends whatever FormUtils.getEntriesFromPage
     * returns for the five named fields of the page.
     */
    private static List<NameValuePair> getBaseFormElements(Document page) throws AllianceException {
        assert page != null;
        List<NameValuePair> entries = new ArrayList<>();
        entries.add(new BasicNameValuePair("method", "Continue"));
        entries.add(new BasicNameValuePair("alliance.easyQuoteTransactionTypeCd", "Price_Estimate"));
        entries.add(new BasicNameValuePair("household.disableCustomerSearch", "false"));
        entries.add(new BasicNameValuePair("household.crossIndex.clientConfirmed", "false"));
        entries.add(new BasicNameValuePair("household.customerSearchQuestion", "false"));

        entries.addAll(FormUtils.getEntriesFromPage(page, "PageIndex", "browserClosed", "handleSessionTimeout", "transactionFlag", "lockingFlag"));
        return entries;
    }
}
