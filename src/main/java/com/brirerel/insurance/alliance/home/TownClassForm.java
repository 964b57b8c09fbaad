/*
 * Builds the dwelling-dispatch post that orders the fire department step. getEntries takes the
 * context's latest form fields, drops action and replacement-cost flags, adds the "Order Fire
 * Department" and "Save" methods, fixed fire-protection distances and a geographical-area flag,
 * then overrides home-share fields when the current page has that select, and finally appends
 * three fields read from the current page. getTarget supplies the URI carrying the session id.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TownClassForm {

    public static URI getTarget(String sessionId) throws AllianceException {
        
        URI result;
        
        try{
            
            if(sessionId == null || sessionId.isEmpty()){
                throw new AllianceException("No session id available");
            }
        
            result = new URI("/AgentPropertyWEB/dwellingdispatch.do;jsessionid=" + sessionId);
        
        }catch(URISyntaxException ex){
            throw new AllianceException(ex);
        }
        
        return result;
    }

    public static List<NameValuePair> getEntries(HomeApplicationContext appContext) throws AllianceException {
        // The removals and additions below all act on this same list object.
        List<NameValuePair> entries = appContext.getLatestForm();

        // List.remove drops only the first pair equal in both name and value, and the comparison
        // is case-sensitive, which is why both spellings of lockingFlag are removed below.
        entries.remove(new BasicNameValuePair("method", "Calculate Estimated Replacement Cost"));
        entries.remove(new BasicNameValuePair("method", "Save"));
        entries.remove(new BasicNameValuePair("dwelling.replacementCostSelected", "true"));
        entries.remove(new BasicNameValuePair("dwelling.replacementCost.replCostReCalcNeededInd", "true"));
        entries.remove(new BasicNameValuePair("dwelling.replacementCost.limitCoverageCd", ""));
        entries.remove(new BasicNameValuePair("lockingFlag", "session"));
        entries.remove(new BasicNameValuePair("lockingFlag", "Session"));

        // Replaces the "true" flag removed above, so the replacement-cost value posted is always
        // "false".
        entries.add(new BasicNameValuePair("dwelling.replacementCostSelected", "false"));
        entries.add(new BasicNameValuePair("method", "Order Fire Department"));
        // Removing "Save" and adding it again puts it after "Order Fire Department" in the posted
        // order.
        entries.add(new BasicNameValuePair("method", "Save"));
        HomeQuoteInput quoteInput = appContext.getQuoteInput();

        // Only these six states get a fire-station distance of 5; for any other state the field is
        // not sent. A null state would throw here.
        switch (quoteInput.getParcel().getState()) {
            case "TN":
            case "TX":
            case "OH":
            case "GA":
            case "IL":                
            case "SC":
                    entries.add(new BasicNameValuePair("dwelling.tclass.distanceToFireStation", "5"));
                break;
        }
        
        
        // The hydrant distance is 750 for every state.
        entries.add(new BasicNameValuePair("dwelling.tclass.distanceToHydrant", "750"));
        entries.add(new BasicNameValuePair("dwelling.replacementCost.replCostReCalcNeededInd", "false"));
        entries.add(new BasicNameValuePair("dwelling.tclass.geographicalAreaCd", getGeographicalAreaCd(quoteInput)));

        // The home-share fields are overridden only when the current page actually has a select
        // named dwelling.homeShare; override returns the list to use, hence the reassignment.
        Elements elements = appContext.getCurrentPage().select("select[name=dwelling.homeShare]");
        if (elements != null && !elements.isEmpty()) {
            entries = FormUtils.override(entries, "dwelling.homeShare", "false");
            entries = FormUtils.override(entries, "dwelling.homeShareChanged", "Y");
        }

        // Appended last, so limitCoverageCd and lockingFlag, which were removed above, come back
        // with the values currently on the page.
        entries.addAll(getPageFormElements(appContext.getCurrentPage()));

        return entries;
    }

    private static String getGeographicalAreaCd(HomeQuoteInput input) {

        // Returns "true" or "false" as text because it is posted as a form value. For example,
        // state "SC" with city "PAWLEYS ISLAND" gives "true", but the case-sensitive contains
        // means "Folly Beach" gives "false".
        String code = "false";
        Parcel parcel = input.getParcel();

        String state = parcel.getState();
        if (state.equals("SC")
                && (parcel.getCity().contains("ISLAND") || parcel.getCity().contains("BEACH"))) {
            
            code = "true";
        }

        return code;
    }

    private static List<NameValuePair> getPageFormElements(Document page) throws AllianceException {

        // Checked only when assertions are enabled.
        assert page != null;

        List<NameValuePair> entries = new ArrayList<>();

        entries.addAll(FormUtils.getEntriesFromPage(page, "dwelling.replacementCost.limitCoverageCd",
                "dwelling.replacementCost.otherStructureIncludedAmt",
                "lockingFlag"));

        return entries;

    }
}
