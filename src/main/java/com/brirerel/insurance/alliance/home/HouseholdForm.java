/*
 * Builds the name/value pairs posted for the household step of a home-quote web form. getEntries
 * starts from defaults that are loaded once from a properties file next to this class, plus fields
 * copied from the current page. It then adds dates, fields driven by discounts, the vehicle count
 * and answers that depend on the page, and ends with the address, phone and occupant fields from
 * addParcel and addOccupant. Several fields are sent only when the jsoup Document held by the
 * context has a matching input or select, so the output depends on that page. Every date is
 * computed from the system clock at the moment of the call.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.Discount;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.Owner;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class HouseholdForm  {
	private static final Logger logger = Logger.getLogger(HouseholdForm.class.getName());
	/**
	 * Read-only map of the fixed form fields, filled once when the class initializes and shared by
	 * every call; getBaseFormElements copies it into each request.
	 */
	private static final Map<String, String> formDefaults;
	static {
		Map<String, String> temp = new HashMap<String, String>();
		try{
			Properties props = new Properties();
			// The name has no leading slash, so the file is looked up in this class's own package.
			try(InputStream in = HouseholdForm.class.getResourceAsStream("HouseholdFormDefaults.properties")){
				props.load(in);
			}
			// Properties holds keys and values as Object, so each is converted to a String before
			// it goes into the typed map.
			for(Entry<Object, Object> entry : props.entrySet()){
				temp.put(entry.getKey().toString(), entry.getValue().toString() );
			}
			formDefaults = Collections.unmodifiableMap(temp);
		}catch(IOException ex){
			// Turning the IOException into an unchecked exception makes class initialization fail,
			// so no caller ever sees a half-filled defaults map.
			throw new IllegalStateException("Unable to load HouseholdFormDefaults.properties");
		}
		
	}

	/**
	 * Assembles the whole request in order: base fields, effective date, discount fields, the
	 * vehicle count and credit field, the two "method" entries, the optional fields that depend on
	 * the page, and then the parcel data. The same name can appear more than once, as "method"
	 * does here, so the order of the list matters.
	 */
	public static List<NameValuePair> getEntries(HomeApplicationContext appContext) throws AllianceException {	
		HomeQuoteInput quoteInput = appContext.getQuoteInput();
		Document page = appContext.getCurrentPage();
		List<NameValuePair> entries = getBaseFormElements(page);
		// The early-signing discount moves the effective date seven days ahead; without it,
		// today's date is used.
		entries.addAll( getPolicyEffectiveDate( quoteInput.getDiscounts().contains(Discount.EARLY_SIGNING)  ) );
		
		// Either of the two discounts adds the same supporting-policy field, and holding both
		// still adds it only once.
		if(	quoteInput.getDiscounts().contains(Discount.MULTIPLE_POLICY)
			|| quoteInput.getDiscounts().contains(Discount.HOME_AND_AUTO) ){
			entries.add(new BasicNameValuePair("household.supportingPolicyBean.supportingPolicyAuto", "010"));
		}
		
		int numVehicles = quoteInput.getParcel().getNumberOfVehicles();
		// A vehicle count of zero or below is replaced by 2, so the field is never sent as 0 or
		// negative.
		if(numVehicles <= 0){
			numVehicles = 2; //default parameter
		}
		entries.add(new BasicNameValuePair("household.autoPriorInsuranceBean.totalVehicleInTheHouseholdCd", "" + numVehicles) );
		quoteInput.getPolicyGroup();
		entries.add(new BasicNameValuePair("household.creditScore", quoteInput.getPolicyGroup()) );
	
		entries.add(new BasicNameValuePair("method", "Continue to Dwelling >>"));
		entries.add(new BasicNameValuePair("method", "Save"));
		// Each of these checks sends a fixed answer only when the page actually has that control;
		// select returns an empty Elements when nothing matches.
		Elements elements = page.select("select[name=household.autoPriorInsuranceBean.priorBILimitAmt]");
		if(elements != null  && !elements.isEmpty()){
			entries.add(new BasicNameValuePair("household.autoPriorInsuranceBean.priorBILimitAmt", "30000/60000")  );
		}
		
		elements = page.select("select[name=household.currentInsuranceBean.yearsWithPriorCarrier]");
		if(elements != null  && !elements.isEmpty()){
			entries.add(new BasicNameValuePair("household.currentInsuranceBean.yearsWithPriorCarrier", "120")  );
		}
		
		// The expiration date is sent only when the page shows the month input, and all three date
		// parts are added together.
		elements = page.select("input[name=household.currentInsuranceBean.expDateMM]");
		if(elements != null  && !elements.isEmpty()){
			entries.addAll( getCurrentInsuranceExpirationDate() );
		}
		
		elements = page.select("select[name=household.earthquakePolicyIssuedInd]");
		if(elements != null  && !elements.isEmpty()){
			entries.add(new BasicNameValuePair("household.earthquakePolicyIssuedInd", "false")  );
		}
			
		// Address, phone and occupant fields come last and are appended after everything above.
		entries.addAll( addParcel(quoteInput.getParcel(), quoteInput.getDiscounts(), page) );
		
		return entries;
	}
	
	/**
	 * Pads one-digit values with a leading zero, so 7 gives "07" and 12 gives "12". It is only
	 * called with a day or a month here, which are always 1 or more.
	 */
	private static String asTwoDigits( int value ){
		return  (  value < 10 ? "0" + value : "" + value);
	}
	
	/**
	 * Sets the current-insurance expiration to 14 days after today and splits it into two-digit
	 * day and month plus a four-digit year.
	 */
	private static List<NameValuePair> getCurrentInsuranceExpirationDate(){
		List<NameValuePair> entries = new ArrayList<NameValuePair>();
		Calendar expirationDate = Calendar.getInstance();
		expirationDate.add(Calendar.DAY_OF_MONTH, 14);
		
		//this only accounts for leap year
		if(expirationDate.get(Calendar.MONTH) == Calendar.FEBRUARY &&  expirationDate.get(Calendar.DAY_OF_MONTH) == 29 ){
			expirationDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		int day = expirationDate.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at zero, so adding 1 turns the month into the 1–12 number shown on
		// the form.
		int month = expirationDate.get(Calendar.MONTH) + 1;
		int year = expirationDate.get(Calendar.YEAR);
		
		entries.add(new BasicNameValuePair("household.currentInsuranceBean.expDateDD", asTwoDigits(day)) );
		entries.add(new BasicNameValuePair("household.currentInsuranceBean.expDateMM", asTwoDigits(month)) );
		entries.add(new BasicNameValuePair("household.currentInsuranceBean.expDateYYYY", "" + year) );
		
		return entries;
	}
	
	/**
	 * Builds the current-address and property-address fields from the same parcel values, then the
	 * occupant entries, the optional phone number and the occupant counts.
	 */
	private static List<NameValuePair> addParcel(Parcel parcel, List<Discount> requestedDiscounts, Document currentPage){
		assert( parcel != null );
		List<NameValuePair> entries = new ArrayList<NameValuePair>();
		entries.add(new BasicNameValuePair("agentFormBean.stateCd", parcel.getState())  );
		String address = parcel.getAddress();
		// Addresses longer than 25 characters are cut to their first 25; a null address is sent as
		// null.
		if(address != null && address.length() > 25){
			address = address.substring(0, 25);
		}
		
		entries.add(new BasicNameValuePair("household.currentAddress.addrLine1", address)  );
		entries.add(new BasicNameValuePair("household.currentAddress.addrTypeCd", "Current")  );
		entries.add(new BasicNameValuePair("household.currentAddress.apt", "")  );
		entries.add(new BasicNameValuePair("household.currentAddress.building", "")  );
		entries.add(new BasicNameValuePair("household.currentAddress.city", parcel.getCity())  );
		entries.add(new BasicNameValuePair("household.currentAddress.country", "")  );
		entries.add(new BasicNameValuePair("household.currentAddress.countryCd", "US")  );
		entries.add(new BasicNameValuePair("household.currentAddress.ocCity", "")  );
		entries.add(new BasicNameValuePair("household.currentAddress.ocMailingCode", "")  );
		entries.add(new BasicNameValuePair("household.currentAddress.poBox", "")  );
		entries.add(new BasicNameValuePair("household.currentAddress.ruralRoute", "")  );
		entries.add(new BasicNameValuePair("household.currentAddress.state", parcel.getState())  );
		entries.add(new BasicNameValuePair("household.currentAddress.street", "")  );
		entries.add(new BasicNameValuePair("household.currentAddress.suite", "")  );
		
		String zip = parcel.getZip();
		// A ZIP longer than five characters is cut to its first five, so "12345-6789" becomes
		// "12345". The shortened value is used for both addresses and for initZip.
		if(zip != null && zip.length() > 5){
			zip = zip.substring(0, 5);
		}
		
		entries.add(new BasicNameValuePair("household.currentAddress.zipCode", zip)  );
		entries.add(new BasicNameValuePair("household.propertyAddress.addrLine1", address)  );	
		entries.add(new BasicNameValuePair("household.propertyAddress.apt", "")  );
		entries.add(new BasicNameValuePair("household.propertyAddress.building", "")  );	
		entries.add(new BasicNameValuePair("household.propertyAddress.city", parcel.getCity())  );
		entries.add(new BasicNameValuePair("household.propertyAddress.countryCd", "US")  );
		entries.add(new BasicNameValuePair("household.propertyAddress.ruralRoute", "")  );
		entries.add(new BasicNameValuePair("household.propertyAddress.state", parcel.getState())  );
		entries.add(new BasicNameValuePair("household.propertyAddress.suite", "")  );
		entries.add(new BasicNameValuePair("household.propertyAddress.zipCode", zip)  );
		entries.add(new BasicNameValuePair("initZip", zip)  );
		
		entries.add(new BasicNameValuePair("household.emailAddr", "")  );
		entries.add(new BasicNameValuePair("household.highestEducationByInsuredOrSpouse", "1")  );
		
		Owner owner = parcel.getOwner();
		entries.addAll( addOccupant(owner, 0, parcel.getState(), requestedDiscounts, currentPage) );
	
		// When the owner is not single, a second occupant is built from a copy of the owner with
		// the opposite sex flag and sent at index 1, which also makes the occupant count 2.
		if(!owner.isSingle()){
			Owner spouse = new Owner(parcel.getOwner());
			spouse.setMale(!  owner.isMale() );
			spouse.setFirst("SPOUSE");
			entries.addAll( addOccupant(spouse, 1, parcel.getState(), requestedDiscounts, currentPage) );
		}	
		
		String phone = owner.getPhone();
		
		// The phone number is filled in only if the page has the field and it is still empty; a
		// value that is already there is left alone.
		Elements elements = currentPage.select("[name=communications[0].phoneNumber]");
		if(elements != null && !elements.isEmpty() ){
			if(elements.get(0).val().isEmpty()){
				// First it tries an 11-character number, skipping the leading character and using
				// the next three as the area code. For example, "12223334444" gives area code
				// "222" and number "3334444".
				if(phone == null || phone.length() != 11 ||
						phone.startsWith("+555") || phone.contains("1234567")){
					// Next it tries a 10-character number, using the first three characters as the
					// area code, so "2223334444" gives "222" and "3334444". If neither form is
					// accepted, the three phone fields are sent blank.
					if(phone == null || phone.length() != 10 ||
							phone.startsWith("555") || phone.contains("1234567")){
						entries.add(new BasicNameValuePair("communications[0].phoneTypeCd", "")  );
						entries.add(new BasicNameValuePair("communications[0].areaCode", "")  );
						entries.add(new BasicNameValuePair("communications[0].phoneNumber", "")  );
					}
					else{
						String areaCode = phone.substring(0, 3);
						phone =  phone.substring(3);
						
						entries.add(new BasicNameValuePair("communications[0].phoneTypeCd", "08")  );
						entries.add(new BasicNameValuePair("communications[0].areaCode", areaCode)  );
						entries.add(new BasicNameValuePair("communications[0].phoneNumber", phone)  );
					}
				}
				else{
					String areaCode = phone.substring(1, 4);
					phone =  phone.substring(4);
					
					entries.add(new BasicNameValuePair("communications[0].phoneTypeCd", "08")  );
					entries.add(new BasicNameValuePair("communications[0].areaCode", areaCode)  );
					entries.add(new BasicNameValuePair("communications[0].phoneNumber", phone)  );
				}
				
			}
			else{
				logger.info("Skipping phone number  - one already exists.");
			}
		}
		
		// Both occupant-count fields follow the same rule as the second occupant: 1 for a single
		// owner, otherwise 2.
		entries.add(new BasicNameValuePair("household.numberOfOccupants", (owner.isSingle() ? "1" : "2"))  );
		entries.add(new BasicNameValuePair("household.numberOfOccupantsEnd", (owner.isSingle() ? "1" : "2"))  );
		
		// The boarder count is taken from the parcel's number of occupants, not from the occupant
		// entries built above.
		entries.add(new BasicNameValuePair("household.numBoarders", "" + parcel.getNumberOfOccupants())  );
		entries.add(new BasicNameValuePair("household.numDogs", "0")  );
	
		
		return entries;
		
	}
	
	/**
	 * Builds the indexed fields for one occupant. Index 0 is the insured and index 1 the
	 * coinsured, and the index sets both the field prefix and occupantNumber (index + 1).
	 */
	private static List<NameValuePair> addOccupant(Owner owner, int index,  String state, List<Discount> requestedDiscounts, Document currentPage){
		assert( index == 0 || index == 1 );
		assert( owner.getAge() >= 16 );
		assert( requestedDiscounts != null );
		
		List<NameValuePair> entries = new ArrayList<NameValuePair>();
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].accidentsInd", "false")  );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].age", "" + owner.getAge())  );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].declareIncidentOverrideInd", "false")  );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].disabledReasonForWavingMVRInd", "false")  );
		// The check always looks for occupant 0's select, so when that control exists the
		// occupation field is added for whichever index is being built.
		Elements elements = currentPage.select("select[name=occupantInfo[0].occupationClassCd]");
		if(elements != null && !elements.isEmpty()){
			entries.add(new BasicNameValuePair("occupantInfo[" + index + "].occupationClassCd", "EM")  );
		}
		Calendar dob = Calendar.getInstance();		
		// Subtracting the age in years and then one more day puts the birthday on yesterday, so
		// the person has already reached the given age. For example, with age 40 on 10 March, the
		// date of birth becomes 9 March forty years back.
		dob.add(Calendar.YEAR, -owner.getAge());
		dob.add(Calendar.DAY_OF_MONTH, -1);
		String mm =  "" + ( dob.get(Calendar.MONTH) + 1);
		if(mm.length() == 1){
			mm = "0" + mm;
		}
		
		String dd = "" + dob.get(Calendar.DAY_OF_MONTH);
		if(dd.length() == 1){
			dd = "0" + dd;
		}		
		
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].dobMM", mm)  );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].dobYYYY", "" + dob.get(Calendar.YEAR) )  );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].dobDD", dd)  );
		
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].dobMasked", "false")  );
		// For index 1 the first name is always the literal "spouse", whatever first name the Owner
		// passed in has; the last name comes from the Owner in both cases.
		if(index == 0){
			entries.add(new BasicNameValuePair("occupantInfo[" + index + "].firstName", owner.getFirst()) ); 
			entries.add(new BasicNameValuePair("occupantInfo[" + index + "].lastName", owner.getLast()) ); 		
		}
		else{
			entries.add(new BasicNameValuePair("occupantInfo[" + index + "].firstName", "spouse") ); 		
			entries.add(new BasicNameValuePair("occupantInfo[" + index + "].lastName", owner.getLast()) ); 		
		}
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].goodHandsInd", "false") ); 
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].insuredOrPrincipalRoleCd", (index == 0 ? "Insured" : "Coinsured") ) );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].licenseMasked", "false") ); 
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].licenseNumberMasked", "") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].middleInitial", "") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].mvrStatus", "Not Ordered") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].mvrWaiveReasonCd", "") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].mvrWaiveReasonCdSelected", "") );
		
		
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].numAtFaultAccidents", "0") );
		// The comp-loss count is sent only for the first occupant.
		if(index == 0){
			entries.add(new BasicNameValuePair("occupantInfo[" + index + "].numCompLosses", "0") );
		}
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].numMajorViolation", "0") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].numMinorViolation", "0") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].numNonFaultAccidents", "0") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].violationInLastThreeYearsInd", "false") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].occupantNumber", "" +(index + 1) ) );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].ssn1Shadow", "") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].ssn2Shadow", "") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].ssn3", "") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].ssnMasked", "false") );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].stateLicensed", state) );
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].suffix", "") );	
		entries.add(new BasicNameValuePair("occupantInfo[" + index + "].otherLanguages", "")  );
		// The preferred-language field is also sent only for the first occupant.
		if(index == 0){
			entries.add(new BasicNameValuePair("occupantInfo[" + index + "].preferredLanguage", "")  );
		}
		return entries;		
	}
	
	/**
	 * The defaults come first and the fields read from the page for the listed names follow;
	 * HashMap gives no fixed order for the defaults.
	 */
	private static List<NameValuePair> getBaseFormElements(Document page) throws AllianceException{
		assert( page != null );
		List<NameValuePair> entries = new ArrayList<NameValuePair>();
		for(Entry<String, String> entry : formDefaults.entrySet() ){
			entries.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}

		entries.addAll( FormUtils.getEntriesFromPage(page, "alliance.iaRolloverInd", "alliance.transactionSavedInd",
				"alliance.centralSiteReplay", "securityRole", "submitCal-calendarframeTransDate",  
				"transactionFlag", "readOnlyInd", "ResetSupportingPolicyCheckboxes",
				"companyCode", "functionType", "lineType","ratingState") );			

		return entries;
	}
	

	/**
	 * Sets the policy effective date, which is today or seven days later, and splits it into
	 * two-digit day and month plus a four-digit year.
	 */
	private static List<NameValuePair>   getPolicyEffectiveDate(boolean applyFutureEffectiveDate){
		List<NameValuePair> entries = new ArrayList<NameValuePair>();
		Calendar effectiveDate = Calendar.getInstance();
		if(applyFutureEffectiveDate){
			effectiveDate.add(Calendar.DAY_OF_MONTH, 7);
		}
		//this only accounts for leap year
		if(effectiveDate.get(Calendar.MONTH) == Calendar.FEBRUARY &&  effectiveDate.get(Calendar.DAY_OF_MONTH) == 29 ){
			effectiveDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		String mm =  "" + ( effectiveDate.get(Calendar.MONTH) + 1);
		if(mm.length() == 1){
			mm = "0" + mm;
		}
		
		String dd = "" + effectiveDate.get(Calendar.DAY_OF_MONTH);
		if(dd.length() == 1){
			dd = "0" + dd;
		}
		
		// Day, month and year are added in that order, next to each other in the request.
		entries.add(new BasicNameValuePair("household.effDateDD", dd) );
		entries.add(new BasicNameValuePair("household.effDateMM", mm) );
		entries.add(new BasicNameValuePair("household.effDateYYYY", "" +  effectiveDate.get(Calendar.YEAR) ) );
		
		return entries;
	}

}
