/*
 * Submits the name-and-address page of a home quote and moves the context on to the page that
 * follows. execute checks that the context is on that page, then posts NameAddressForm's entries
 * to the PropertyFormBean form's action. It stores the response as the current page and then
 * checks that the flow has left the name-and-address page.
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

public class NameAddressHandler extends PageHandler<HomeApplicationContext> {

    public NameAddressHandler(AllianceClient alliance) {
        super(alliance);
    }

    @Override
    public void execute(HomeApplicationContext appContext) throws IOException, AllianceException {
        appContext.verifyOnNameAddressPage();

        // The target must be read before setCurrentPage replaces the page it is taken from.
        URI target = getFormTarget(appContext.getCurrentPage());
        Document page = postFollowRedirects(target, NameAddressForm.getEntries(appContext));
        appContext.setCurrentPage(page);
        appContext.verifyNotOnNameAddressPage();
    }

    /**
     * Uses the first matching form's action, resolved to an absolute URI. A missing form or an
     * unparsable action raises AllianceException.
     */
    private URI getFormTarget(Document page) throws AllianceException {
        Elements elements = page.select("form[name=PropertyFormBean]");
        if (elements != null && !elements.isEmpty()) {
            try {
                return alliance.buildAbsoluteURI(new URI(elements.first().attr("action")));
            } catch (URISyntaxException ex) {
                throw new AllianceException("Unable to parse action attribute from form.", ex);
            }
        } else {
            throw new AllianceException("Unable to find the PropertyFormBean on the page");
        }
    }
}
