/*
 * Drives one submission of the coverages page. It first confirms that the session is on that page
 * and that the company selected there matches the quote's company. Unless the state is California
 * in pre-production, it also checks that the page shows no company override and no new-business
 * block. It then posts the CoveragesForm entries to the PropertyFormBean action, records them as
 * the latest form, stores the reply as the coverages page, and checks that the reply is still the
 * coverages page with no errors.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.PageHandler;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CoveragesHandler extends PageHandler<HomeApplicationContext> {

    /**
     * Matches an uppercase run, then a lowercase run, then any letters, hyphens, slashes, spaces
     * or ampersands, ending in one optional digit.
     */
    public static final Pattern DISCOUNT_PATTERN = Pattern.compile("[A-Z]+[a-z]+[A-Za-z\\-/ &]*[0-9]?");

    /**
     * One form per handler, so the defaults file is read once when the handler is built, and a
     * failure there fails the handler's construction.
     */
    private final CoveragesForm coveragesForm = new CoveragesForm();

    public CoveragesHandler(final AllianceClient alliance) {
        super(alliance);
    }

    @Override
    public void execute(final HomeApplicationContext appContext) throws AllianceException, IOException {
        appContext.verifyOnCoveragesPage();

        verifyCorrectCompany(appContext.getQuoteInput().getCompany(), appContext.getCoveragesPage());

        //these checks are skipped for CA in pre-production
        Parcel parcel = appContext.getQuoteInput().getParcel();
        String state = parcel.getState();
        // The checks are skipped only when both hold, pre-production and California; production
        // California and pre-production Texas both run them.
        if (!appContext.isPreProduction() || !state.equals("CA")) {
            verifyNoCompanyOverride(appContext.getCoveragesPage());
            verifyNewBusinessWriteable(appContext.getCoveragesPage());
        }

        URI target = getFormTarget(appContext.getCurrentPage());
        List<NameValuePair> entries = coveragesForm.getEntries(appContext);
        // Recorded before posting, so the context holds what was sent even if the post or a later
        // check throws.
        appContext.setLatestForm(entries);
        Document page = postFollowRedirects(target, entries);

        // The reply replaces the stored coverages page before the checks, so a failing check
        // leaves the context holding that reply.
        appContext.setCoveragesPage(page);
        appContext.verifyOnCoveragesPage();
        appContext.verifyNoErrors();
    }

    /**
     * Any table cell whose text contains the phrase counts, and a single match stops the quote.
     */
    private void verifyNoCompanyOverride(final Document page) throws AllianceException {
        //a company override on the page is not allowed, so we throw an exception.
        Elements elements = page.select("td:contains(Company Override in place)");
        if((elements != null) && !elements.isEmpty()) {
            throw new AllianceException("Company Override in place.");
        }
    }

    private void verifyNewBusinessWriteable(final Document page) throws AllianceException {
        //the page reports when new business can't be written in this line
        Elements elements = page.select("td:contains(Cannot write New Business in this Line)");
        if((elements != null) && !elements.isEmpty()) {
            throw new AllianceException("Cannot write New Business in this Line.");
        }
    }

    /**
     * Takes the company from the selected option of the companyCode field, falling back to the
     * value of the first input with that name when that lookup returns null. The Vehicle and
     * Property company is matched by text prefix and Insurance Company by the exact code 010. Any
     * other quote company is rejected whatever the page shows.
     */
    private void verifyCorrectCompany(final String company, final Document page) throws AllianceException {
        String selected = FormUtils.getSelectedOption(page, "alliance.companyCode");
        if(selected == null) {
            Elements elements = page.select("input[name=alliance.companyCode]");
            if(elements != null && !elements.isEmpty()) {
                selected = elements.get(0).val();
            }
        }

        if(selected == null) {
            throw new AllianceException("Unable to find the company being used for this quote.");
        }

        if(company.equals("Allstate Vehicle and Property Insurance Company")) {
            if(!selected.startsWith("Allstate Vehicle and Property")) {
                throw new AllianceException("Expected company [Allstate Vehicle and Property Insurance Company] but was [" + selected + "]");
            }
        } else if(company.equals("Allstate Insurance Company")) {
            if(!selected.equals("010")) {
                throw new AllianceException("Expected company [Allstate Insurance Company] but was [" + selected + "]");
            }

        } else {
            throw new AllianceException("Unhandled company: " + company);
        }
    }

    /**
     * Takes the action of the first PropertyFormBean form and makes it absolute through the
     * client; a missing form or an unparseable action both end in AllianceException.
     */
    private URI getFormTarget(final Document page) throws AllianceException {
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

    private void showHideDeductibleTypeChoices(final HomeApplicationContext appContext) throws AllianceException, IOException {
        try {
            URI target = alliance.buildAbsoluteURI(ShowHideDeductibleTypeSectionForm.getTarget(appContext.getSessionId()));
            HttpPost post = new HttpPost(target);
            post.addHeader("Accept", "*/*");
            post.addHeader("Accept-Language", "en-us");

            List<NameValuePair> entries = ShowHideDeductibleTypeSectionForm.getEntries(appContext);
            appContext.setLatestForm(entries);

            StringBuilder sb = new StringBuilder();
            for(NameValuePair pair : entries) {
                sb.append(pair.getName()).append("=").append(pair.getValue()).append("\n");
            }

            EntityBuilder entity = EntityBuilder.create();
            entity.setContentType(ContentType.TEXT_PLAIN);
            entity.setText(sb.toString());
            post.setEntity(entity.build());

            try(CloseableHttpResponse response = alliance.followRedirects(post)) {
                int status = response.getStatusLine().getStatusCode();
                EntityUtils.consumeQuietly(response.getEntity());

                if(status == 401) {
                    throw new InvalidCredentialsException("POST on " + target.toString() + " received unexpected status [" + status + "]");
                } else if(status != 200) {
                    throw new AllianceException("POST on " + target.toString() + " received unexpected status [" + status + "]");
                }
            }
        } catch(UnsupportedEncodingException ex) {
            throw new AllianceException(ex);
        }
    }

}
