/*
 * Submits the customer verification (cross-index) form in two variants: execute for the main
 * lookup and updateSpouse for the spouse. Both post to the CrossIndexFormBean action with entries
 * from CustomerVerificationForm that differ only in their method value. Each requires being on
 * that page first, stores the reply as the current page, and throws unless the reply has moved
 * past the verification page.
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

/**
 * Navigates the Customer Verification Page.
 */
public class CustomerVerificationHandler extends PageHandler<HomeApplicationContext> {

    public CustomerVerificationHandler(final AllianceClient alliance) {
        super(alliance);
    }

    @Override
    public void execute(final HomeApplicationContext appContext) throws IOException, AllianceException {
        appContext.verifyOnCustomerVerificationPage();
        URI target = getFormTarget(appContext.getCurrentPage());

        Document page = postFollowRedirects(target, CustomerVerificationForm.getEntries(appContext));
        appContext.setCurrentPage(page);
        appContext.verifyNotOnCustomerVerificationPage();
    }

    /**
     * Same sequence as execute with only the entries changed, so the two methods must stay in step
     * if the flow changes.
     */
    public void updateSpouse(final HomeApplicationContext appContext) throws IOException, AllianceException {
        appContext.verifyOnCustomerVerificationPage();
        URI target = getFormTarget(appContext.getCurrentPage());

        Document page = postFollowRedirects(target, CustomerVerificationForm.getSpouseEntries(appContext));
        appContext.setCurrentPage(page);
        appContext.verifyNotOnCustomerVerificationPage();
    }


    /**
     * Uses the first CrossIndexFormBean's action, made absolute by the client; a missing form or
     * bad action syntax raises AllianceException.
     */
    private URI getFormTarget(final Document page) throws AllianceException {
        Elements elements = page.select("form[name=CrossIndexFormBean]");
        if(elements != null && !elements.isEmpty()) {
            try {
                return alliance.buildAbsoluteURI(new URI(elements.first().attr("action")));
            } catch(URISyntaxException ex) {
                throw new AllianceException("Unable to parse action attribute from form.", ex);
            }
        } else {
            throw new AllianceException("Unable to find the CrossIndexFormBean on the page");
        }
    }
}
