/*
 * Holds the state of one home quote as it moves through the form pages: the quote input, the last
 * page fetched for each step, and values picked up along the way. Each page setter also makes that
 * page the current one, and the isOnXPage methods test the current page by a word in its title.
 * The verify methods turn an unexpected page into an exception, preferring the error text found on
 * the page over a generic message. Setting the household page also reads the session id from its
 * form action.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AgentNumberMismatchException;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.ApplicationContext;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;

import java.util.logging.Logger;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class HomeApplicationContext extends ApplicationContext{
	private static final Logger logger = Logger.getLogger(HomeApplicationContext.class.getName());
	
	/**
	 * Never null: both the constructor and the setter reject null.
	 */
	private HomeQuoteInput quoteInput;
	
	/* keep these pages around for later */
	private Document householdPage;
	private Document dwellingPage;
	private Document coveragesPage;
	private Document rctPage;
	
	private String rctValuationId;
	
	private boolean rctPrefill;
	
	public HomeApplicationContext(HomeQuoteInput quoteInput) {
		super();
		
		if(quoteInput == null){
			throw new IllegalArgumentException("quoteInput is null");
		}
		
		this.quoteInput = quoteInput;
	}
	
	/**
	 * The verify methods share one pattern. When the page is not the expected one, a non-empty
	 * message from getErrorMessage is thrown. Otherwise the thrown message names the actual page
	 * title, or "null" when there is no page. verifyOnHouseholdPage differs only in its fallback.
	 */
	public void verifyOnEasyQuotePage() throws AllianceException {
		if(!isOnEasyQuotePage()){
			String errorMessage = getErrorMessage();
			if(errorMessage != null && ! errorMessage.isEmpty()){
				throw new AllianceException(errorMessage);
			}else{
				throw new AllianceException("Expected EasyQuote page, but on ["
					+ (getCurrentPage() == null ? "null" : getCurrentPage().title())
					+ "]");
			}
		}
	}
	
	public void verifyNotOnEasyQuotePage() throws AllianceException {
		if(isOnEasyQuotePage()){
			String errorMessage = getErrorMessage();
			if(errorMessage != null && ! errorMessage.isEmpty()){
				throw new AllianceException(errorMessage);
			}else{
				throw new AllianceException("Expected that I was past the EasyQuote page, but on ["
					+ (getCurrentPage() == null ? "null" : getCurrentPage().title())
					+ "]");
			}
		}
	}	
	
	public void verifyOnCoveragesPage() throws AllianceException {
		if(!isOnCoveragesPage()){
			String errorMessage = getErrorMessage();
			if(errorMessage != null && ! errorMessage.isEmpty()){
				throw new AllianceException(errorMessage);
			}else{
				throw new AllianceException("Expected Coverages page, but on ["
					+ (getCurrentPage() == null ? "null" : getCurrentPage().title())
					+ "]");
			}
		}
	}
	
	/**
	 * A missing Household page with no page error is reported as an AgentNumberMismatchException
	 * rather than a plain AllianceException, so callers can catch that case separately.
	 */
	public void verifyOnHouseholdPage() throws AllianceException {
		if(!isOnHouseholdPage()){
			String errorMessage = getErrorMessage();
			if(errorMessage != null && ! errorMessage.isEmpty()){
				throw new AllianceException(errorMessage);
			}else{
				throw new AgentNumberMismatchException("The credentials are valid, but unable to quote leads for the agent number.");
			}
		}
	}
	
	public void verifyNotOnHouseholdPage() throws AllianceException {
		if(isOnHouseholdPage()){
			String errorMessage = getErrorMessage();
			if(errorMessage != null && ! errorMessage.isEmpty()){
				throw new AllianceException(errorMessage);
			}else{
				throw new AllianceException("Expected Household page, but on ["
					+ (getCurrentPage() == null ? "null" : getCurrentPage().title())
					+ "]");
			}
		}
	}
	
	protected void verifyOnDwellingPage() throws AllianceException {
		if(!isOnDwellingPage()){
			String errorMessage = getErrorMessage();
			if(errorMessage != null && ! errorMessage.isEmpty()){
				throw new AllianceException(errorMessage);
			}else{
				throw new AllianceException("Expected Dwelling page, but on ["
					+ (getCurrentPage() == null ? "null" : getCurrentPage().title())
					+ "]");
			}
		}
	}
	

	public Document getHouseholdPage() {
		return householdPage;
	}

	/**
	 * Besides storing the page, this replaces sessionId with the value parsed from the page's form
	 * action, which is null when none is found. It then makes the page current.
	 */
	public void setHouseholdPage(Document householdPage) {
		this.householdPage = householdPage;
		sessionId = getSessionId(householdPage);
		setCurrentPage(householdPage);
	}

	public Document getDwellingPage() {
		return dwellingPage;
	}

	public void setDwellingPage(Document dwellingPage) {
		this.dwellingPage = dwellingPage;
		setCurrentPage(dwellingPage);
	}

	public Document getCoveragesPage() {
		return coveragesPage;
	}

	public void setCoveragesPage(Document coveragesPage) {
		this.coveragesPage = coveragesPage;
		setCurrentPage(coveragesPage);
	}

	public HomeQuoteInput getQuoteInput() {
		return quoteInput;
	}

	public void setQuoteInput(HomeQuoteInput quoteInput) {
		
		if(quoteInput == null){
			throw new IllegalArgumentException("quoteInput is null");
		}
		
		this.quoteInput = quoteInput;
	}
	

	public Document getRctPage() {
		return rctPage;
	}

	public void setRCTPage(Document rctPage) {
		this.rctPage = rctPage;
		setCurrentPage(rctPage);
	}

	/**
	 * Title checks are case-sensitive substring matches, so any title containing the word counts.
	 * A null current page is never on any page.
	 */
	public boolean isOnHouseholdPage() {
		return currentPage != null 
			&& currentPage.title().contains("Household");
	}
	
	public boolean isOnDwellingPage(){
		return currentPage != null 
			&& currentPage.title().contains("Dwelling");
	}
	
	public boolean isOnCoveragesPage(){
		return currentPage != null 
			&& currentPage.title().contains("Coverages");
	}
	
	public boolean isOnRCTPage() {
		return currentPage != null 
			&& currentPage.title().contains("RCT Express");
	}
	
	
	/**
	 * Returns everything after "jsessionid=" in the action of the first PropertyFormBean form,
	 * trimmed; for an action ending in ";jsessionid=ABC" that is "ABC". A marker at position 0 is
	 * not accepted, and a missing page, form or marker yields null.
	 */
	private String getSessionId(Document page){
		
		if(page != null){
		
		Elements elements = page.select("form[name=PropertyFormBean]");
			if(elements != null && ! elements.isEmpty()){
				String action = elements.first().attr("action");
				int pos = action.indexOf("jsessionid=");
				if(pos > 0){
					return action.substring(pos + 11).trim();
				}
			}
		}
		
		return null;
	}

	public String getRctValuationId() {
		return rctValuationId;
	}

	public void setRctValuationId(String rctValuationId) {
		this.rctValuationId = rctValuationId;
	}

	public boolean isRctPrefill() {
		return rctPrefill;
	}

	public void setRctPrefill(boolean rctPrefill) {
		this.rctPrefill = rctPrefill;
	}

	
	
}
