/*
 * Holds per-quote state: the quote input and the drivers, vehicles and coverages pages. Each page
 * setter also makes that page the base context's current page. A page is recognised by a substring
 * of the current page's title, and each verify method turns a wrong page into an exception. That
 * exception carries the page's own error message when there is one, otherwise the current title.
 * Setting the drivers page also reads the session id out of the form's action.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AgentNumberMismatchException;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.ApplicationContext;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;

import java.util.logging.Logger;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AutoApplicationContext extends ApplicationContext{

	private static final Logger logger = Logger.getLogger(AutoApplicationContext.class.getName());
	
	private AutoQuoteInput quoteInput;
	private Document driversPage;
	private Document vehiclesPage;
	private Document coveragesPage;
	
	/**
	 * Rejects null so that getQuoteInput callers can rely on a non-null input.
	 */
	public AutoApplicationContext(AutoQuoteInput quoteInput){
		if (quoteInput == null)
			throw new IllegalArgumentException("quoteInput is null");
		
		this.quoteInput = quoteInput;
	}
	
	public void verifyOnCoveragesPage() throws AllianceException{
		if (!isOnCoveragesPage()){
			// A non-empty error message from the page is raised as is. Otherwise the message names
			// the current page title, or "null" when no page is loaded; the other verify methods
			// follow the same pattern.
			String errorMessage = getErrorMessage();
			if (errorMessage != null && !errorMessage.isEmpty())
				throw new AllianceException(errorMessage);
			else
				throw new AllianceException("Expected Coverages page, but on [" + ((getCurrentPage() == null) ? "null" : getCurrentPage().title()) + "]");
		}
	}

	public void verifyOnEasyQuotePage() throws AllianceException{
		if (!isOnEasyQuotePage()){
			String errorMessage = getErrorMessage();
			if (errorMessage != null && !errorMessage.isEmpty())
				throw new AllianceException(errorMessage);
			else
				throw new AllianceException("Expected EasyQuote page, but on [" + ((getCurrentPage() == null) ? "null" : getCurrentPage().title()) + "]");
		}
	}

	public void verifyNotOnEasyQuotePage() throws AllianceException{
		if (isOnEasyQuotePage()){
			String errorMessage = getErrorMessage();
			if (errorMessage != null && !errorMessage.isEmpty())
				throw new AllianceException(errorMessage);
			else
				throw new AllianceException("Expected that I was past the EasyQuote page, but on [" + ((getCurrentPage() == null) ? "null" : getCurrentPage().title()) + "]");
		}
	}
	
	public void verifyOnIndexPortfolioPage() throws AllianceException{
		if (!isOnIndexPortfolioPage()){
			String errorMessage = getErrorMessage();
			if (errorMessage != null && !errorMessage.isEmpty())
				throw new AllianceException(errorMessage);
			else
				throw new AllianceException("Expected Index/Portfolio page, but on [" + ((getCurrentPage() == null) ? "null" : getCurrentPage().title()) + "]");
		}
	}
	
	public void verifyNotOnIndexPortfolioPage() throws AllianceException{
		if (isOnIndexPortfolioPage()){
			String errorMessage = getErrorMessage();
			if (errorMessage != null && !errorMessage.isEmpty())
				throw new AllianceException(errorMessage);
			else
				throw new AllianceException("Expected that I was past the Index/Portfolio page, but on [" + ((getCurrentPage() == null) ? "null" : getCurrentPage().title()) + "]");
		}
	}

	public void verifyOnDriversPage() throws AllianceException{
		// Unlike the other checks, the address standardization page is reported first. An error
		// containing "Application cannot be launched" becomes AgentNumberMismatchException, and
		// having no error message at all is also treated as an agent number mismatch.
		if (!isOnDriversPage()){
			if (this.isOnAddressStandardizationPage())
				throw new AllianceException("Address standardization page not supported.");
			String errorMessage = getErrorMessage();
			if (errorMessage != null && !errorMessage.isEmpty()){
				if (errorMessage.contains("Application cannot be launched"))
					throw new AgentNumberMismatchException(errorMessage);
				else
					throw new AllianceException(errorMessage);
			} else
				throw new AgentNumberMismatchException("The credentials are valid, but unable to quote leads for the agent number.");
		}
	}


	public void verifyNotOnDriversPage() throws AllianceException{
		if (isOnDriversPage()){
			String errorMessage = getErrorMessage();
			if (errorMessage != null && !errorMessage.isEmpty())
				throw new AllianceException(errorMessage);
			else
				throw new AllianceException("Expected not on Drivers page, but on [" + ((getCurrentPage() == null) ? "null" : getCurrentPage().title()) + "]");
		}
	}


	public void verifyOnVehiclesPage() throws AllianceException {
		if (!isOnVehiclesPage()){
			String errorMessage = getErrorMessage();
			if (errorMessage != null && !errorMessage.isEmpty())
				throw new AllianceException(errorMessage);
			else
				throw new AllianceException("Expected Vehicles page, but on [" + ((getCurrentPage() == null) ? "null" : getCurrentPage().title()) + "]");
		}
	}
	
	public void verifyNotOnVehiclePage() throws AllianceException {
		if (isOnVehiclesPage()){
			// Logs the whole current page HTML at INFO before throwing; currentPage is non-null
			// here because isOnVehiclesPage just returned true.
			logger.info(getCurrentPage().html());
			String errorMessage = getErrorMessage();
			if (errorMessage != null && !errorMessage.isEmpty())
				throw new AllianceException(errorMessage);
			else
				throw new AllianceException("Expected not on Vehicles page, but on [" + ((getCurrentPage() == null) ? "null" : getCurrentPage().title()) + "]");
		}	
	}

	
	public Document getDriversPage(){
		return driversPage;
	}
	
	public void setDriversPage(Document page){
		driversPage = page;
		// sessionId is replaced on every drivers page and becomes null when that page lacks the
		// AutoFormBean form or a jsessionid in its action.
		sessionId = getSessionId(page);
		setCurrentPage(page);
	}
	

	public Document getVehiclesPage(){
		return vehiclesPage;
	}
	
	public void setVehiclesPage(Document page){
		vehiclesPage = page;
		setCurrentPage(page);
	}
	

	public Document getCoveragesPage(){
		return coveragesPage;
	}
	
	public void setCoveragesPage(Document page){
		coveragesPage = page;
		setCurrentPage(page);
	}
	
	public  AutoQuoteInput getQuoteInput() {
		return quoteInput;
	}

	public void setQuoteInput(AutoQuoteInput quoteInput) {
		if (quoteInput == null)
			throw new IllegalArgumentException("quoteInput is null");
		this.quoteInput = quoteInput;
	}
	
	public boolean isOnCoveragesPage(){
		// The title checks match substrings, so any title containing the word counts as that page.
		return currentPage != null && currentPage.title().contains("Coverages");
	}
	
	
	public boolean isOnDriversPage(){
		return currentPage != null && currentPage.title().contains("Household");
	}
	
	public boolean isOnVehiclesPage(){
		return currentPage != null && currentPage.title().contains("Vehicles");
	}

	public boolean isOnIndexPortfolioPage(){
		return currentPage != null && currentPage.title().contains("Portfolio");
	}
	
	/**
	 * Extracts the Alliance session id from the given page
	 * if it exists.
	 * 
	 * @param page
	 * @return 
	 */
	private String getSessionId(Document page){
		
		// Takes everything after "jsessionid=" to the end of the action, trimmed;
		// "x;jsessionid=ab12" gives "ab12". A match at index 0 is ignored because pos must be
		// greater than 0.
		if (page != null){
			Elements elements = page.select("form[name=AutoFormBean]");

			if (elements != null && !elements.isEmpty()){
				String action = elements.first().attr("action");
				int pos = action.indexOf("jsessionid=");

				if (pos > 0){
					return action.substring(pos + "jsessionid=".length()).trim();
				}
			}
		}
			
		return null;
	}
}
