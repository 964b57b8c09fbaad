package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.alliance.StateNotAuthorizedException;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;

/**
 * Builds the household search posted from the Customer Verification page. Select and OK posts
 * differ only in the method value.
 */
public class CustomerVerificationForm {

    /**
     * Retrieves the entries on the Customer Verification Page.
     * @param appContext the application context
     * @return the entries needed to process the Customer Verification page
     * @throws AllianceException if the page is unexpected
     * @throws StateNotAuthorizedException if the state in the parcel is not authorized
     */
    public static List<NameValuePair> getEntries(final HomeApplicationContext appContext) throws AllianceException, StateNotAuthorizedException {
        HomeQuoteInput quoteInput = appContext.getQuoteInput();
        Document page = appContext.getCurrentPage();

        List<NameValuePair> entries = getBaseFormElements(page);
        entries.addAll(getHouseholdEntries(quoteInput.getParcel()));

        // Select submits the search for the primary household.
        entries.add(new BasicNameValuePair("method", "Select"));

        return entries;
    }

    /**
     * Retrieves the spouse entries on the Customer Verification Page.
     * @param appContext the application context
     * @return the entries needed to process the Customer Verification page
     * @throws AllianceException if the page is unexpected
     * @throws StateNotAuthorizedException if the state in the parcel is not authorized
     */
    public static List<NameValuePair> getSpouseEntries(final HomeApplicationContext appContext) throws AllianceException, StateNotAuthorizedException {
        HomeQuoteInput quoteInput = appContext.getQuoteInput();
        Document page = appContext.getCurrentPage();

        List<NameValuePair> entries = getBaseFormElements(page);
        entries.addAll(getHouseholdEntries(quoteInput.getParcel()));

        // OK is used for the spouse update.
        entries.add(new BasicNameValuePair("method", "OK"));

        return entries;
    }

    /**
     * Extracts the household search information from the parcel
     * @param parcel the parcel
     * @return the household search entries
     */
    private static List<NameValuePair> getHouseholdEntries(final Parcel parcel) {
        List<NameValuePair> entries = new ArrayList<>();

        String address = parcel.getAddress();
        // The address is cut to 25 characters. A null address is passed through unchanged.
        if(address != null && address.length() > 25) {
            address = address.substring(0, 25);
        }

        String zip = parcel.getZip();
        // The zip must be non-null. It is cut to five characters, so "78701-1234" is sent as
        // "78701".
        if(zip.length() > 5){
            zip = zip.substring(0, 5);
        }

        // Policy number and country are sent empty, so the search runs on name and address.
        entries.add(new BasicNameValuePair("clientSearch.policyNumber", ""));
        entries.add(new BasicNameValuePair("clientSearch.countryCd", ""));
        entries.add(new BasicNameValuePair("clientSearch.firstName", parcel.getOwner().getFirst()));
        entries.add(new BasicNameValuePair("clientSearch.lastName", parcel.getOwner().getLast()));
        entries.add(new BasicNameValuePair("clientSearch.address", address));
        entries.add(new BasicNameValuePair("clientSearch.city", parcel.getCity()));
        entries.add(new BasicNameValuePair("clientSearch.state", parcel.getState()));
        entries.add(new BasicNameValuePair("clientSearch.zip", zip));

        return entries;
    }

    private static List<NameValuePair> getBaseFormElements(final Document page) throws AllianceException {
        assert page != null;

        List<NameValuePair> entries = new ArrayList<>();

        //default values:
        entries.add(new BasicNameValuePair("", "true"));
        entries.add(new BasicNameValuePair("household.customerSearchQuestion", "false"));

        // No matching client record is selected.
        entries.add(new BasicNameValuePair("selectedClientSystemId", "none"));

        //values carried over from the page
        entries.addAll(FormUtils.getEntriesFromPage(page,
                "PageIndex",
                "browserClosed",
                "handleSessionTimeout",
                "transactionFlag",
                "lockingFlag",
                "crossIndexCompanyCodes"
        ));

        return entries;
    }
}
