/*
 * Page handler for the address standardization step. execute first checks that the context is on
 * that page, then throws in every case, so the stored form is never posted. getFormTarget resolves
 * the AutoFormBean form's action attribute to an absolute URI through the client.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.PageHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AddressStandardizationHandler extends PageHandler<AutoApplicationContext>{

	/**
	 * Form entries supplied at construction; no method in this class reads them.
	 */
	private List<NameValuePair> form;
	
	public AddressStandardizationHandler(AllianceClient alliance, List<NameValuePair> form){
		super(alliance);
		
		this.form = form;
	}


	@Override
	public void execute(AutoApplicationContext appContext) throws IOException, AllianceException {
		appContext.verifyOnAddressStandardizationPage();
		throw new AllianceException("AddressStandardiation page not supported.");
	}
	
	private URI getFormTarget(Document page) throws AllianceException{
		Elements elements = page.select("form[name=AutoFormBean]");

		// A page without the AutoFormBean form is reported as an AllianceException rather than a
		// null target.
		if (elements == null || elements.isEmpty()){
			throw new AllianceException("Unable to find the AutoFormBean on the page");
		} 

		try{
			URI uri = new URI(elements.first().attr("action"));
			return alliance.buildAbsoluteURI(uri);
		} catch (URISyntaxException ex) {
			// A malformed action value is wrapped so callers only need to handle
			// AllianceException.
			throw new AllianceException("Unable to parse action attribute from form.", ex);
		}
	}

}
