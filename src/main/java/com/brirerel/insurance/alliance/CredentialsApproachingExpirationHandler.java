/*
 * When the current page is the credentials-expiration notice, resubmits that page's visible and
 * hidden inputs to a fixed servlet path on the client's current host, following redirects. A 200
 * response replaces the context's current page and only logs if the notice is still shown. A 401
 * stores the returned page and throws InvalidCredentialsException with the notice cell's text. Any
 * other status discards the body. On any other page the handler does nothing.
 */
package com.brirerel.insurance.alliance;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Handle the page when our login credentials are approaching expiration.
 * 
 */
public class CredentialsApproachingExpirationHandler extends PageHandler<ApplicationContext> {
    private static final Logger logger = Logger.getLogger(CredentialsApproachingExpirationHandler.class.getName());
    
    public CredentialsApproachingExpirationHandler(AllianceClient alliance){
        super(alliance);
    }
    
    
    
    @Override
    public void execute(final ApplicationContext appContext) throws AllianceException, IOException {
        if (appContext.isOnCredentialsApproachingExpirationPage()){
            List<NameValuePair> entries = FormUtils.getInputsFromPage(appContext.getCurrentPage());
            entries.addAll(FormUtils.getHiddenInputsFromPage(appContext.getCurrentPage()));

            FormUtils.dedupe(entries);
            HttpPost post = new HttpPost(this.getURI());
            post.setEntity(new UrlEncodedFormEntity(entries, "UTF-8"));

            // try-with-resources closes the response on every branch, including the one that
            // throws.
            try (CloseableHttpResponse response = alliance.followRedirects(post)) {
                int status = response.getStatusLine().getStatusCode();
                if (status == HttpStatus.SC_OK) {
                   // Parsed against the client's current location after redirects, whereas the 401
                   // branch uses the servlet URI as its base.
                   Document currentPage = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());
                   if (currentPage != null){
                        appContext.setCurrentPage(currentPage);
                        // Still being on the notice is only logged, not thrown, so callers must
                        // check the page themselves.
                        if (appContext.isOnCredentialsApproachingExpirationPage()){
                            logger.warning("Unable to proceed past the approaching expiration page.");
                            logger.info(currentPage.html());
                        }                   
                   }
                   
                } else if (status == HttpStatus.SC_UNAUTHORIZED) {
                    Document currentPage = ResponseUtils.parsePage(response, this.getURI().toString());
                    appContext.setCurrentPage(currentPage);
                    throw new InvalidCredentialsException(getErrorMessage(currentPage));
                } else {
                    EntityUtils.consumeQuietly(response.getEntity());
                }                
            }            
        }
    }
    
    /**
     * Reads the second cell of table.tableBlock, the same cell the expiration check inspects;
     * returns "" when it is missing or empty.
     */
    private String getErrorMessage(Document currentPage){
        assert currentPage != null;
        
        String message = "";
        Elements elements = currentPage.select("table.tableBlock td");
        if (elements != null && elements.size() > 1){
            Element td = elements.get(1);
            if (td.hasText()){
                message = td.text();
            }
        }
        return message;
    }
    
        
    /**
     * Keeps the scheme and authority of the client's current location and replaces only the path,
     * so the POST follows whichever host redirects reached.
     */
    private URI getURI() {
        try {
            URI host = this.alliance.getCurrentLocation();
            URIBuilder uriBuilder = new URIBuilder(host);

            // /eaiSSL/EAIWeb/EAIServlet
            uriBuilder = uriBuilder.setPath("/eaiSSL/EAIWeb/EAIServlet");
            URI uri = uriBuilder.build();

            logger.log(Level.INFO, "post URI [{0}]", uri.toString());
            return uri;
        } catch (URISyntaxException ex) {
            throw new IllegalStateException("Unable to construct the URI.", ex);
        }
    }
    
}
