/*
 * Builds the request URI and form fields for a remote ManageRCT.add call that posts one bath-list
 * item, whose quantity is the parcel's half-bath count. getTarget needs a non-empty session id and
 * puts it in the call path. getEntries reads the quote's parcel from the HomeApplicationContext
 * and returns the fields as an ordered list. The two methods share no state: getEntries does not
 * call getTarget, and it takes the session id for its page field from the context.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddHalfBathroomForm {

    /**
     * Throws AllianceException for a null or empty session id rather than building a URI with a
     * blank jsessionid. A URISyntaxException from the joined string, such as one caused by an id
     * containing a space, is wrapped in the same exception type.
     */
    public static URI getTarget(String sessionId) throws AllianceException {
        try {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new AllianceException("No session id available");
            }
            return new URI("/AgentPropertyWEB/dwr/call/plaincall/ManageRCT.add.dwr;jsessionid=" + sessionId);
        }
        catch (URISyntaxException ex) {
            throw new AllianceException(ex);
        }
    }

    /**
     * The single call argument c0-param0 is an array holding a reference to object c0-e1. That
     * object's ten properties reference the string entries c0-e2 to c0-e11, so each reference must
     * match an entry name exactly. A null quote input or parcel ends in NullPointerException.
     */
    public static List<NameValuePair> getEntries(final HomeApplicationContext appContext) throws AllianceException {
        List<NameValuePair> entries = new ArrayList<NameValuePair>();
        Parcel parcel = appContext.getQuoteInput().getParcel();

        int numHalfBaths = parcel.getBathsHalf();

        entries.add(new BasicNameValuePair("callCount", "1"));
        // The session id here comes from the context, not from the argument given to getTarget,
        // and a null id is written into the path as the text "null".
        entries.add(new BasicNameValuePair("page", "/AgentPropertyWEB/dwellingdispatch.do;jessionId="
                + appContext.getSessionId() + "?method=preload"));
        entries.add(new BasicNameValuePair("scriptSessionId", "${scriptSessionId}824"));
        entries.add(new BasicNameValuePair("c0-scriptName", "ManageRCT"));
        entries.add(new BasicNameValuePair("c0-methodName", "add"));
        entries.add(new BasicNameValuePair("c0-id", "0"));
        entries.add(new BasicNameValuePair(
                "c0-e1",
                "Object_Object:{type:reference:c0-e2, quality:reference:c0-e3, quantity:reference:c0-e4, squareft:reference:c0-e5, size:reference:c0-e6, name:reference:c0-e7, description:reference:c0-e8, location:reference:c0-e9, construction:reference:c0-e10, use:reference:c0-e11}"));
        entries.add(new BasicNameValuePair("c0-e2", "string:301"));
        entries.add(new BasicNameValuePair("c0-e3", "string:312"));
        // The half-bath count is sent as decimal text, so a count of 2 becomes "string:2"; zero
        // and negative counts pass through unchanged.
        entries.add(new BasicNameValuePair("c0-e4", "string:" + numHalfBaths));
        entries.add(new BasicNameValuePair("c0-e5", "string:"));
        entries.add(new BasicNameValuePair("c0-e6", "string:"));
        entries.add(new BasicNameValuePair("c0-e7", "string:bathList"));
        entries.add(new BasicNameValuePair("c0-e8", "string:"));
        entries.add(new BasicNameValuePair("c0-e9", "string:"));
        entries.add(new BasicNameValuePair("c0-e10", "string:"));
        entries.add(new BasicNameValuePair("c0-e11", "string:"));
        entries.add(new BasicNameValuePair("c0-param0", "Array:[reference:c0-e1]"));
        entries.add(new BasicNameValuePair("batchId", "1"));

        return entries;
    }

}
