/*
 * Builds the name/value pairs posted to add vehicles on a quote. It writes fixed control fields
 * first, then driver and vehicle counts from the quote input, then a few hidden fields copied from
 * the current page, then one block of fields per vehicle. The number of vehicle blocks is the
 * number of vehicle slots found on the page, not the number of input vehicles. Every vehicle gets
 * the first driver's zip code.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.auto.allstate.common.Driver;
import com.brirerel.vehicle.Vehicle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AddVehicleForm{
	
	
	public static List<NameValuePair> build(AutoApplicationContext appContext, int vehicleIndex) throws AllianceException{
		List<NameValuePair> entries = new ArrayList<>();
		Document page = appContext.getCurrentPage();
		AutoQuoteInput quoteInput = appContext.getQuoteInput();
		// Counts the vehicleInfo slots present in the current page's markup; this value, not the
		// input's vehicle count, bounds the loop below.
		int pageCapacity = getVehicleCapacity(page);
		
		entries.add(new BasicNameValuePair("PageIndex", "V"));
		entries.add(new BasicNameValuePair("vehicleToProcess", "" + vehicleIndex));
		entries.add(new BasicNameValuePair("vehicle.pgsMissing", "false"));
		entries.add(new BasicNameValuePair("vehicle.currentVehicleIndex", "" + vehicleIndex));
		entries.add(new BasicNameValuePair("enableCoveragesRedirect", "false"));
		entries.add(new BasicNameValuePair("currentIndex", "" + vehicleIndex));
		entries.add(new BasicNameValuePair("browserClosed", "false"));
		entries.add(new BasicNameValuePair("vehType", "10"));
		
		// Reports the full input vehicle count even when the page offers fewer slots than that.
		entries.add(new BasicNameValuePair("vehicle.numvehicles", "" + quoteInput.getVehicles().size()));
		entries.add(new BasicNameValuePair("vehicle.numdrivers", "1"));
		entries.add(new BasicNameValuePair("household.numDrivers", "" + quoteInput.getDrivers().size()));
		entries.add(new BasicNameValuePair("household.nonExcludedDrivers", "" + quoteInput.getDrivers().size()));
		entries.add(new BasicNameValuePair("vehicle.numUsageVehicles", "" + quoteInput.getVehicles().size()));
		entries.add(new BasicNameValuePair("vehicle.futureEffectiveItems", quoteInput.isFutureEffectiveItem() ? "1" : "0"));
		
		entries.addAll(FormUtils.getEntriesFromPage(page,
				"alliance.channelOfProcessing",
				"handleSessionTimeout",
				"transactionLockStatus",
				"household.currentAddress.zipCode"));
		
		
		// The first driver's zip is reused as every vehicle's postalCode, so an input with no
		// drivers throws here.
		String zip = quoteInput.getDrivers().get(0).getZip();
		
		// get(x) throws IndexOutOfBoundsException when the page has more slots than the input has
		// vehicles; for example, 3 slots and 2 vehicles fail at x=2. A page with no slots adds no
		// vehicle fields.
		for (int x=0; x<pageCapacity; x++){
			entries.addAll(getAddVehicleEntries(zip, quoteInput.getVehicles().get(x), x));
		}
		
		return entries;
	}
	
	/**
	 * Produces one vehicle's fields, each name prefixed with "vehicleInfo[n]." so several vehicles
	 * can share one form. With assertions enabled, the zip must be non-empty and the index within
	 * 0..3. Usage, distance and flag fields are fixed values; only year, make, model, class code,
	 * owner flag and zip vary.
	 */
	private static List<NameValuePair> getAddVehicleEntries(String zipcode, Vehicle vehicle, int vehicleIndex) throws AllianceException {
			
		assert zipcode != null;
		assert !zipcode.isEmpty();
		assert vehicle != null;
		assert vehicleIndex >= 0;
		assert vehicleIndex <= 3;
		
		final String prefix = "vehicleInfo[" + vehicleIndex + "].";
		Calendar today = Calendar.getInstance();
		// With current year Y, a model year of Y-9 gives a difference of 9 and is marked original
		// owner, while Y-10 gives 10 and is not.
		boolean originalOwner = (today.get(Calendar.YEAR) - vehicle.getYear()) < 10;
		
		List<NameValuePair> entries = new ArrayList<>();
		
		entries.add(new BasicNameValuePair(prefix.concat("territorySelected"), "0"));
		entries.add(new BasicNameValuePair(prefix.concat("modelYear"), "" + vehicle.getYear()));
		entries.add(new BasicNameValuePair(prefix.concat("manufacturer"), vehicle.getMake()));
		entries.add(new BasicNameValuePair(prefix.concat("model"), vehicle.getModel()));
		
		// Since each vehicle has fields with the same name and possible value each must be prefixed
		entries.add(new BasicNameValuePair(prefix.concat("ppvClassCd"), vehicle.getAttribute("ppvClassCd")));
		entries.add(new BasicNameValuePair(prefix.concat("ppvClassCd_selector"), vehicle.getAttribute("ppvClassCd")));
		
		// The vehicle's parking and usage details
		entries.add(new BasicNameValuePair(prefix.concat("estimatedAnnualDistance"), "7"));
		entries.add(new BasicNameValuePair(prefix.concat("vehUseCd"), "W"));
		entries.add(new BasicNameValuePair(prefix.concat("distanceOneWay"), "10"));
		
		// Purchase Date
		entries.add(new BasicNameValuePair(prefix.concat("purchaseDtMM"), "01"));
		entries.add(new BasicNameValuePair(prefix.concat("purchaseDtDD"), "01"));
		entries.add(new BasicNameValuePair(prefix.concat("purchaseDtYYYY"), "" + vehicle.getYear()));
		
		// Original owner
		entries.add(new BasicNameValuePair(prefix.concat("orginialOwnerInd"), originalOwner ? "true" : "false"));
		
		// Usages and parking
		entries.add(new BasicNameValuePair(prefix.concat("deliveryuse"), "false"));
		entries.add(new BasicNameValuePair(prefix.concat("lease"), "false"));
		entries.add(new BasicNameValuePair(prefix.concat("salvaged"), "false"));
		entries.add(new BasicNameValuePair(prefix.concat("carpoolInd"), "false"));
		entries.add(new BasicNameValuePair(prefix.concat("corporateownpartnership"), "false"));
		entries.add(new BasicNameValuePair(prefix.concat("deliveryuse"), "false"));
		
		entries.add(new BasicNameValuePair(prefix.concat("postalCode"), zipcode));
		
		return entries;
	}
	
	/**
	 * @param page
	 * @return the total possible vehicles on the page
	 */
	private static int getVehicleCapacity(Document page){
		// Probes indices 0 through 4 in order and stops at the first missing modelYear input, so
		// the result is the length of the unbroken run from index 0, between 0 and 5; inputs for
		// indices 0, 1 and 3 give 2.
		int capacity = 0; 
		
		for (int x=0; x<=4; x++){
			Elements element = page.select("[name=vehicleInfo[" + x + "].modelYear]");
			if (element.isEmpty())
				break;
			else
				capacity = x + 1;
		}
		
		return capacity;
	}
	
}
