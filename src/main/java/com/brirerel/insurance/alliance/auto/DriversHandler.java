/*
 * Submits the drivers page of an auto quote and moves the context to the page that follows.
 * execute checks that the context is on the drivers page and that the header's agent number
 * matches the quote. It then posts the DriversForm pairs to the page form's action, following
 * redirects. An address standardization page, if one comes back, is handled with the same form
 * before the result is stored as the vehicles page.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.PageHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fills out the drivers tabs (drivers 1 and 2) as well as the policy information screen.
 *
 */
public class DriversHandler extends PageHandler<AutoApplicationContext> {

    private final static Logger logger = Logger.getLogger(DriversHandler.class.getName());

    public DriversHandler(AllianceClient alliance) {
        super(alliance);
    }

    @Override
    public void execute(AutoApplicationContext appContext) throws AllianceException, IOException {
        appContext.verifyOnDriversPage();

        // Runs before anything is posted, so a mismatched agent aborts with AllianceException and
        // no request is sent.
        verifyAgentNumber(appContext);

        URI target = getFormTarget(appContext.getCurrentPage());
        List<NameValuePair> form = DriversForm.build(appContext);
        Document page = postFollowRedirects(target, form);
        // The new page is stored before the title check so the standardization handler reads it
        // from the context; that handler's resulting page then replaces it.
        appContext.setCurrentPage(page);

        if(page != null && page.title().contains("Address Standardization")) {
            AddressStandardizationHandler addrStd = new AddressStandardizationHandler(alliance, form);
            addrStd.execute(appContext);
            page = appContext.getCurrentPage();
        }

        appContext.setVehiclesPage(page);
        appContext.verifyNotOnDriversPage();
    }

    /**
     * Verifies that the agent number is set correctly.
     *
     * @param appContext the application context.
     */
    private void verifyAgentNumber(AutoApplicationContext appContext) throws AllianceException {        
        // Expected is upper-cased and trimmed but the header text is only trimmed, and the test is
        // endsWith, so a cell reading Agent X123 passes for agent number x123.
        String expected = appContext.getQuoteInput().getAgentNumber().toUpperCase().trim();
        String actual = null;
        Document page = appContext.getCurrentPage();
        Elements tr = page.select("tr.agentinfo");
        if(tr != null && !tr.isEmpty()) {
            // Only the first cell of the first agentinfo row is read; a row with no children
            // leaves actual null and fails below.
            if(tr.get(0).children() != null && !tr.get(0).children().isEmpty()) {
                Element td = tr.get(0).children().get(0);
                actual = td.text() == null ? null : td.text().trim();
            }

            if(actual == null) {
                throw new AllianceException("Unable to locate agent number in agentinfo header row for agent number verification");
            }

            if(!actual.endsWith(expected)) {
                throw new AllianceException("Expected agent number [" + expected + "] != actual agent number [" + actual + "]");
            }
        } else {
            throw new AllianceException("Unable to locate agentinfo header row for agent number verification");
        }
    }
    

    private URI getFormTarget(Document page) throws AllianceException {
        Elements elements = page.select("form[name=AutoFormBean]");
        if (elements == null || elements.isEmpty()) {
            throw new AllianceException("Unable to find the AutoFormBean on the page");
        }

        try {
            // The first matching form's action is resolved through the client; a malformed action
            // is wrapped in AllianceException.
            return alliance.buildAbsoluteURI(new URI(elements.first().attr("action")));
        } catch (URISyntaxException ex) {
            throw new AllianceException("Unable to parse action attribute from form.", ex);
        }
    }
}
