package com.brirerel.insurance.alliance;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.List;
import java.util.Objects;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;

/**
 * Base for tasks run against one AllianceClient. T lets a subclass require a more specific
 * context.
 */
public abstract class PageHandler<T extends ApplicationContext> {

    protected AllianceClient alliance;

    public PageHandler(AllianceClient alliance) {
        Objects.requireNonNull(alliance);
        this.alliance = alliance;
    }

    /**
     * Posts the entries, or an empty body when they are null or empty, and returns the parsed
     * final page. A 200 with no entity returns null. A 401 raises InvalidCredentialsException and
     * any other status raises AllianceException, after the body is drained.
     */
    protected Document postFollowRedirects(URI target, List<NameValuePair> entries)
            throws IOException, AllianceException {
        try {
            Document result = null;
            HttpPost post = new HttpPost(target);
            if (entries != null && !entries.isEmpty()) {
                UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
                post.setEntity(form);
            }

            try (CloseableHttpResponse response = alliance.followRedirects(post)) {
                int status = response.getStatusLine().getStatusCode();
                if (status == HttpStatus.SC_OK) {
                    result = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());
                } else if (status == HttpStatus.SC_UNAUTHORIZED) {
                    // consume, not consumeQuietly, so an IOException while reading the body
                    // replaces the credentials error.
                    EntityUtils.consume(response.getEntity());
                    throw new InvalidCredentialsException("POST on " + target.toString() + " received unexpected status [" + status + "]");
                } else {
                    EntityUtils.consumeQuietly(response.getEntity());
                    throw new AllianceException("POST on " + target.toString() + " received unexpected status [" + status + "]");
                }
            }
            return result;
        } catch (UnsupportedEncodingException ex) {
            throw new IOException(ex); //UTF-8 is always supported
        }
    }

    /**
     * PageHandler subclasses interact with an AllianceClient to complete given
     * tasks. Tasks are typically something like logging in or navigating to a
     * page in Alliance and extracting data from fields on that page. Iff an
     * error occurs, tasks should throw one of the Exceptions defined here. If
     * an error occurs, the caller of this method should take steps to reset
     * this application and start again in a known good state.
     */
    public abstract void execute(T appContext) throws IOException, AllianceException;
}
