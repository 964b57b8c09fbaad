/*
 * Builds the request URI and form fields for a remote CourseOfConstructionQuestion.outputData call
 * whose single argument is the string false. getTarget checks the session id and targets
 * dwellingdispatch.do. getEntries takes the session id as a separate argument and puts it both in
 * the page path and in the httpSessionId field.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CourseOfConstructionForm {

    public static URI getTarget(String sessionId) throws AllianceException {
        try {
             if (sessionId == null || sessionId.isEmpty()) {
                throw new AllianceException("No session id available");
            }
            return new URI("/AgentPropertyWEB/dwellingdispatch.do;jsessionid="
                + sessionId);
        }
        catch (URISyntaxException ex) {
            throw new AllianceException(ex);
        }
    }

    /**
     * The session id is not checked here: a null id appears as the text "null" in the page field
     * and as a null httpSessionId value.
     */
    public static List<NameValuePair> getEntries(final HomeApplicationContext appContext, String sessionId) throws AllianceException {
        List<NameValuePair> entries = new ArrayList<NameValuePair>();
        appContext.getQuoteInput().getParcel();

        entries.add(new BasicNameValuePair("callCount", "1"));
        entries.add(new BasicNameValuePair("page", "/AgentPropertyWEB/dwellingdispatch.do;jsessionid="
                + sessionId));
        entries.add(new BasicNameValuePair("scriptSessionId", "${scriptSessionId}85"));
        entries.add(new BasicNameValuePair("httpSessionId", sessionId));
        entries.add(new BasicNameValuePair("c0-scriptName", "CourseOfConstructionQuestion"));
        entries.add(new BasicNameValuePair("c0-methodName", "outputData"));
        entries.add(new BasicNameValuePair("c0-id", "0"));
        entries.add(new BasicNameValuePair("c0-param0", "string:false"));
        entries.add(new BasicNameValuePair("batchId", "0"));

        return entries;
    }

}
