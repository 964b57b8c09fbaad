package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.PageHandler;
import com.brirerel.insurance.alliance.ResponseUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Saves the quote and then exits it through four posts in a fixed order: save, confirm save, exit,
 * confirm exit. Each post reads its form target from the page stored by the one before it.
 */
public class LegacySaveHandler extends PageHandler<HomeApplicationContext> {

    /**
     * Set by every execute call and read by the press methods, so one instance drives one quote at
     * a time.
     */
    private HomeApplicationContext appContext;

    public LegacySaveHandler(AllianceClient alliance) {
        super(alliance);
    }

    @Override
    public void execute(HomeApplicationContext appContext) throws AllianceException, IOException {
        this.appContext = appContext;

        /* "Press" the save button, resubmitting the latest form with the Save_PageRefresh method */
        pressSaveButton();

        /* "Press" OK to confirm the save */
        pressSaveOKButton();

        /* Stop if the resulting page reports an error */
        String errorMessage = appContext.getErrorMessage();
        // Checked after the save is confirmed and before exiting. A failed save stops here with
        // the page's message, and the exit posts are never sent.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            throw new AllianceException(errorMessage);
        }

        /* "Press" the exit button to leave the quote */
        pressExitButton();

        /* Confirm the exit with the Exit_Yes method */
        pressYesButton();
    }

    /**
     * Post to the form target with the latest form, with the method replaced by "Exit_PageRefresh"
     * to exit the application.
     *
     * @throws AllianceException
     * @throws IOException
     */
    private void pressExitButton() throws AllianceException, IOException {
        URI target = getFormTarget(appContext.getCurrentPage());
        HttpPost post = new HttpPost(target);
        List<NameValuePair> entries = appContext.getLatestForm();
        // Dropping the earlier method entry keeps the form from carrying two method values. This
        // relies on a latest form having been stored by an earlier handler.
        entries = FormUtils.filter(entries, "method");
        entries.add(new BasicNameValuePair("method", "Exit_PageRefresh"));

        // URL-encoded as UTF-8, unlike the text/plain name=value bodies of the household side
        // POSTs.
        UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
        post.setEntity(form);
        try (CloseableHttpResponse response = alliance.followRedirects(post)) {
            /* Anything other than a 200 status is an error */
            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                if (status == 401) {
                    /* Done with this body */
                    EntityUtils.consume(response.getEntity());

                    throw new InvalidCredentialsException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                }
                /* Done with this body */
                EntityUtils.consume(response.getEntity());
                throw new AllianceException("POST on " + target.toString()
                        + " received unexpected status [" + status + "]");
            }

            /* The returned HTML page contains the response to the command */
            Document resultPage = ResponseUtils.parsePage(response, alliance
                                                          .getCurrentLocation().toString());
            // Replaces the current page so the next press reads its form target from this result.
            appContext.setCurrentPage(resultPage);
        }
    }

    /**
     * Post to the form target with the latest form, with the method replaced by "Save_PageRefresh".
     *
     * @throws AllianceException
     * @throws IOException
     */
    private void pressSaveButton() throws AllianceException, IOException {
        URI target = getFormTarget(appContext.getCurrentPage());
        HttpPost post = new HttpPost(target);
        List<NameValuePair> entries = appContext.getLatestForm();
        // Same as the exit press: the latest form is resubmitted whole, with only its method
        // swapped.
        entries = FormUtils.filter(entries, "method");
        entries.add(new BasicNameValuePair("method", "Save_PageRefresh"));

        UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
        post.setEntity(form);
        try (CloseableHttpResponse response = alliance.followRedirects(post)) {
            /* Anything other than a 200 status is an error */
            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                if (status == 401) {
                    /* Done with this body */
                    EntityUtils.consume(response.getEntity());

                    throw new InvalidCredentialsException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                }
                /* Done with this body */
                EntityUtils.consume(response.getEntity());
                throw new AllianceException("POST on " + target.toString()
                        + " received unexpected status [" + status + "]");
            }

            /* The returned HTML page contains the response to the command */
            Document resultPage = ResponseUtils.parsePage(response, alliance
                                                          .getCurrentLocation().toString());
            appContext.setCurrentPage(resultPage);
        }
    }

    /**
     * @param value A non-negative number
     * @return The value as a string, prepended by a '0' when it is below 10.
     */
    private String asTwoDigits(int value) {
        // 7 gives "07" and 12 gives "12"; three-digit values pass through unchanged.
        return value < 10 ? "0" + value : "" + value;
    }

    /**
     * @return the day, month and year fields of a current insurance expiration date 14 days from today
     */
    private List<NameValuePair> getCurrentInsuranceExpirationDate() {
        List<NameValuePair> entries = new ArrayList<>();

        // Uses the default time zone, so "today" is the local date of the running JVM.
        Calendar expirationDate = Calendar.getInstance();

        // Adding to DAY_OF_MONTH rolls over into the next month and year. Jun 25 becomes Jul 9,
        // giving DD "09" and MM "07". Feb 15 in a leap year lands on Feb 29 and moves on to Mar 1,
        // 15 days out.
        expirationDate.add(Calendar.DAY_OF_MONTH, 14);
        if (expirationDate.get(Calendar.MONTH) == Calendar.FEBRUARY && expirationDate.get(Calendar.DAY_OF_MONTH) == 29) {
            /* A date falling on Feb 29 is moved to Mar 1 */
            expirationDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        /* Calendar months are 0-indexed, the form expects 1-indexed months */
        int day = expirationDate.get(Calendar.DAY_OF_MONTH);
        int month = expirationDate.get(Calendar.MONTH) + 1;
        int year = expirationDate.get(Calendar.YEAR);

        // Day and month are zero-padded to two digits; the year is sent as the calendar gives it.
        entries.add(new BasicNameValuePair("household.currentInsurance.expDateDD", this
                                           .asTwoDigits(day)));
        entries.add(new BasicNameValuePair("household.currentInsurance.expDateMM", this
                                           .asTwoDigits(month)));
        entries.add(new BasicNameValuePair("household.currentInsurance.expDateYYYY", "" + year));

        return entries;
    }

    /**
     * Post to the form target a fixed form with the "Save_OK" method, including a current insurance
     * expiration date 14 days from today.
     *
     * @throws AllianceException
     * @throws IOException
     */
    private void pressSaveOKButton() throws AllianceException, IOException {
        URI target = getFormTarget(appContext.getCurrentPage());
        HttpPost post = new HttpPost(target);

        // A fixed form rather than the latest form, so only the expiration date varies between
        // runs. Fields with empty values are still sent, as present but blank.
        List<NameValuePair> entries = new ArrayList<>();
        entries.add(new BasicNameValuePair("alliance.facadeDebugOptionCd", ""));
        entries.add(new BasicNameValuePair("browserClosed", "false"));
        entries.add(new BasicNameValuePair("cfId", ""));
        entries.add(new BasicNameValuePair("coverages.followUpDay", "01"));
        entries.add(new BasicNameValuePair("coverages.followUpMonth", "01"));
        entries.add(new BasicNameValuePair("coverages.followUpYear", "2059"));
        entries.add(new BasicNameValuePair("coverages.prospectPriority", "Low"));
        entries.add(new BasicNameValuePair("ddfield", ""));
        entries.add(new BasicNameValuePair("handleSessionTimeout", "false"));
        entries.addAll(this.getCurrentInsuranceExpirationDate());
        entries.add(new BasicNameValuePair("lockingFlag", "Session"));
        // This method value is what makes the post a confirmation of the save.
        entries.add(new BasicNameValuePair("method", "Save_OK"));
        entries.add(new BasicNameValuePair("mmfield", ""));
        entries.add(new BasicNameValuePair("notesMaxLength", "100"));
        entries.add(new BasicNameValuePair("quoteDesc",
                "Prospecting quote generated by Sample Vendor uses certain assumptions. Verify all customer data closely."));
        entries.add(new BasicNameValuePair("transactionFlag", "false"));
        entries.add(new BasicNameValuePair("yyfield", ""));

        UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
        post.setEntity(form);
        try (CloseableHttpResponse response = alliance.followRedirects(post)) {
            /* Anything other than a 200 status is an error */
            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                if (status == 401) {
                    /* Done with this body */
                    EntityUtils.consume(response.getEntity());

                    throw new InvalidCredentialsException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                }
                /* Done with this body */
                EntityUtils.consume(response.getEntity());
                throw new AllianceException("POST on " + target.toString()
                        + " received unexpected status [" + status + "]");
            }

            /* The returned HTML page contains the response to the command */
            Document resultPage = ResponseUtils.parsePage(response, alliance
                                                          .getCurrentLocation().toString());
            appContext.setCurrentPage(resultPage);
        }
    }

    /**
     * Post to the form target a fixed form with the "Exit_Yes" method to confirm leaving the quote.
     *
     * @throws AllianceException
     * @throws IOException
     */
    private void pressYesButton() throws AllianceException, IOException {
        URI target = getFormTarget(appContext.getCurrentPage());
        HttpPost post = new HttpPost(target);

        // Built fresh like the save confirmation; the latest form is not reused here.
        List<NameValuePair> entries = new ArrayList<>();
        entries.add(new BasicNameValuePair("browserClosed", "false"));
        entries.add(new BasicNameValuePair("handleSessionTimeout", "false"));
        entries.add(new BasicNameValuePair("transactionFlag", "true"));
        entries.add(new BasicNameValuePair("lockingFlag", "Session"));
        entries.add(new BasicNameValuePair("method", "Exit_Yes"));
        entries.add(new BasicNameValuePair("alliance.isLifeCrossSellDeepLinkLaunched", ""));

        UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
        post.setEntity(form);
        try (CloseableHttpResponse response = alliance.followRedirects(post)) {
            /* Anything other than a 200 status is an error */
            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                if (status == 401) {
                    /* Done with this body */
                    EntityUtils.consume(response.getEntity());

                    throw new InvalidCredentialsException("POST on " + target.toString()
                            + " received unexpected status [" + status + "]");
                }
                throw new AllianceException("POST on " + target.toString()
                        + " received unexpected status [" + status + "]");
            }

            /* The returned HTML page contains the response to the command */
            Document resultPage = ResponseUtils.parsePage(response, alliance
                                                          .getCurrentLocation().toString());
            // Left as the current page for whatever runs after the exit.
            appContext.setCurrentPage(resultPage);
        }
    }

    private URI getFormTarget(Document page) throws AllianceException {
        Elements elements = page.select("form[name=PropertyFormBean]");
        if (elements == null || elements.isEmpty()) {
            throw new AllianceException("Unable to find the [PropertyFormBean] on the page");
        }

        try {
            // Same lookup as in HouseholdHandler: the action of the first PropertyFormBean form,
            // made absolute.
            return alliance.buildAbsoluteURI(new URI(elements.first().attr("action")));
        } catch (URISyntaxException ex) {
            throw new AllianceException("Unable to parse action attribute from form.", ex);
        }
    }

}
