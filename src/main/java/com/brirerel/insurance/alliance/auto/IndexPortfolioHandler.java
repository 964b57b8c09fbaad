/*
 * Submits the index portfolio page. It checks that the context is on that page, resolves the
 * form's action to an absolute URI, and posts the entries chosen by IndexPortfolioForm while
 * following redirects. It then stores the response as the current page and checks that the flow
 * has moved past the index portfolio page.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.PageHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Fills in the index portfolio page and handles the result.
 */
public class IndexPortfolioHandler extends PageHandler<AutoApplicationContext> {

    public IndexPortfolioHandler(AllianceClient alliance){
        super(alliance);
    }

    @Override
    public void execute(AutoApplicationContext appContext) throws IOException, AllianceException {
        appContext.verifyOnIndexPortfolioPage();
        URI target = getFormTarget(appContext.getCurrentPage());

        // A new IndexPortfolioForm is made for each call because getEntries is an instance method.
        // The form reads the same current page that getFormTarget used.
        Document page = postFollowRedirects(target, new IndexPortfolioForm().getEntries(appContext));
        appContext.setCurrentPage(page);
        // If the response still shows the index portfolio page, the failure is raised here, and
        // the next handler never sees it.
        appContext.verifyNotOnIndexPortfolioPage();
    }

    /**
     * gets the absolute target of the form.
     */
    private URI getFormTarget(Document page) throws AllianceException {
        // The first form named AutoFormBean supplies the action. A missing form or a malformed
        // action URI becomes AllianceException.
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
