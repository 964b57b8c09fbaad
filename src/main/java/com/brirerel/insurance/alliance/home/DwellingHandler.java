/*
 * Abstract base for dwelling page handlers, sharing two helpers with subclasses. One posts the
 * town class form to a session-specific target and stores the reply as the dwelling page. The
 * other finds where the PropertyFormBean form posts.
 */
package com.brirerel.insurance.alliance.home;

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
 * Base Handler for dwelling page handlers.
 */
public abstract class DwellingHandler extends PageHandler<HomeApplicationContext> {

    private static final Logger logger = Logger.getLogger(DwellingHandler.class.getName());

    public DwellingHandler(final AllianceClient alliance) {
        super(alliance);
    }

    /**
     * Target and entries come from TownClassForm, using the session id and the context. The
     * entries are recorded as the latest form before the post, and the reply replaces the stored
     * dwelling page.
     */
    protected void getTownClass(final HomeApplicationContext appContext) throws AllianceException, IOException {
        URI target = alliance.buildAbsoluteURI(TownClassForm.getTarget(appContext.getSessionId()));
        List<NameValuePair> entries = TownClassForm.getEntries(appContext);
        appContext.setLatestForm(entries);

        Document page = postFollowRedirects(target, entries);
        appContext.setDwellingPage(page);
    }

    /**
     * Uses the first PropertyFormBean form's action, resolved through the client, with
     * AllianceException when the form is missing or its action will not parse.
     */
    protected URI getFormTarget(final Document page) throws AllianceException {
        Elements elements = page.select("form[name=PropertyFormBean]");
        if(elements != null && !elements.isEmpty()) {
            try {
                return alliance.buildAbsoluteURI(new URI(elements.first().attr("action")));
            } catch(URISyntaxException ex) {
                throw new AllianceException("Unable to parse action attribute from form.", ex);
            }
        } else {
            throw new AllianceException("Unable to find the PropertyFormBean on the page");
        }
    }
}
