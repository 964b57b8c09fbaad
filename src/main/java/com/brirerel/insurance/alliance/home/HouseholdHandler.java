package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.PageHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Submits the Household page of a home quote. It checks the logged-in agent and sends three side
 * POSTs. It then posts the Household form and stores the resulting page as the dwelling page.
 */
public class HouseholdHandler extends PageHandler<HomeApplicationContext> {

    private static final Logger logger = Logger.getLogger(HouseholdHandler.class.getName());

    /**
     * Used only when the Household post lands on a Customer Verification page.
     */
    private CustomerVerificationHandler customerVerificationHandler;

    public HouseholdHandler(AllianceClient alliance) {
        super(alliance);
        customerVerificationHandler = new CustomerVerificationHandler(alliance);
    }

    @Override
    public void execute(HomeApplicationContext appContext) throws AllianceException, IOException {

        /* We should be on the Household page */
        appContext.verifyOnHouseholdPage();

        /*
         * Verify the logged in agent is the agent we expect
         */
        verifyAgentNumber(appContext);

        // These three POSTs never replace the current page, so the form target below is still read
        // from the Household page. Each one overwrites the latest form, which is why the Household
        // entries are stored again afterwards.
        addSpouse(appContext);
        updateMaritalStatus(appContext);
        updateTitleRelationshipCode(appContext);

        URI target = getFormTarget(appContext.getCurrentPage());
        // Stored as the latest form so a later save can resubmit these same entries with a
        // different method.
        List<NameValuePair> entries = HouseholdForm.getEntries(appContext);
        appContext.setLatestForm(entries);

        /*
         * We expect allied to redirect and return us to the DwellingPage, but may hit a
         * CustomerVerificationPage.
         */
        Document page = postFollowRedirects(target, entries);
        // Stored before the page checks below, because those checks read the current page from the
        // context.
        appContext.setCurrentPage(page);

        if (appContext.isOnCustomerVerificationPage()) {
            customerVerificationHandler.updateSpouse(appContext);
            page = appContext.getCurrentPage();
            if (appContext.isOnHouseholdPage()) {
                /*
                 * After updating the spouse on the Customer Verification page we may end up
                 * back on the Household page instead of the Dwelling page. In that case the
                 * Household form is submitted again.
                 */
                target = getFormTarget(appContext.getCurrentPage());
                entries = HouseholdForm.getEntries(appContext);
                appContext.setLatestForm(entries);
                page = postFollowRedirects(target, entries);
                appContext.setCurrentPage(page);
            }
        }

        appContext.setDwellingPage(page);
        appContext.verifyNotOnHouseholdPage();
    }


    /**
     * Read the currently logged in agent number from the page header and verify it's the agent we
     * expect to be logged in.
     *
     * @param appContext
     * @throws AllianceException
     */
    private void verifyAgentNumber(HomeApplicationContext appContext) throws AllianceException {

        /* Normalize the expected agent number */
        String expected = appContext.getQuoteInput().getAgentNumber().toUpperCase().trim();
        // Stays null when the header row has no cells, and that is reported as a missing agent
        // number.
        String actual = null;

        /* Find first TR with class=agentinfo */
        Document page = appContext.getCurrentPage();
        // Only the first matching row is read; any later agentinfo rows are ignored.
        Elements tr = page.select("tr.agentinfo");
        if (tr == null || tr.isEmpty()) {
            throw new AllianceException("Unable to locate agentinfo header row for agent number verification");
        }

        if (tr.get(0).children() != null && !tr.get(0).children().isEmpty()) {
            /* First TD under that TR */
            Element td = tr.get(0).children().get(0);
            /* Use its trimmed text */
            actual = td.text() == null ? null : td.text().trim();
        }

        if (actual == null) {
            throw new AllianceException("Unable to locate agent number in agentinfo header row for agent number verification");
        }

        /* The header text should end with the expected agent number */
        if (!actual.endsWith(expected)) {
            // Only the ending is compared, and only the expected side is upper-cased. Expected "
            // ab123" becomes "AB123" and matches header text "Agent AB123", but not "Agent ab123".
            throw new AllianceException("Expected agent number [" + expected + "] != actual agent number [" + actual + "]");
        }
    }


    /**
     * POST the AddOccupantForm entries as a text/plain body of name=value lines.
     *
     * @throws AllianceException
     * @throws IOException
     */
    private void addSpouse(HomeApplicationContext appContext) throws AllianceException, IOException {
        // The response page is discarded and only the status matters, so the current page is still
        // the Household page afterwards.
        try {
            /* Execute the POST */
            URI target = alliance.buildAbsoluteURI(AddOccupantForm.getTarget(
                    appContext.getSessionId()));
            HttpPost post = new HttpPost(target);
            post.addHeader("Accept", "*/*");
            post.addHeader("Accept-Language", "en-us");

            List<NameValuePair> entries = AddOccupantForm.getEntries(appContext);
            appContext.setLatestForm(entries);

            // Values are written raw, one name=value per line with a trailing newline. For
            // example, a=1 and b=2 give "a=1\nb=2\n". A value containing a newline or '=' is not
            // escaped.
            StringBuilder sb = new StringBuilder();
            for (final NameValuePair pair : entries) {
                sb.append(pair.getName()).append("=").append(pair.getValue()).append("\n");
            }

            /* Send it in the body according to content-type */
            EntityBuilder entity = EntityBuilder.create();
            entity.setContentType(ContentType.TEXT_PLAIN);
            entity.setText(sb.toString());
            post.setEntity(entity.build());

            /* Anything other than a 200 status is an error */
            try (CloseableHttpResponse response = alliance.followRedirects(post)) {
                // The body is consumed before any status check, so the connection is released even
                // when an exception follows.
                int status = response.getStatusLine().getStatusCode();
                /* Consume the body */
                EntityUtils.consumeQuietly(response.getEntity());

                // 401 is split out so callers can tell a rejected login from other failures.
                if (status == 401) {
                    throw new InvalidCredentialsException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                } else if (status != 200) {
                    throw new AllianceException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                }
            }
        } catch (UnsupportedEncodingException ex) {
            // Wrapped so callers only have to handle AllianceException and IOException.
            throw new AllianceException(ex);
        }
    }


    /**
     * POST the UpdateMaritalStatusForm entries as a text/plain body of name=value lines.
     *
     * @throws AllianceException
     * @throws IOException
     */
    private void updateMaritalStatus(HomeApplicationContext appContext) throws AllianceException, IOException {
        // Same request shape as addSpouse; only the form class supplying target and entries
        // differs.
        try {
            /* Execute the POST */
            URI target = alliance.buildAbsoluteURI(UpdateMaritalStatusForm.getTarget(
                    appContext.getSessionId()));
            HttpPost post = new HttpPost(target);
            post.addHeader("Accept", "*/*");
            post.addHeader("Accept-Language", "en-us");

            List<NameValuePair> entries = UpdateMaritalStatusForm.getEntries(appContext);
            appContext.setLatestForm(entries);

            StringBuilder sb = new StringBuilder();
            for (final NameValuePair pair : entries) {
                sb.append(pair.getName()).append("=").append(pair.getValue()).append("\n");
            }

            /* Send it in the body according to content-type */
            EntityBuilder entity = EntityBuilder.create();
            entity.setContentType(ContentType.TEXT_PLAIN);
            entity.setText(sb.toString());
            post.setEntity(entity.build());

            /* Anything other than a 200 status is an error */
            try (CloseableHttpResponse response = alliance.followRedirects(post)) {
                int status = response.getStatusLine().getStatusCode();
                /* Consume the body */
                EntityUtils.consumeQuietly(response.getEntity());

                if (status == 401) {
                    throw new InvalidCredentialsException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                } else if (status != 200) {
                    throw new AllianceException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                }
            }
        } catch (UnsupportedEncodingException ex) {
            throw new AllianceException(ex);
        }
    }


    /**
     * POST the UpdateTitleRelationshipCodeForm entries as a text/plain body of name=value lines.
     *
     * @throws AllianceException
     * @throws IOException
     */
    private void updateTitleRelationshipCode(HomeApplicationContext appContext) throws AllianceException, IOException {
        // Same request shape as addSpouse; only the form class supplying target and entries
        // differs.
        try {
            /* Execute the POST */
            URI target = alliance.buildAbsoluteURI(UpdateTitleRelationshipCodeForm.getTarget(
                    appContext.getSessionId()));
            HttpPost post = new HttpPost(target);
            post.addHeader("Accept", "*/*");
            post.addHeader("Accept-Language", "en-us");

            List<NameValuePair> entries = UpdateTitleRelationshipCodeForm.getEntries(appContext);
            appContext.setLatestForm(entries);

            StringBuilder sb = new StringBuilder();
            for (final NameValuePair pair : entries) {
                sb.append(pair.getName()).append("=").append(pair.getValue()).append("\n");
            }

            /* Send it in the body according to content-type */
            EntityBuilder entity = EntityBuilder.create();
            entity.setContentType(ContentType.TEXT_PLAIN);
            entity.setText(sb.toString());
            post.setEntity(entity.build());

            /* Anything other than a 200 status is an error */
            try (CloseableHttpResponse response = alliance.followRedirects(post)) {
                int status = response.getStatusLine().getStatusCode();
                /* Consume the body */
                EntityUtils.consumeQuietly(response.getEntity());

                if (status == 401) {
                    throw new InvalidCredentialsException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                } else if (status != 200) {
                    throw new AllianceException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                }
            }
        } catch (UnsupportedEncodingException ex) {
            throw new AllianceException(ex);
        }
    }

    /**
     * Takes the action of the first form named PropertyFormBean and builds an absolute URI from
     * it, so a relative action still works. A page without that form fails here rather than being
     * posted anywhere.
     */
    private URI getFormTarget(Document page) throws AllianceException {
        Elements elements = page.select("form[name=PropertyFormBean]");
        if (elements == null || elements.isEmpty()) {
            throw new AllianceException("Unable to find the PropertyFormBean on the page");
        }

        try {
            return alliance.buildAbsoluteURI(new URI(elements.first().attr("action")));
        } catch (URISyntaxException ex) {
            throw new AllianceException("Unable to parse action attribute from form.", ex);
        }
    }

}
