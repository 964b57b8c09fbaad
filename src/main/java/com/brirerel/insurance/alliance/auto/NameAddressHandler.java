/*
 * Submits the name and address page. It checks that the context is on that page, resolves the
 * AutoFormBean action to an absolute URI, and builds the entries from NameAddressForm. It posts
 * them while following redirects, stores the response as the current page, and checks that the
 * flow has moved on.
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
import org.jsoup.select.Elements;

/**
 * Fills in the name and address page of the application and handles the result.
 */
public class NameAddressHandler extends PageHandler<AutoApplicationContext> {
    private static final Logger logger = Logger.getLogger(NameAddressHandler.class.getName());

    public NameAddressHandler(AllianceClient alliance) {
        super(alliance);
    }

    @Override
    public void execute(AutoApplicationContext appContext) throws IOException, AllianceException {
        appContext.verifyOnNameAddressPage();
        URI target = getFormTarget(appContext.getCurrentPage());

        // The entries must be built before setCurrentPage is called, because NameAddressForm reads
        // the page that is still current in the context.
        List<NameValuePair> entries = NameAddressForm.getEntries(appContext);
        Document page = postFollowRedirects(target, entries);
        appContext.setCurrentPage(page);

        // If the response still shows the name and address page, the failure is raised here
        // instead of in a later handler.
        appContext.verifyNotOnNameAddressPage();
    }

    /**
     * gets the absolute target of the form.
     */
    private URI getFormTarget(Document page) throws AllianceException {
        // The first form named AutoFormBean gives the action. If that form is missing, or its
        // action is not a valid URI, AllianceException is thrown.
        Elements elements = page.select("form[name=AutoFormBean]");
        if (elements == null || elements.isEmpty()) {
            throw new AllianceException("Unable to find the AutoFormBean on the page");
        }

        try{
            return alliance.buildAbsoluteURI(new URI(elements.first().attr("action")));
        }catch (URISyntaxException ex){
            throw new AllianceException("Unable to parse action attribute from form.", ex);
        }
    }
}
