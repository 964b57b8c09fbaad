/*
 * Builds one DWR plain call that runs showHideDeductibleTypeSection on the ChooseDeductibleType
 * script. getTarget gives the relative URI, with the session id carried as a jsessionid path
 * parameter, and getEntries gives the call's body fields; a caller pairs the two to post the call.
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

public class ShowHideDeductibleTypeSectionForm {
    
    public static URI getTarget(String sessionId) throws AllianceException {
        
        URI result;
        try{
            
            // A null or empty id throws before any URI is built, so no call target exists without
            // a session.
            if(sessionId == null || sessionId.isEmpty()){
                throw new AllianceException("No session id available");
            }
            
            result = new URI("/AgentPropertyWEB/dwr/call/plaincall/ChooseDeductibleType.showHideDeductibleTypeSection.dwr;jsessionid=" + sessionId);
            
        }catch(URISyntaxException ex){
            // Wrapping the syntax error, for example from a session id holding characters illegal
            // in a URI, means callers handle only AllianceException.
            throw new AllianceException(ex);
        }

        return result;
    }
    
    public static List<NameValuePair> getEntries(HomeApplicationContext appContext) throws AllianceException {
       
        List<NameValuePair> entries = new ArrayList<>();
        
        Parcel parcel = appContext.getQuoteInput().getParcel();
        parcel.getOwner();
        
        entries.add(new BasicNameValuePair("callCount","1"));
        // Sent empty; the session travels in the URI path parameter instead.
        entries.add(new BasicNameValuePair("httpSessionId",""));
        // Java does not expand ${...} inside string literals, so this method stores that text
        // verbatim followed by 257.
        entries.add(new BasicNameValuePair("scriptSessionId","${scriptSessionId}257"));
        entries.add(new BasicNameValuePair("c0-scriptName","ChooseDeductibleType"));
        entries.add(new BasicNameValuePair("c0-methodName","showHideDeductibleTypeSection"));
        entries.add(new BasicNameValuePair("c0-id","0"));
        // The DWR typed notation "string:" with nothing after it passes an empty string as the
        // only argument.
        entries.add(new BasicNameValuePair("c0-param0","string:"));
        entries.add(new BasicNameValuePair("batchId","3"));
        
        return entries;
    }
}
