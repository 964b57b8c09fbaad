/*
 * Moves a home-quote session from the dwelling page, through a replacement-cost step, to the
 * coverages page. execute first posts the town class form. It then runs an RCTCalculator and
 * copies its valuation id and prefill flag onto the shared HomeApplicationContext. Next it fetches
 * the calculator's redirect URL to land back on the dwelling page, and finally builds and posts
 * the dwelling form. That form starts from the context's latest form plus the current page's
 * inputs; fields are then filtered, overridden or defaulted from the page's selections, the
 * parcel, the quote input and the RCT results. The result is deduped, stored back as the latest
 * form and posted, and the response becomes the coverages page.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.data.property.ImprovementType;
import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.ResponseUtils;
import com.brirerel.insurance.alliance.TransactionHandler;
import com.brirerel.insurance.alliance.home.rct.RCTCalculator;
import com.brirerel.insurance.home.allstate.common.AlarmType;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Dwelling handler that places an RCT calculator round trip between the town class post and the
 * post that continues to coverages.
 */
public class RCT4DwellingHandler extends DwellingHandler{

	/**
	 * The logger takes its name from TransactionHandler's class, so its output follows that
	 * logger's configuration rather than one of its own.
	 */
	private static final Logger logger = Logger.getLogger(TransactionHandler.class.getName());

	public RCT4DwellingHandler(AllianceClient alliance) {
		super(alliance);
	}
	@Override
	public void execute(HomeApplicationContext appContext) throws AllianceException, IOException{
		// Checked before anything is posted, because the town class form and the RCT step both
		// assume the session is on the dwelling page.
		appContext.verifyOnDwellingPage();
		// Stores the town class response as the current page; continueToCoverages later reads fire
		// district and town class values from whatever page is current by then.
		getTownClass(appContext);

		// The calculator gets the client and the context; its results are read back through
		// getters only after execute returns.
		RCTCalculator rct = new RCTCalculator(alliance);
		rct.execute(appContext);
		appContext.setRctValuationId( rct.getValuationId() );
		appContext.setRctPrefill(rct.isPrefill());

		// On a 200 response this sets both the current page and the dwelling page to the
		// redirected page; any other status throws.
		returnToAlliance(appContext, rct.getRedirectUrl());

		// A short pause before going on. An interrupt ends the pause and is passed on.
		try{
			//lets not get too hasty
			Thread.sleep(250l);
		}catch(InterruptedException e){
			Thread.currentThread().interrupt();
		}
		// Confirms the redirect really landed back on the dwelling page before the form is built
		// from it.
		appContext.verifyOnDwellingPage();

		// The roof geometry, year built and pool flag from the RCT step are used only as fallbacks
		// when the page or parcel gives no value.
		continueToCoverages(appContext, rct.getRoofGeometryCode(), rct.getYearBuilt(), rct.hasPoolOrHotTub());
		appContext.verifyOnCoveragesPage();
	}

	protected void continueToCoverages(HomeApplicationContext appContext, 
		String roofGeometryCode,
		int yearBuilt,
		boolean poolOrHotTub) throws AllianceException, IOException{

		// The form target is read from the page before any entries change, so the post goes where
		// the current page's form points.
		Document currentPage = appContext.getCurrentPage();
		URI target = getFormTarget(currentPage);
		// Entries from the previous post are merged with the current page's inputs and deduped, so
		// fields the page did not repeat are still submitted.
		List<NameValuePair> entries = appContext.getLatestForm();
		entries.addAll( FormUtils.getInputsFromPage(currentPage) );
		entries = FormUtils.dedupe(entries);

		//set the continue value
		entries = FormUtils.filter(entries, "method", "addressToBeInsured.zipCode", "continue22222", "continue2224");
		// method and the two continue fields were filtered out just above, so this is the single
		// method entry submitted.
		entries.add( new BasicNameValuePair("method", "Continue to Coverages >>") );

		//override the town class values w/ what's on currentPage
		String[] fields = new String[]{ "dwelling.identifyFireDeptInd", "dwelling.isFireDistrictOrdered",
			"dwelling.taxingFireDepartmentInd", "dwelling.replacementCost.resetValuationProcessDtInd",
			"dwelling.replacementCost.rctAccessStatusCd", "dwelling.replacementCost.rctDetailsRecievedInd",
			"dwelling.replacementCost.rctPrefillRequiredInd",
			"dwelling.tclass.fireDistrictName", "dwelling.tclass.townClassCd", "dwelling.tclass.countyName", 
			"tclass.alternateCountyName", "tclass.alternateFireDistrictName", "dwelling.tclass.distanceToFireStation", "MilesToFireDept" };
		// Dropping these names first and then re-adding them from the page means the page's values
		// replace any carried over from the town class post.
		entries = FormUtils.filter(entries, fields );

		entries.addAll( FormUtils.getEntriesFromPage(currentPage, fields) );

		//no fire district selected: use the first non-empty option
		Elements elements = currentPage.select("select[name=" + "dwelling.tclass.fireDistrict" + "]");
		// Only acts when the fire district select exists and has no selected value. For example,
		// options "", "A12", "B7" give "A12", which becomes the default for both fireDistrict and
		// cityCd.
		if( elements != null && !elements.isEmpty()){

			Element select = elements.first();
			if( select.select("option[selected]").val().isEmpty() ){

				Elements choices = select.children();
				Element best = null;

				for(Element choice : choices ){
					if( !choice.val().equalsIgnoreCase(""))
					{
						best = choice;
						break;
					}
				}

				if( best != null ){
					entries = FormUtils.setDefaultValue(entries, "dwelling.tclass.fireDistrict", best.val() );
					entries = FormUtils.setDefaultValue(entries, "dwelling.tclass.cityCd", best.val() );
				}
			}
		}

		//MilesToFireDept: distance to fire station, else MilesToFireDept, else 1
		String milesToFireStation = FormUtils.getValue( entries, "dwelling.tclass.distanceToFireStation");
		// Fallback chain: for example, an empty distanceToFireStation and an absent
		// MilesToFireDept end in "1" at the next check.
		if( milesToFireStation == null || milesToFireStation.isEmpty() ){
			milesToFireStation = FormUtils.getValue( entries, "MilesToFireDept");
		}

		if(milesToFireStation == null || milesToFireStation.isEmpty()){
			milesToFireStation  = "1";
		}
		entries = FormUtils.setDefaultValue(entries, "MilesToFireDept", milesToFireStation );
		// Hydrant distance defaults to an empty string rather than being left out.
		entries = FormUtils.setDefaultValue(entries, "dwelling.tclass.distanceToHydrant", "" );

	//replacement cost stuff	
		//drop the replacement cost amounts and the oil tank count
		entries = FormUtils.filter(entries, "dwelling.replacementCost.roofReplacementCost",
			"dwelling.replacementCost.totalInsurableReplCostAmt",
			"dwelling.numOfInitialOilTanks" );

		// Forced regardless of what the page or earlier form held.
		entries = FormUtils.override( entries, "mandatoryCreditOrderStatus", "Order");

		//Is the home in course of construction? No
		entries = FormUtils.override(entries, "dwelling.dwellCourseOfConstruction", "false" );

		//Dwelling Use Code = 1
		entries = FormUtils.override(entries, "dwelling.dwellUseCd", "1" );

		//number of families = 1
		entries = FormUtils.override(entries, "dwelling.replacementCost.numUnits", "1" );

		//auto select the option to let the system select the rebuild cost
		entries = FormUtils.override(entries, "dwelling.replacementCost.selectValue", "false" );

		//Number of Mortgagees = 1
		entries = FormUtils.override( entries, "dwelling.numMortgages", "1" );

		//Ranking Rule
		entries = FormUtils.override( entries, "dwelling.newBusinessPremiumQuestion", "false" );
		entries = FormUtils.override( entries, "dwelling.renewalPremSentToApplicantRule", "false" );
		// Overrides the rctPrefillRequiredInd that was just re-read from the page, so false is
		// what gets submitted.
		entries = FormUtils.override( entries, "dwelling.replacementCost.rctPrefillRequiredInd", "false" );
		entries = FormUtils.override( entries, "dwelling.replacementCost.replCostReCalcNeededInd", "false" );

		// Most remaining defaults come from this parcel, so it must not be null.
		Parcel parcel = appContext.getQuoteInput().getParcel();

		//constructionCd - use value selected in page, otherwise FN
		elements = currentPage.select("select[name=dwelling.replacementCost.constructionCd] option[selected]");
		// Counts only when exactly one option is selected; with none selected or several selected,
		// the code falls back to "FN".
		if(elements != null && elements.size() == 1){
			entries = FormUtils.setDefaultValue( entries, "dwelling.replacementCost.constructionCd", elements.get(0).val() );
		}else{
			entries = FormUtils.setDefaultValue( entries, "dwelling.replacementCost.constructionCd", "FN" );
		}

		//roofGeometryCode
		elements = currentPage.select("select[name=dwelling.replacementCost.roofGeometryCd] option[selected]");
		if(elements != null && elements.size() == 1){
			entries = FormUtils.setDefaultValue( entries, "dwelling.replacementCost.roofGeometryCd", elements.get(0).val() );
		}else{
			// With no single selected option, the roof geometry code from the RCT step is used.
			entries = FormUtils.setDefaultValue( entries, "dwelling.replacementCost.roofGeometryCd", roofGeometryCode );
		}

		entries = FormUtils.setDefaultValue(entries, "dwelling.replacementCost.hailResistantRoofInd", "false" );

		//town house
		String townhouse = FormUtils.getValue(entries, "dwelling.replacementCost.townHouse");
		// Written only when the form has no townhouse value; a parcel whose improvement type is
		// TOWNHOUSE gives "true", and every other type gives "false".
		if( townhouse == null || townhouse.isEmpty() ){
			if(parcel.getImprovementType() == ImprovementType.TOWNHOUSE ){
				entries = FormUtils.override(entries, "dwelling.replacementCost.townHouse", "true");
			}else{
				entries = FormUtils.override(entries, "dwelling.replacementCost.townHouse", "false");
			}
		}

		//year roof installed
		int roofAge = parcel.getRoofAge();
		Calendar now = Calendar.getInstance();
		// Year installed is the current calendar year minus the parcel's roof age; for example, a
		// roof age of 12 gives the current year minus 12.
		int yearRoofInstalled = now.get(Calendar.YEAR) - roofAge;
		entries = FormUtils.override(entries, "dwelling.replacementCost.yearRoofInstalled", "" + yearRoofInstalled );

		//dwelling.replacementCost.yearBuilt
		entries = FormUtils.override(entries, "dwelling.replacementCost.yearBuilt", "" + parcel.getYearBuilt() );
		
		//dwelling.isOriginalOwner
		entries.add( new BasicNameValuePair("dwelling.isOriginalOwner", RCT4TownClassForm.isOriginalOwner(parcel)?"true":"false" ) );

		//dwelling.replacementCost.rctDetailsRecievedInd
		entries = FormUtils.override( entries, "dwelling.replacementCost.rctDetailsRecievedInd", "true");

		elements = currentPage.select("select[name=" + "dwelling.poolOrHotTubInd" + "]");
		if( elements != null && !elements.isEmpty()){
			Element element = elements.first();
			if( element.select("option[selected]").val().isEmpty() ){
				// The RCT step's pool or hot tub result fills this in only when the page's select
				// exists with nothing selected.
				entries.add( new BasicNameValuePair( "dwelling.poolOrHotTubInd", poolOrHotTub?"true":"false") );
			}
		}

		//default total room count to 7 when empty
		elements = currentPage.select("input[name=" + "dwelling.replacementCost.totalRoomCount" + "]");
		if(elements != null && !elements.isEmpty()){
			Element element = elements.first();
			// A missing value and an empty value are both treated as unset and replaced with 7.
			if( element.val() == null || element.val().isEmpty() ){
				entries = FormUtils.override(entries, "dwelling.replacementCost.totalRoomCount", "7" );
			}
		}

		elements = currentPage.select("select[name=" + "dwelling.windstormLoss.secondaryWaterResistance" + "]");
		if(elements != null && !elements.isEmpty()){
			Element element = elements.first();
			if( element.select("option[selected]").val().isEmpty() ){
				// Defaults to false only when the page offers the select and no option is chosen.
				entries = FormUtils.override(entries, "dwelling.windstormLoss.secondaryWaterResistance", "false" );
			}
		}

		elements = currentPage.select("select[name=" + "dwelling.replacementCost.laminatedWindows" + "]");
		if(elements != null && !elements.isEmpty()){
			Element element = elements.first();
			if( element.select("option[selected]").val().isEmpty() ){
				// Applies only when nothing is selected; the unconditional override further down
				// still sets this field to false afterwards.
				entries = FormUtils.override(entries, "dwelling.replacementCost.laminatedWindows", "true" );
			}
		}

		//wiring improvement year, except in CA
		if( !appContext.getQuoteInput().getParcel().getState().equals("CA") ){
			// Added only when the page actually has the wiring year input, using the parcel's year
			// built as the improvement year.
			if( FormUtils.exists(currentPage, "input[name=dwelling.renovationsBean.wiringImprovementYear]") ){
				entries.add( new BasicNameValuePair("dwelling.renovationsBean.wiringImprovementYear", "" + parcel.getYearBuilt() ) );
			} 
		}

		//set our purchase date
		Calendar soldDate = parcel.getOwner().getSoldDate();
		// Without a recorded sale, the purchase date defaults to January 1 of the parcel's year
		// built.
		if( soldDate == null ){
			soldDate = Calendar.getInstance();
			soldDate.set(Calendar.MONTH, Calendar.JANUARY );	
			soldDate.set(Calendar.DAY_OF_MONTH, 1 );
			soldDate.set(Calendar.YEAR, parcel.getYearBuilt() );
		}	

		//if the purchase date is before the year built, use the year built
		if( parcel.getYearBuilt() > soldDate.get(Calendar.YEAR)){
			soldDate.set(Calendar.YEAR, parcel.getYearBuilt());
		}

		// Calendar months are zero-based, so one is added and a single digit is zero-padded; MARCH
		// (2) becomes "03".
		String mm = "" + (soldDate.get(Calendar.MONTH) + 1);
		if(mm.length() == 1 ){
			mm = "0" + mm;
		}

		int year = soldDate.get(Calendar.YEAR);
		// The year can be raised again by the RCT step's year built. For example, sold 1990,
		// parcel built 1985 and RCT built 1992 give 1992, while the month still comes from the
		// sale date.
		if( yearBuilt > year){
			year = yearBuilt;
		}

		// The same month and year go into the old, new and dwelling purchase-date fields, so all
		// three agree.
		entries = FormUtils.override(entries, "purdateOldMM", mm);
		entries = FormUtils.override(entries, "purdateOldYYYY",  "" + year);
		entries = FormUtils.override(entries, "dwelling.purchaseDtMM", mm);
		entries = FormUtils.override(entries, "dwelling.purchaseDtYYYY",  "" + year);
		entries = FormUtils.override(entries, "purdateNewMM", "" + mm );
		entries = FormUtils.override(entries, "purdateNewYYYY", "" + year);

		elements = currentPage.select("select[name=dwelling.renovationsBean.hasRenovations]");
		if( elements != null && !elements.isEmpty()){
			// Whenever the renovations select is present, it is answered false, whatever it
			// currently shows.
			entries.add( new BasicNameValuePair("dwelling.renovationsBean.hasRenovations", "false") );
		}

		//do we have a secondary geo area cd?
		elements = currentPage.select("select[name=dwelling.tclass.secondGeographicalAreaCd]");
		if( elements != null && !elements.isEmpty()){
			Element element = elements.first();
			// With no second geographic area chosen, the form marks the field as changed and
			// answers false.
			if( element.select("option[selected]").val().isEmpty() ){
				entries.add( new BasicNameValuePair("dwelling.tclass.secondGeoAreaCdChanged", "true") );
				entries.add( new BasicNameValuePair("dwelling.tclass.secondGeographicalAreaCd", "false") );
			}
		}

		//do we have a fire protection subscriber?
		elements = currentPage.select("select[name=dwelling.tclass.fireProtectionSubscriberInd]");
		if(elements != null && !elements.isEmpty()){
			Element element = elements.first();
			if( element.select("option[selected]").val().isEmpty() ){
				// With no subscriber answer chosen, adds the subscriber flag and a fire receipt
				// expiration date.
				entries.addAll(getFireProtectionSubscriberEntries());
			}			
		}
	
		elements = appContext.getCurrentPage().select("select[name=dwelling.homeShare]");
		if(elements != null && !elements.isEmpty()){
			// The homeShare answer is paired with a changed marker of "Y".
			entries = FormUtils.override(entries, "dwelling.homeShare", "false");
			entries = FormUtils.override(entries, "dwelling.homeShareChanged", "Y");
		}

		elements = appContext.getCurrentPage().select("select[name=dwelling.isLetterOfCompliance]");
		if(elements != null && !elements.isEmpty()){
			entries = FormUtils.override(entries, "dwelling.isLetterOfCompliance", "false" );
		}

		elements = appContext.getCurrentPage().select("select[name=dwelling.isLetterOfInterimControl]");
		if(elements != null && !elements.isEmpty()){
			entries = FormUtils.override(entries, "dwelling.isLetterOfInterimControl", "false" );
		}

		elements = appContext.getCurrentPage().select("select[name=dwelling.isLeadRelatedClaim]");
		if(elements != null && !elements.isEmpty()){
			entries = FormUtils.override(entries, "dwelling.isLeadRelatedClaim", "false" );
		}

		//City/Citywide: parcel city, else "NOT AVAILABLE", else the first non-empty option
		if( FormUtils.exists(currentPage, "select[name=household.currentAddress.cityCd]") ){
			Element element = currentPage.select("select[name=household.currentAddress.cityCd]" ).first();
			// Only runs when no city is selected. The search tries the parcel's city, then "NOT
			// AVAILABLE", then the first option with a non-empty value; for example, city
			// "Springfield" matches option text "SPRINGFIELD TWP" because matching is
			// case-insensitive.
			if( element.select("option[selected]").val().isEmpty() ){
				
				Elements cityOptions = element.select("option");
				Element cityCd = getFirstElementContainingValue(cityOptions, parcel.getCity());

				if( cityCd == null ){
					cityCd = getFirstElementContainingValue(cityOptions, "NOT AVAILABLE");
				}

				if( cityCd == null && cityOptions != null && !cityOptions.isEmpty()){
					for(Element option : cityOptions){
						if( !option.val().isEmpty()){
							cityCd = option;
							break;
						}
					}
				}

				if( cityCd != null ){
					entries = FormUtils.override(entries, "household.currentAddress.cityCd", cityCd.val());
				}
			}
		}	

		// These defaults cover hidden and CEA fields so that each of them is present in the post.
		entries = FormUtils.setDefaultValue(entries, "alliance.facadeDebugOptionCd", "");
		entries = FormUtils.setDefaultValue(entries, "alliance.isLifeCrossSellDeepLinkLaunched", "");
		entries = FormUtils.setDefaultValue(entries, "alternateDwelling.ceaDwell.hiddenBasementPct", "");
		entries = FormUtils.setDefaultValue(entries, "alternateDwelling.ceaDwell.hiddenNumStories", "");
		entries = FormUtils.setDefaultValue(entries, "alternateDwelling.ceaDwell.crippleWallsBraced", "true");
		entries = FormUtils.setDefaultValue(entries, "alternateDwelling.ceaDwell.crippleWallsInd", "true");
		entries = FormUtils.setDefaultValue(entries, "alternateDwelling.ceaDwell.isdwellSecuredToFoundation", "false");
		entries = FormUtils.setDefaultValue(entries, "alternateDwelling.ceaDwell.isUnrepairedEQDamage", "");
		entries = FormUtils.setDefaultValue(entries, "alternateDwelling.ceaDwell.iswaterHeaterSecured", "false");
		entries = FormUtils.setDefaultValue(entries, "alternateDwelling.ceaDwell.residenceTypeCd", "");
		entries = FormUtils.setDefaultValue(entries, "alternateDwelling.ceaDwell.typeOfVerificationPerformed", "");
		// Set unconditionally after the conditional default above, so false is submitted either
		// way.
		entries = FormUtils.override( entries, "dwelling.replacementCost.laminatedWindows", "false");

		// Added last, just before the final dedupe, which settles any clash with same-named page
		// inputs.
		entries.addAll( getProtectiveDeviceEntries(appContext.getQuoteInput()) );

		// The deduped list is saved as the latest form before posting, so later steps start from
		// exactly what was submitted.
		entries = FormUtils.dedupe(entries);
		appContext.setLatestForm(entries);
		Document page = postFollowRedirects(target, entries);

		// The response is stored as the coverages page; execute then verifies it.
		appContext.setCoveragesPage(page);
	}

	/**
	 * Builds a date three months ahead, zero-padded. Adding 3 to a month of 11 rolls into February
	 * of the next year, giving MM "02" and bumping YYYY, and day 5 gives DD "05".
	 */
	private Collection<NameValuePair> getFireProtectionSubscriberEntries(){
		//fire receipt expiration date is three months from now
		Calendar now = Calendar.getInstance();
		now.add( Calendar.MONTH, 3 );

		String mm  = "" + (now.get(Calendar.MONTH) + 1 );
		if( mm.length() == 1 ){
			mm = "0" + mm;
		}

		String dd = "" + now.get(Calendar.DAY_OF_MONTH );
		if( dd.length() == 1 ){
			dd = "0" + dd;
		}

		String yyyy = "" + now.get(Calendar.YEAR);

		List<NameValuePair> entries = new ArrayList<NameValuePair>();
		entries.add( new BasicNameValuePair("dwelling.tclass.fireProtectionSubscriberInd", "true") );
		entries.add( new BasicNameValuePair("dwelling.tclass.fireReceiptExpirationDateMM", mm) );
		entries.add( new BasicNameValuePair("dwelling.tclass.fireReceiptExpirationDateDD",dd ) );
		entries.add( new BasicNameValuePair("dwelling.tclass.fireReceiptExpirationDateYYYY", yyyy ) );

		return entries;
	}

	/**
	 * Fire extinguisher, door lock and smoke detector are always added as true. LOCAL adds the two
	 * "LO" alarm entries, CENTRAL adds the two "CE" entries, and any other alarm type adds
	 * neither.
	 */
	private static List<NameValuePair> getProtectiveDeviceEntries(HomeQuoteInput quoteInput)
		throws AllianceException{
		List<NameValuePair> entries = new ArrayList<NameValuePair>();
		entries.add( new BasicNameValuePair( "dwelling.protectiveDeviceBean.fireExtinguisherInd", "true") );
		entries.add( new BasicNameValuePair( "dwelling.protectiveDeviceBean.doorLockCd", "true") );
		entries.add( new BasicNameValuePair( "dwelling.protectiveDeviceBean.protectionDeviceSmokeCd", "true") );

		if( quoteInput.getAlarmType() == AlarmType.LOCAL ){
			entries.add( new BasicNameValuePair( "dwelling.protectiveDeviceBean.protectionDeviceBurglarCdLocalBurglarAlarm", "LO") );
			entries.add( new BasicNameValuePair( "dwelling.protectiveDeviceBean.protectionDeviceFireCdLocalFireAlarm", "LO") );
		}else if( quoteInput.getAlarmType() == AlarmType.CENTRAL ){
			entries.add( new BasicNameValuePair( "dwelling.protectiveDeviceBean.protectionDeviceBurglarCdCentralBurglarAlarmP", "CE") );
			entries.add( new BasicNameValuePair( "dwelling.protectiveDeviceBean.protectionDeviceFireCdCentralFireAlarmP", "CE") );
		}

		return entries;
	}

	@Override
	protected void getTownClass(HomeApplicationContext appContext) throws AllianceException, IOException{
		// The target path is built from the session id. The form is saved as the latest form
		// before posting, and continueToCoverages later merges that saved form with the response
		// page stored as current.
		URI target = alliance.buildAbsoluteURI(RCT4TownClassForm.getTarget(appContext.getSessionId()));
		List<NameValuePair> entries = RCT4TownClassForm.getEntries(appContext);
		appContext.setLatestForm(entries);
		Document page = postFollowRedirects(target, entries);
		appContext.setCurrentPage(page);
	}
	/**
	 * Case-insensitive substring search that checks each option's value first, then its text, and
	 * returns the first hit or null. value must be non-null when elements is non-empty, since it
	 * is upper-cased on each comparison.
	 */
	private static Element getFirstElementContainingValue(Elements elements, String value){
		Element best = null;
		if( elements != null && !elements.isEmpty()){
			for(Element element : elements){
				if (element.val().toUpperCase().contains(value.toUpperCase()) ){
					best = element;
					break;
				}else if( element.hasText() && element.text().toUpperCase().contains(value.toUpperCase()) ){
					best = element;
					break;
				}
			}
		}
		return best;
	}	

	/**
	 * Fetches the RCT redirect; try-with-resources closes the response on every path.
	 */
	private void returnToAlliance(HomeApplicationContext appContext, URI redirectUrl) throws AllianceException, IOException{
		try{
			HttpGet get = new HttpGet(redirectUrl);
			try(CloseableHttpResponse response = alliance.followRedirects(get)){

				final int status = response.getStatusLine().getStatusCode();
				// Any status other than 200 consumes the body and throws
				// InvalidCredentialsException, which ends the flow before the dwelling page is
				// verified again.
				if( status != 200 ){
					EntityUtils.consumeQuietly(response.getEntity());
					throw new InvalidCredentialsException("GET on " + redirectUrl.toASCIIString() + " received unexpected status [" + status + "]");
				}

				if( status == 200 ){
					// The page is parsed against the client's current location after redirects, so
					// relative form targets on it resolve from there.
					Document page = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString() );
					appContext.setCurrentPage(page);
					// Recorded as both the current and the dwelling page, so later steps can
					// return to this version of the dwelling page.
					appContext.setDwellingPage(page);
				}else{
					EntityUtils.consumeQuietly(response.getEntity());
					throw new AllianceException("GET on " + redirectUrl.toASCIIString() + " received unexpected status [" + status + "]");
				}
			}
		}catch(UnsupportedEncodingException e){
			// Encoding failures while building or reading the request are rethrown wrapped as
			// AllianceException.
			throw new AllianceException(e);
		}
	}
}
