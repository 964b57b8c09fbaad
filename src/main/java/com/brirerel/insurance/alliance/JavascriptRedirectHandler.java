/*
 * Follows a redirect that a page performs in script instead of through HTTP. The two-argument
 * execute stores the target URI and calls the one-argument execute, which does nothing until a
 * target has been stored. It finds the first script block that mentions both location.href and
 * location.protocol, cuts out the assignment up to the next semicolon, and splits it on '+'. From
 * those pieces it rebuilds an https URI using the host and path tokens. The followed response then
 * becomes the context's current page.
 */
package com.brirerel.insurance.alliance;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Handles following pages with a "javascript redirect"
 */
public class JavascriptRedirectHandler extends PageHandler<ApplicationContext> {
  private static final Logger logger = Logger.getLogger(JavascriptRedirectHandler.class.getName());

  /**
   * Kept between calls, so a later one-argument execute reuses the last target given.
   */
  private URI target;

  public JavascriptRedirectHandler(AllianceClient alliance) {
    super(alliance);
  }

  public void execute(ApplicationContext appContext, URI target) throws AllianceException, IOException, InvalidCredentialsException {
    this.target = target;
    execute(appContext);
  }

  @Override
  public void execute(ApplicationContext appContext) throws IOException, AllianceException {
    Document currentPage = appContext.getCurrentPage();
    // With no page, no stored target, or no redirect line found, no request is made and the
    // current page stays as it was.
    if (currentPage != null && target != null) {
      URI uri = getRedirectURI(currentPage, target);

      if (uri != null) {

          try (CloseableHttpResponse response = alliance.followRedirects(new HttpGet(uri))) {
            int status = response.getStatusLine().getStatusCode();
            // The status is only logged; whatever the status, the body is parsed and becomes the
            // new current page.
            logger.log(Level.INFO, "Response [{0}] when following js redirection.", status);
            appContext.setCurrentPage(ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString()));
          }

      }
    }
  }

  /**
   * currentLocation is used only as the OrigURL value of the built URI.
   */
  protected URI getRedirectURI(Document currentPage, URI currentLocation) {
    assert currentPage != null;
    assert currentLocation != null;

    URI uri = null;
    String javascriptRedirect = findJavascriptRedirectLine(getScriptBlocks(currentPage));

    if (javascriptRedirect != null) {
      uri = buildURI(tokenize(javascriptRedirect), currentLocation);
    }

    return uri;
  }        

  /**
   * Searches the supplied list of javascript blocks and returns just the line
   * that is being used for the redirect.
   * @param javascriptBlocks the list of <code>script</code> blocks from the 
   * page.
   * @return null if the redirect line is not found.
   */
  private String findJavascriptRedirectLine(Elements javascriptBlocks) {
    assert javascriptBlocks != null;
    String javascript = null;
    for (Element javascriptBlock : javascriptBlocks) {

      // just examine the contents
      String html = javascriptBlock.html();

      if (html == null){
        continue;
      }
      // Both markers must appear in the same block. The cut starts at the first location.href and
      // ends before the next ';', or at the end of the block if there is none.
      if (html.contains("location.href") && html.contains("location.protocol")) {
        // find the first occurrence of location.href in case there's more than one
        int pos = html.indexOf("location.href");
        if (pos >= 0) {
          // found it
          int end = html.indexOf(";", pos);
          if (end < 0) {
            end = html.length();
          }
          javascript = html.substring(pos, end);
          break;
        }
      }
    }
    return javascript;
  }

  private Elements getScriptBlocks(Document document) {
    assert document != null;
    Elements elements = document.select("script");
    if (elements == null){
      elements = new Elements();
    }
    return elements;
  }

  private URI buildURI(String tokens[], URI currentLocation) {
    assert tokens != null;
    assert currentLocation != null;
    URI uri = null;
    // Only a six-piece line is accepted, shaped like [href and scheme, "://", host, path,
    // "&OrigURL=", location]. Any other count returns null, so no request follows.
    if (tokens.length == 6) {

      // expected tokens: scheme, "://", host, path, "&OrigURL=", location
      URIBuilder uriBuilder = new URIBuilder();
      // The scheme is always https whatever token 0 holds, and OrigURL carries the target passed
      // to execute rather than token 5.
      uriBuilder.setScheme("https").setHost(tokens[2]);
      uriBuilder.setPath(tokens[3]);
      uriBuilder.setParameter("OrigURL", currentLocation.toASCIIString());

      try {
        uri = uriBuilder.build();
      } catch (URISyntaxException ex) {
        logger.log(Level.WARNING, "Problem constructing javascript redirect uri.", ex);
      }
    }
    return uri;

  }

  /**
   * Splits the redirect line on "+" and strips surrounding quotes from each token
   * 
   * @param javascript
   * @return 
   */
  private String[] tokenize(String javascript) {
    assert javascript != null;

    // The '+' is escaped because a bare + is a regex quantifier; a '+' inside a quoted string also
    // splits the line.
    String[] tokens = javascript.split("\\+");

    // clean up
    for (int x = 0; x < tokens.length; x++) {
      tokens[x] = cleanSurroundingquotes(tokens[x]);
    }

    return tokens;
  }

  private String cleanSurroundingquotes(String original) {
    assert original != null;

    String clean = original.trim();

    if (clean.startsWith("\"")) {
      clean = clean.substring(1);
    }
    // One leading and one trailing quote are removed, so "host" in quotes becomes host; an
    // unquoted token is only trimmed.
    if (clean.endsWith("\"") && clean.length() > 1) {
      clean = clean.substring(0, clean.length() - 1);
    }

    return clean;
  }
}
