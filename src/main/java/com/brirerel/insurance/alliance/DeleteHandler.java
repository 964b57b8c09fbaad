/*
 * Deletes the quote shown on the application's current page. It takes the home path when the page
 * holds a form named PropertyFormBean and the auto path otherwise. execute stores the context in a
 * field that the private helpers read, so it must run before any of them. It also fills in the
 * session id from the form's action URL when the context has none. Home deletion posts the latest
 * form back with a delete method and makes the response the current page, while auto deletion
 * sends a GET to a fixed delete path and discards the body.
 */
package com.brirerel.insurance.alliance;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * PageHandler that is responsible for deleting quotes.  
 */
public class DeleteHandler extends PageHandler<ApplicationContext> {

  /**
   * Replaced on every execute call and read by all private helpers, so it always refers to the
   * context passed most recently.
   */
  private ApplicationContext appContext;

  public DeleteHandler(AllianceClient alliance) {
    super(alliance);
  }

  @Override
  public void execute(ApplicationContext appContext)
          throws AllianceException, IOException {
    
    // Must be assigned first, because isHome and getSessionId below read this field.
    this.appContext = appContext;

    // take the session-id from the current page if it is not yet known
    if (appContext.getSessionId() == null){
      appContext.setSessionId(getSessionId(appContext.getCurrentPage()));
    }
    
    if (isHome()){
      deleteHomeQuote();
    }else { 
      deleteAutoQuote();
    }
  }
  
  /**
   * Tests the stored context's current page, not a page argument; any page without a
   * PropertyFormBean form is treated as an auto quote.
   */
  private boolean isHome(){
    Document currentPage = appContext.getCurrentPage();
    Elements elements = currentPage.select("form[name=PropertyFormBean]");
    return elements != null && !elements.isEmpty();
  }

  /**
   * Returns the current session-id
   * @param page the current page of the application
   * @return the session-id from the form action, or null if not found
   */
  private String getSessionId(Document page) {
    String sessionId = null;
    if (page != null) {
      
      String formTarget;
      
      // The form name is chosen from the stored context's page, while the selection below runs on
      // the page argument; in execute these are the same page.
      if (isHome()){
        formTarget = "PropertyFormBean";
      }else{
        formTarget = "AutoFormBean";
      }

      Elements elements = page.select("form[name=" + formTarget + "]");
      if (elements != null && !elements.isEmpty()) {
        String action = elements.first().attr("action");
        // Takes everything after the 11 characters of "jsessionid=", trimmed. For example, an
        // action "/x.do;jsessionid=ABC" yields "ABC"; no match leaves the id null.
        int pos = action.indexOf("jsessionid=");
        if (pos > 0) {
          sessionId = action.substring(pos + 11).trim();
        }
      }
    }
    return sessionId;
  }

  private void deleteAutoQuote() throws AllianceException, IOException {
    try {
      URI uri = alliance.buildAbsoluteURI(new URI("/AgentAutoWEB/displaydelete.do;jsessionid=" + appContext.getSessionId() + "?direct=delete"));
      HttpGet get = new HttpGet(uri);      
      try (CloseableHttpResponse response = alliance.followRedirects(get)) {
        // The body is only drained so the connection can be released; the status is not checked
        // and the current page is left unchanged.
        EntityUtils.consumeQuietly(response.getEntity());
      }
    } catch (URISyntaxException ex) {
      throw new AllianceException("Unable construct delete uri for [" + appContext.getSessionId() + "] because: " + ex.getMessage());
    }
  }

  private void deleteHomeQuote() throws AllianceException, IOException {
    URI target = getFormTarget(appContext.getCurrentPage());
    HttpPost post = new HttpPost(target);
    List<NameValuePair> entries = appContext.getLatestForm();
    // FormUtils.filter builds a new list without these four names, so the context's stored form is
    // not modified and each name is then added exactly once with its delete value.
    entries = FormUtils.filter(entries, "method", "coverages.needToRecalculate", "riskAssessmentReceivedAck", "roofSurfaceExtCoverageSelected");
    entries.add(new BasicNameValuePair("method", "Delete_PageRefresh"));
    entries.add(new BasicNameValuePair("riskAssessmentReceivedAck", ""));
    entries.add(new BasicNameValuePair("coverages.needToRecalculate", "false"));
    entries.add(new BasicNameValuePair("roofSurfaceExtCoverageSelected", ""));
    UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
    post.setEntity(form);
    try (CloseableHttpResponse response = alliance.followRedirects(post)) {
      // A 200 response is parsed against the location reached after redirects and becomes the
      // current page. A 401 drains the body and raises InvalidCredentialsException, and any other
      // status raises AllianceException.
      int status = response.getStatusLine().getStatusCode();
      if (status == HttpStatus.SC_OK){
        Document resultPage = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());
        appContext.setCurrentPage(resultPage);
      }else if (status == HttpStatus.SC_UNAUTHORIZED){
        EntityUtils.consume(response.getEntity());
        throw new InvalidCredentialsException("POST on " + target.toString() + " received unexpected status [" + status + "]");
      }else{ 
        throw new AllianceException("POST on " + target.toString() + " received unexpected status [" + status + "]");
      }
    } 
  }

  /**
   * Resolves the PropertyFormBean form's action to an absolute URI; a missing form and an
   * unparsable action both surface as AllianceException.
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
      throw new AllianceException("Unable to find the [PropertyFormBean] on the page");
    }
  }
}
