/*
 * Drives the save-then-exit sequence on the application's property page through the client
 * session. Each button press posts a form to the action URL of the PropertyFormBean form on the
 * page last stored in the context, parses the reply reached after redirects, and stores it back as
 * the current page. Because every press reads the page the previous press stored, the calls must
 * run in order: save, check the context's error message, then exit and confirm. A non-200 reply
 * ends the sequence with an exception, and a 401 is reported as invalid credentials.
 */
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
 * Saves the RCT4 application and then exits it.
 */
public class RCT4SaveHandler extends PageHandler<HomeApplicationContext> {

  // Instance variable set by the execute method / allows the pieces of the handler to operate
  // with the context variable. This may not be thread safe!
  private HomeApplicationContext appContext;

  /**
   * The client passed here is the `alliance` field used for every post, for following redirects
   * and for resolving form actions below.
   */
  public RCT4SaveHandler(AllianceClient alliance) {
    super(alliance);
  }

  @Override
  public void execute(HomeApplicationContext appContext) throws AllianceException, IOException {
    // Stored in a field so the private press methods can read and replace the current page without
    // the context being passed to each one.
    this.appContext = appContext;
    pressSaveButton();
    // Read right after the save reply has been stored as the current page; a null or empty message
    // counts as success.
    String errorMessage = appContext.getErrorMessage();
    if (errorMessage == null || errorMessage.isEmpty()) {
      // Continue processing the save options.  Else, don't do anything except report that
      // there was a problem/error on this application.
      pressExitButton();
      // Must follow pressExitButton, because the confirmation posts to the form action found on
      // the page the exit reply returned.
      pressYesButton();
    } else {
      // Failed.
      throw new AllianceException(errorMessage);
    }
  }

  /**
   * Click the "Exit" button on the T4 page.
   */
  private void pressExitButton() throws AllianceException, IOException {
    // The target comes from the page stored by the previous step; if that page has no
    // PropertyFormBean form, getFormTarget throws before anything is sent.
    URI target = getFormTarget(appContext.getCurrentPage());
    HttpPost post = new HttpPost(target);
    List<NameValuePair> entries = appContext.getLatestForm();
    // Any method values from the latest form are dropped first, so the request carries only the
    // one method added next.
    entries = FormUtils.filter(entries, "method");
    entries.add(new BasicNameValuePair("method", "Exit_PageRefresh"));
    // Forces the recalculation flag to false whether or not the form had it; the roof surface
    // field is then appended empty.
    entries = FormUtils.override(entries, "coverages.needToRecalculate", "false");
    entries.add(new BasicNameValuePair("roofSurfaceExtCoverageSelected", ""));
    UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
    post.setEntity(form);

    // followRedirects returns the final response after redirects, and try-with-resources closes it
    // on every path, including the throws below.
    try (CloseableHttpResponse response = alliance.followRedirects(post)) {
      int status = response.getStatusLine().getStatusCode();
      if (status == 200) {
        // The client's location after redirects is passed with the response as the base for
        // parsing the new page.
        Document resultPage = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());
        appContext.setCurrentPage(resultPage);
      } else if (status == 401) {
        // The body is consumed before throwing so the connection is released; a 401 becomes
        // InvalidCredentialsException with the target and status in the message.
        EntityUtils.consume(response.getEntity());
        throw new InvalidCredentialsException("POST on " + target.toString()
          + " received unexpected status [" + status + "]");
      } else {
        // Any other status than 200 or 401 becomes a plain AllianceException, again after the body
        // is consumed.
        EntityUtils.consume(response.getEntity());
        throw new AllianceException("POST on " + target.toString()
          + " received unexpected status [" + status + "]");
      }
    }
  }
  /**
   * Click the "Save" button on the T4 page.
   */
  private void pressSaveButton() throws AllianceException, IOException {
    // Same request shape as the exit press, but with method Save_PageRefresh; execute checks the
    // context's error message as soon as this returns.
    URI target = getFormTarget(appContext.getCurrentPage());
    HttpPost post = new HttpPost(target);
    List<NameValuePair> entries = appContext.getLatestForm();
    entries = FormUtils.filter(entries, "method");
    entries.add(new BasicNameValuePair("method", "Save_PageRefresh"));
    entries = FormUtils.override(entries, "coverages.needToRecalculate", "false");
    entries.add(new BasicNameValuePair("roofSurfaceExtCoverageSelected", ""));
    UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
    post.setEntity(form);

    try (CloseableHttpResponse response = alliance.followRedirects(post)) {
      int status = response.getStatusLine().getStatusCode();
      if (status == 200) {
        Document resultPage = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());
        appContext.setCurrentPage(resultPage);
      } else if (status == 401) {
        EntityUtils.consume(response.getEntity());
        throw new InvalidCredentialsException("POST on " + target.toString()
          + " received unexpected status [" + status + "]");
      } else {
        EntityUtils.consume(response.getEntity());
        throw new AllianceException("POST on " + target.toString()
          + " received unexpected status [" + status + "]");
      }
    }
  }

  /**
   * Left zero fills a value to two digits.
   */
  private String asTwoDigits(int value) {
    // Example: 7 gives "07" and 12 gives "12"; values of 100 or more keep all their digits.
    return value < 10 ? "0" + value : "" + value;
  }

  /**
   * Returns the expiration date entries of the customer's current insurance,
   * set to 14 days from the current date (skipping February 29).
   */
  private List<NameValuePair> getCurrentInsuranceExpirationDate() {
    List<NameValuePair> entries = new ArrayList<>();
    Calendar expirationDate = Calendar.getInstance();
    // Adds 14 days to the current local date, and Calendar rolls the month and year over as
    // needed.
    expirationDate.add(Calendar.DATE, 14);

    // Example: in a leap year, starting from February 15 lands on February 29, which is moved one
    // day on to March 1.
    if (expirationDate.get(Calendar.MONTH) == Calendar.FEBRUARY
        && expirationDate.get(Calendar.DATE) == 29) {
      expirationDate.add(Calendar.DATE, 1);
    }

    int day = expirationDate.get(Calendar.DATE);
    // Calendar months are zero-based, so one is added: January is 0 and is sent as "01".
    int month = expirationDate.get(Calendar.MONTH) + 1;
    int year = expirationDate.get(Calendar.YEAR);

    entries.add(new BasicNameValuePair("household.currentInsurance.expDateDD", asTwoDigits(day)));
    entries.add(new BasicNameValuePair("household.currentInsurance.expDateMM", asTwoDigits(month)));
    // The year is sent as is, with no padding.
    entries.add(new BasicNameValuePair("household.currentInsurance.expDateYYYY", "" + year));
    return entries;
  }

  /**
   * Click the "OK" button of the "Save" dialog on the T4 page.
   */
  private void pressSaveOKButton() throws AllianceException, IOException {
    // Unlike the save and exit presses, this form is built from fixed values rather than the
    // latest form; only the target comes from the current page.
    URI target = getFormTarget(appContext.getCurrentPage());
    HttpPost post = new HttpPost(target);

    List<NameValuePair> entries = new ArrayList<>();
    entries.add(new BasicNameValuePair("alliance.facadeDebugOptionCd", ""));
    entries.add(new BasicNameValuePair("browserClosed", "false"));
    entries.add(new BasicNameValuePair("cfId", ""));
    // Follow-up date and prospect priority are constants, while the current insurance expiration
    // fields come from getCurrentInsuranceExpirationDate, 14 days out.
    entries.add(new BasicNameValuePair("coverages.followUpDay", "01"));
    entries.add(new BasicNameValuePair("coverages.followUpMonth", "01"));
    entries.add(new BasicNameValuePair("coverages.followUpYear", "2059"));
    entries.add(new BasicNameValuePair("coverages.prospectPriority", "Low"));
    entries.add(new BasicNameValuePair("ddfield", ""));
    entries.add(new BasicNameValuePair("handleSessionTimeout", "false"));
    entries.addAll(getCurrentInsuranceExpirationDate());
    entries.add(new BasicNameValuePair("lockingFlag", "Session"));
    entries.add(new BasicNameValuePair("method", "Save_OK"));
    entries.add(new BasicNameValuePair("mmfield", ""));
    entries.add(new BasicNameValuePair("notesMaxLength", "100"));
    entries.add(new BasicNameValuePair("quoteDesc"
      , "Prospecting quote generated by Examplesoft uses certain assumptions." +
        " Verify all customer data closely."));
    entries.add(new BasicNameValuePair("transactionFlag", "false"));
    entries.add(new BasicNameValuePair("yyfield", ""));

    UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
    post.setEntity(form);

    try (CloseableHttpResponse response = alliance.followRedirects(post)) {
      int status = response.getStatusLine().getStatusCode();
      if (status == 200) {
        Document resultPage = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());
        appContext.setCurrentPage(resultPage);
      } else if (status == 401) {
        EntityUtils.consume(response.getEntity());
        throw new InvalidCredentialsException("POST on " + target.toString()
          + " received unexpected status [" + status + "]");
      } else {
        EntityUtils.consume(response.getEntity());
        throw new AllianceException("POST on " + target.toString()
          + " received unexpected status [" + status + "]");
      }
    }
  }

  /**
   * Click the "Yes" button confirming the exit.
   */
  private void pressYesButton() throws AllianceException, IOException {
    URI target = getFormTarget(appContext.getCurrentPage());
    HttpPost post = new HttpPost(target);

    // Only fixed confirmation fields are sent; nothing from the latest form is carried over.
    List<NameValuePair> entries = new ArrayList<>();
    entries.add(new BasicNameValuePair("browserClosed", "false"));
    entries.add(new BasicNameValuePair("handleSessionTimeout", "false"));
    entries.add(new BasicNameValuePair("transactionFlag", "false"));
    entries.add(new BasicNameValuePair("lockingFlag", ""));
    entries.add(new BasicNameValuePair("method", "Exit_Yes"));
    entries.add(new BasicNameValuePair("alliance.isLifeCrossSellDeepLinkLaunched", ""));

    UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
    post.setEntity(form);

    try (CloseableHttpResponse response = alliance.followRedirects(post)) {
      int status = response.getStatusLine().getStatusCode();
      if (status == 200) {
        Document resultPage = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());
        appContext.setCurrentPage(resultPage);
      } else if (status == 401) {
        EntityUtils.consume(response.getEntity());
        throw new InvalidCredentialsException("POST on " + target.toString()
          + " received unexpected status [" + status + "]");
      } else {
        throw new AllianceException("POST on " + target.toString()
          + " received unexpected status [" + status + "]");
      }
    }
  }

  /**
   * Resolves the action attribute of the first form named PropertyFormBean through
   * buildAbsoluteURI, so a relative action works; a malformed action becomes an AllianceException
   * that carries the parse error.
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
      // Reached when the selector matches no form of that name on the page.
      throw new AllianceException("Unable to find the [PropertyFormBean] on the page");
    }
  }
}
