/*
 * Builds the name/value list that is posted to submit the EasyQuote form. getEntries puts the
 * fixed action fields and the page fields read through FormUtils first, then appends the owner's
 * name, a birth date derived from the owner's age, and the parcel's address. Current, previous and
 * property address blocks are all sent, but only the current block carries street, city and ZIP.
 * The form fields are read from the context's current page, so that page must be the form page
 * when getEntries is called.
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

public class EasyQuoteForm {

	/**
	 * Returns the base entries followed by the household entries, in the order of the two helper
	 * calls. Both inputs come from the context: the quote input, which the context never holds as
	 * null, and the current page.
	 */
	public static List<NameValuePair> getEntries(HomeApplicationContext appContext)
			throws AllianceException, StateNotAuthorizedException {
		HomeQuoteInput quoteInput = appContext.getQuoteInput();
		Document page = appContext.getCurrentPage();

		List<NameValuePair> entries = getBaseFormElements(page);
		entries.addAll(getHouseholdEntries(quoteInput.getParcel()));

		return entries;
	}

	private static List<NameValuePair> getHouseholdEntries(Parcel parcel) {
		List<NameValuePair> entries = new ArrayList<>();

		entries.add(new BasicNameValuePair("occupantInfo[0].firstName", parcel.getOwner().getFirst()));
		entries.add(new BasicNameValuePair("occupantInfo[0].lastName", parcel.getOwner().getLast()));
		entries.add(new BasicNameValuePair("occupantInfo[0].middleInitial", ""));
		entries.add(new BasicNameValuePair("occupantInfo[0].suffix", ""));

		// Derives a birth date from the age alone: today minus getAge() years, then one more day
		// back, so the owner turned that age the day before. Calendar.add carries across month and
		// year ends; on the 1st of a month, for example, the day becomes the last day of the
		// previous month.
		Calendar dob = Calendar.getInstance();
		dob.add(Calendar.YEAR, -parcel.getOwner().getAge()); // subtract years
		dob.add(Calendar.DAY_OF_MONTH, -1); // one day earlier
		// Calendar.MONTH is zero-based, hence the +1. The three parts are sent unpadded, so a
		// month of 3 goes out as "3".
		entries.add(new BasicNameValuePair("occupantInfo[0].dobMM", "" + (dob.get(Calendar.MONTH) + 1)));
		entries.add(new BasicNameValuePair("occupantInfo[0].dobYYYY", "" + dob.get(Calendar.YEAR)));
		entries.add(new BasicNameValuePair("occupantInfo[0].dobDD", "" + dob.get(Calendar.DAY_OF_MONTH)));

		// The street line is cut to its first 25 characters, and a null address skips the cut and
		// is sent as is. The ZIP is cut to 5 characters, so a nine-digit ZIP+4 keeps only its
		// first five.
		String address = parcel.getAddress();
		if (address != null && address.length() > 25) {
			address = address.substring(0, 25);
		}
		String zip = parcel.getZip();
		if (zip.length() > 5) {
			zip = zip.substring(0, 5);
		}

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

		// previous address blank
		entries.add(new BasicNameValuePair("household.previousAddress.countryCd", "US"));
		entries.add(new BasicNameValuePair("household.previousAddress.addrLine1", ""));
		entries.add(new BasicNameValuePair("household.previousAddress.city", ""));
		entries.add(new BasicNameValuePair("household.previousAddress.state", ""));
		entries.add(new BasicNameValuePair("household.previousAddress.zipCode", ""));
		entries.add(new BasicNameValuePair("household.previousAddress.street", ""));
		entries.add(new BasicNameValuePair("household.previousAddress.ocCity", ""));
		entries.add(new BasicNameValuePair("household.previousAddress.country", ""));
		entries.add(new BasicNameValuePair("household.previousAddress.ocMailingCode", ""));

		// Property address blank
		entries.add(new BasicNameValuePair("household.propertyAddress.countryCd", "US"));
		entries.add(new BasicNameValuePair("household.propertyAddress.addrLine1", ""));
		entries.add(new BasicNameValuePair("household.propertyAddress.apt", ""));
		entries.add(new BasicNameValuePair("household.propertyAddress.building", ""));
		entries.add(new BasicNameValuePair("household.propertyAddress.ruralRoute", ""));
		entries.add(new BasicNameValuePair("household.propertyAddress.suite", ""));
		entries.add(new BasicNameValuePair("household.propertyAddress.city", ""));
		entries.add(new BasicNameValuePair("household.propertyAddress.state", parcel.getState()));
		entries.add(new BasicNameValuePair("household.propertyAddress.zipCode", ""));

		return entries;
	}

	private static List<NameValuePair> getBaseFormElements(Document page)
			throws AllianceException {
		// The assert is checked only when assertions are enabled; otherwise a null page goes on to
		// FormUtils.
		assert page != null;

		List<NameValuePair> entries = new ArrayList<>();

		// Two fixed values come first. The rest is whatever FormUtils.getEntriesFromPage returns
		// for the five listed field names on the page.
		entries.add(new BasicNameValuePair("method", "Retrieve Data and Continue"));
		entries.add(new BasicNameValuePair("alliance.easyQuoteTransactionTypeCd", "Price_Estimate"));
		entries.addAll(FormUtils.getEntriesFromPage(page, "PageIndex", "browserClosed", "handleSessionTimeout",
				"transactionFlag", "lockingFlag"));

		return entries;
	}
}
