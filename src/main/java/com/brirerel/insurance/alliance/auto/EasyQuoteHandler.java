/*
 * Submits the easy quote page. It checks that the context is on that page, reads the form's action
 * and makes it absolute, and posts the entries built by EasyQuoteForm while following redirects.
 * It then stores the response as the context's current page and checks that the flow has moved
 * past the easy quote page.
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
 * Fills in the easy quote page and handles the result.
 */
public class EasyQuoteHandler extends PageHandler<AutoApplicationContext> {

    public EasyQuoteHandler(AllianceClient alliance){
        super(alliance);
    }

    @Override
    public void execute(AutoApplicationContext appContext) throws IOException, AllianceException {
        // The verify calls before and after the post bracket it. A response that shows the easy
        // quote page again is caught by the context rather than handed on as if the step had
        // worked.
        appContext.verifyOnEasyQuotePage();
        URI target = getFormTarget(appContext.getCurrentPage());

        Document page = postFollowRedirects(target, EasyQuoteForm.build(appContext));
        appContext.setCurrentPage(page);
        appContext.verifyNotOnEasyQuotePage();
    }

    /**
     * gets the absolute target of the form.
     */
    private URI getFormTarget(Document page) throws AllianceException {
        // Only the first form named AutoFormBean is used. A missing form, or an action that is not
        // a valid URI, is raised as AllianceException. The client resolves a relative action
        // against its base.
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
