/*
 * Builds a DWR plain call to updateTitleRelationshipCd on the UpdateOccupantList script. getTarget
 * gives the URI carrying the session id, and getEntries returns fixed body fields; nothing in them
 * depends on the quote input.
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

public class UpdateTitleRelationshipCodeForm {

    
    
   public static URI getTarget(String sessionId) throws AllianceException {
        
        URI result;
        try{
            
            // A null or empty id throws before any URI is built.
            if(sessionId == null || sessionId.isEmpty()){
                throw new AllianceException("No session id available");
            }
            
            result = new URI("/AgentPropertyWEB/dwr/call/plaincall/UpdateOccupantList.updateTitleRelationshipCd;jsessionid=" + sessionId);
            
        }catch(URISyntaxException ex){
            // Callers see only AllianceException, even when the session id makes the URI syntax
            // invalid.
            throw new AllianceException(ex);
        }

        return result;
    }
    
    public static List<NameValuePair> getEntries(HomeApplicationContext appContext) throws AllianceException {
       
        List<NameValuePair> entries = new ArrayList<>();
        
        Parcel parcel = appContext.getQuoteInput().getParcel();
        parcel.getOwner();
        
        entries.add(new BasicNameValuePair("callCount","1"));
        // The same literal placeholder text and 104 suffix as the marital-status call.
        entries.add(new BasicNameValuePair("scriptSessionId","${scriptSessionId}104"));
        entries.add(new BasicNameValuePair("c0-scriptName","UpdateOccupantList"));
        entries.add(new BasicNameValuePair("c0-methodName","updateTitleRelationshipCd"));
        entries.add(new BasicNameValuePair("c0-id","0"));
        // The single argument is always the fixed string "SP".
        entries.add(new BasicNameValuePair("c0-param0","string:SP"));
        // The batch number is 8 here, against 1 in the marital-status call.
        entries.add(new BasicNameValuePair("batchId","8"));
        
        return entries;
    }
    
    
}
