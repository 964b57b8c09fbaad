/*
 * Answers five dynamic questions by sending DWR calls directly rather than through a page form.
 * execute builds one endpoint URI from the context's session id and posts a plain-text request for
 * each question, answering each with "Unknown". The posts run in a fixed order, and the first
 * failure stops the rest. A 401 status raises InvalidCredentialsException, any other status except
 * 200 raises AllianceException, and IOExceptions are wrapped in AllianceException.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.ApplicationContext;
import com.brirerel.insurance.alliance.InvalidCredentialsException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Answers the NJ dynamic questions by posting directly to the DWR scripts.
 */
public class NJAutoDynamicQuestions {

    private static final Pattern STATE_PATTERN = Pattern.compile("[A-Z]{2}");
    private AllianceClient allianceClient;
    private ApplicationContext appCtx;

    public NJAutoDynamicQuestions(AllianceClient alliance, ApplicationContext appCtx)
            throws AllianceException {
        // Both collaborators are required; a null argument throws NullPointerException before any
        // field is set.
        Objects.requireNonNull(alliance);
        Objects.requireNonNull(appCtx);

        allianceClient = alliance;
        this.appCtx = appCtx;

    }

    public void execute() throws AllianceException {
        // The session id goes into both the endpoint path and the page field of every call. If it
        // is missing or empty, execute fails before any request is sent.
        String sessionId = appCtx.getSessionId();
        if (sessionId == null || sessionId.isEmpty()) {
            throw new AllianceException("No session id available");
        }

        URI target = allianceClient.buildAbsoluteURI(getTarget(sessionId));

        try {
            // Every question uses the same target and the same session id; only the question key
            // changes between calls.
            post(target, getFormElements(sessionId, "question.health.insurance", "Unknown"));
            post(target, getFormElements(sessionId, "question.pip.current.coverage.limit", "Unknown"));
            post(target, getFormElements(sessionId, "question.full.pip", "Unknown"));
            post(target, getFormElements(sessionId, "question.current.pip", "Unknown"));
            post(target, getFormElements(sessionId, "question.auto.insurance.pay", "Unknown"));

        } catch (IOException e) {
            // Only IOException is wrapped here. An AllianceException raised by post passes through
            // unchanged.
            throw new AllianceException("Problem executing NJ DWR posts on Vehicles tab. ", e);
        }

    }

    private void post(URI target, List<NameValuePair> entries) throws AllianceException, IOException {
        // DWR expects a plain text body of name=value lines, so the message is assembled here
        HttpPost post = new HttpPost(target);
        post.addHeader("Accept", "*/*");
        post.addHeader("Accept-Language", "en-us");

        // Each pair becomes a "name=value" line ending in "\n", and values are not URL-encoded.
        // For example, the first parameter line reads "c0-param0=string:question.full.pip".
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : entries) {
            sb.append(pair.getName()).append("=").append(pair.getValue()).append("\n");
        }
        EntityBuilder entity = EntityBuilder.create();
        entity.setContentType(ContentType.TEXT_PLAIN);
        entity.setText(sb.toString());
        post.setEntity(entity.build());

        // try-with-resources closes the response. The entity is consumed before the status is
        // checked, so the connection is freed even when an exception follows.
        try (CloseableHttpResponse response = allianceClient.followRedirects(post)) {
            int status = response.getStatusLine().getStatusCode();
            EntityUtils.consumeQuietly(response.getEntity());

            // A 401 is reported as a credentials problem, separately from other unexpected
            // statuses.
            if (status == 401) {
                throw new InvalidCredentialsException("POST on " + target.toString()
                        + " received unexpected status [" + status + "]");
            }

            if (status != 200) {
                throw new AllianceException("POST on " + target.toString()
                        + " received unexpected status [" + status + "]");
            }
        }
    }

    private URI getTarget(String sessionId) throws AllianceException {
        try {
            // The session id is attached as a ";jsessionid=" path parameter. A session id
            // containing characters not allowed in a URI causes URISyntaxException, which is
            // wrapped.
            return new URI(
                    "/AgentAutoWEB/dwr/call/plaincall/DynamicQuestionDisplayDWR.getDynamicQuestion.dwr;jsessionid="
                            + sessionId);
        } catch (URISyntaxException ex) {
            throw new AllianceException(ex);
        }
    }

    /**
     * Used to answer one of the dynamic questions.
     */
    public static List<NameValuePair> getFormElements(String sessionId, String question,
            String answer) throws AllianceException {
        // The list describes a batch holding one call, numbered 0. Its script and method names are
        // given, and three typed parameters follow: the question key, the answer, and an empty
        // string.
        List<NameValuePair> entries = new ArrayList<>();

        entries.add(new BasicNameValuePair("callCount", "1"));
        entries.add(new BasicNameValuePair("page",
                "/AgentAutoWEB/GotoSuccess.do;jsessionid=" + sessionId));
        entries.add(new BasicNameValuePair("httpSessionId", ""));
        entries.add(new BasicNameValuePair("scriptSessionId", "${scriptSessionId}104"));
        entries.add(new BasicNameValuePair("c0-scriptName", "DynamicQuestionDisplayDWR"));
        entries.add(new BasicNameValuePair("c0-methodName", "getDynamicQuestion"));
        entries.add(new BasicNameValuePair("c0-id", "0"));
        entries.add(new BasicNameValuePair("c0-param0", "string:" + question));
        entries.add(new BasicNameValuePair("c0-param1", "string:" + answer));
        entries.add(new BasicNameValuePair("c0-param2", "string:"));
        entries.add(new BasicNameValuePair("batchId", "0"));

        return entries;
    }
}
