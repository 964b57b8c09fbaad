/*
 * Logs in by POSTing a form to a login servlet whose address comes from the client's current host,
 * then judges the result from the HTTP status and the returned page. execute(appContext) requires
 * the context to already show the login page, and it stores that context in a field that the form
 * builder later reads for the page's OrigURL value. A 200 page becomes the context's current page
 * and is checked for an error cell unless it is the credentials-expiring page. A 401 page is
 * stored and raised as InvalidCredentialsException, and any other status ends in IOException.
 */
package com.brirerel.insurance.alliance;

import com.brirerel.security.EncryptionUtils;
import com.brirerel.security.SecureCredentials;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The ApplicationContext is both the input, which must hold the login page, and the output, which
 * receives the page returned by the login post.
 */
public class LoginHandler extends PageHandler<ApplicationContext> {
    private static final Logger logger = Logger.getLogger(LoginHandler.class.getName());
    /**
     * Assigned at the start of each execute call; buildLoginForm and getOriginalURL read the login
     * page through it, so they must run after that assignment.
     */
    private ApplicationContext appContext;
    /**
     * Kept between calls, so execute(appContext) on its own reuses whatever target an earlier
     * two-argument call stored.
     */
    private URI target;

    public LoginHandler(AllianceClient alliance) {
        super(alliance);
    }

    /**
     * Log in and navigate to the target
     */
    public void execute(ApplicationContext appContext, URI target)
            throws AllianceException, IOException, InvalidCredentialsException {
        this.target = target;
        execute(appContext);
    }

    /**
     * Log in only. If the credentials are approaching expiration, the
     * resulting page is kept without checking it for a login error message.
     */
    @Override
    public void execute(ApplicationContext appContext)
            throws AllianceException, IOException, InvalidCredentialsException {
        this.appContext = appContext;

        // Any page other than the login form is logged as HTML and rejected before a request is
        // sent.
        if (!appContext.isOnLoginPage()) {
            logger.warning(appContext.getCurrentPage().html());
            throw new IllegalArgumentException("Unable to login. Not on login page.");
        }

        logger.log(Level.FINE, "Logging in as {0}", appContext.getCredentials().getUsername());
        URI loginUri = getLoginURI();
        HttpPost post = new HttpPost(loginUri);

        UrlEncodedFormEntity form = buildLoginForm(appContext.getCredentials(), target);
        post.setEntity(form);

        // Try-with-resources closes the response on every path, including the branches that throw.
        try (CloseableHttpResponse response = alliance.followRedirects(post)) {
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_OK) {
                // Relative links resolve against the client's current location; parsePage returns
                // null here only when the response has no body, and that is treated as failed
                // credentials.
                Document currentPage = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());

                //could be a login failed page
                if (currentPage == null) {
                    throw new InvalidCredentialsException();
                }

                appContext.setCurrentPage(currentPage);

                // The expiring-credentials page is kept without a check; any other 200 page is
                // scanned for an error message, and a non-blank one throws.
                if (!appContext.isOnCredentialsApproachingExpirationPage()) {
                    verifyCredentialsValid(currentPage);
                }
            } else if (status == HttpStatus.SC_UNAUTHORIZED) {
                // A 401 page is parsed against the login URI rather than the current location, and
                // is stored before throwing so callers can inspect it; its error text may be
                // empty.
                Document currentPage = ResponseUtils.parsePage(response, getLoginURI().toString());
                if (currentPage == null) {
                    throw new InvalidCredentialsException();
                }
                appContext.setCurrentPage(currentPage);
                throw new InvalidCredentialsException(getLoginErrorMessage(currentPage));
            } else {
                // Any other status is treated as a failed login. The body is drained so the
                // connection can be released, and the context keeps its previous page.
                EntityUtils.consumeQuietly(response.getEntity());
                throw new IOException("Login failed with HTTP status " + status);
            }
        }
    }

    private void verifyCredentialsValid(Document currentPage)
            throws InvalidCredentialsException {
        String message = getLoginErrorMessage(currentPage);
        // Blank or whitespace-only text counts as no error, so a second cell containing only
        // spaces passes.
        if (!message.trim().isEmpty()) {
            throw new InvalidCredentialsException(message);
        }
    }

    private UrlEncodedFormEntity buildLoginForm(SecureCredentials credentials, URI target) {
        assert target != null;
        assert credentials != null;

        try {
            List<NameValuePair> form = new ArrayList<>();
            form.add(new BasicNameValuePair("username", credentials.getUsername()));
            char[] pw = credentials.getDecryptedPassword();
            form.add(new BasicNameValuePair("password", new String(pw)));
            EncryptionUtils.clean(pw);
            form.add(new BasicNameValuePair("login.x", "34"));
            form.add(new BasicNameValuePair("login.y", "11"));
            form.add(new BasicNameValuePair("loginInEAI", "Y"));
            // Taken from the login page held in the context, with a fixed fallback.
            form.add(new BasicNameValuePair("OrigURL", getOriginalURL(appContext.getCurrentPage())));

            // Java always supports UTF-8, so the catch below is not expected to run.
            return new UrlEncodedFormEntity(form, "UTF-8");

        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }

    }

    private String getOriginalURL(Document currentPage) {
        // Fixed fallback, used when the page is null or has no non-empty OrigURL entry.
        String url = "aHR0cHM6Ly9leHQtdHMuYWxsaWFuY2V3ZWIuYWxsc3RhdGUuY29tL2FnZW50Y29tbW9uL2luaXRpYWxpemVtZW51LmRv";
        if (currentPage != null) {
            List<NameValuePair> origURL = FormUtils.getEntriesFromPage(appContext.getCurrentPage(), "OrigURL");
            // Every matching entry is checked and the last non-empty one wins: values "", "a", "b"
            // give "b", while only empty values keep the fallback.
            for (NameValuePair entry : origURL) {
                if (entry.getName().equals("OrigURL")) {
                    if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                        url = entry.getValue();
                    }
                }
            }
        }

        return url;
    }

    private String getLoginErrorMessage(Document currentPage) {
        assert currentPage != null;
        String message = "";
        // Uses the second cell, in document order, across all table.tableBlock tables: with cells
        // A and B it returns B's text, and with fewer than two cells or an empty second cell it
        // returns "".
        Elements elements = currentPage.select("table.tableBlock td");
        if (elements != null && elements.size() > 1) {
            Element td = elements.get(1);
            if (td.hasText()) {
                message = td.text();
            }
        }
        return message;
    }

    private URI getLoginURI() {
        try {
            URI host = alliance.getCurrentHost();
            URIBuilder uriBuilder = null;
            // Hosts whose name contains one fixed fragment go to a separate fixed gateway; every
            // other host keeps its own scheme, host and port.
            if(host.getHost().contains("ext-ts.portal.example")) {
                uriBuilder = new URIBuilder("https://gateway-uat.example");
            } else {
                uriBuilder = new URIBuilder(host);
            }
            uriBuilder = uriBuilder.setPath("/eaiSSL/EAIWeb/EAIServlet");
            URI uri = uriBuilder.build();
            logger.log(Level.INFO, "login page URI [{0}]", uri.toString());
            return uri;
        } catch (URISyntaxException ex) {
            // A malformed host becomes an unchecked error rather than a login failure.
            throw new IllegalStateException("Unable to construct the login page URI.", ex);
        }
    }
}
