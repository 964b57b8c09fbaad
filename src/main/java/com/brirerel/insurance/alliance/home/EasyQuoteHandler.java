/*
 * Submits the EasyQuote form and moves the context on to the page that comes back. execute checks
 * that the context is on the EasyQuote page and resolves the form's action through the client. It
 * then posts EasyQuoteForm's entries there, following redirects, and stores the returned page as
 * current. It fails if that page is still the EasyQuote page.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.PageHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class EasyQuoteHandler extends PageHandler<HomeApplicationContext> {

	
	public EasyQuoteHandler(AllianceClient alliance){
		super(alliance);
	}
	
	@Override
	public void execute(HomeApplicationContext appContext) throws IOException, AllianceException{
		appContext.verifyOnEasyQuotePage();
		
		URI target = getFormTarget(appContext.getCurrentPage());
		Document page = postFollowRedirects(target, EasyQuoteForm.getEntries(appContext));
		
		appContext.setCurrentPage(page);
		
		appContext.verifyNotOnEasyQuotePage();
	}
	
	/**
	 * Resolves the action attribute of the first form named PropertyFormBean into an absolute URI
	 * through the client. A missing form or an unparsable action becomes an AllianceException.
	 */
	private URI getFormTarget(Document page) throws AllianceException{
		Elements elements = page.select("form[name=PropertyFormBean]"); 
		if(elements == null || elements.isEmpty()){
			throw new AllianceException("Unable to find the PropertyFormBean on the page");
		}
		
		try{
			
			return alliance.buildAbsoluteURI(new URI(elements.first().attr("action")));
			
		}catch(URISyntaxException ex){
			throw new AllianceException("Unable to parse action attribute from form.", ex);
		}
	}
}
