/*
 * Submits the addStructuralFeatures.do page form. getTarget builds the action URI from the session
 * id. getEntries combines fixed control fields with feature fields read from the page currently
 * held in the HomeApplicationContext. For each feature field, a value already selected or typed on
 * that page wins, and the hard-coded or parcel-derived default is used only when the field exists
 * but is blank. Heating and air-conditioning fields follow their own rule, and no instance state
 * is kept between calls.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Builds the structural features form, keeping values already on the page and filling defaults otherwise.
 */
public class AddStructuralFeaturesForm {
    private static final Logger logger = Logger.getLogger(AddStructuralFeaturesForm.class.getName());

    /**
     * With preload true, this appends ?method=preload to the same path; with preload false, it
     * returns exactly what the one-argument getTarget returns.
     */
    @Deprecated
    public URI getTarget(String sessionId, boolean preload) throws AllianceException {
        try {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new AllianceException("No session id available");
            }
            String url = "/AgentPropertyWEB/addStructuralFeatures.do;jsessionid=" + sessionId;
            if (preload) {
                url = url.concat("?method=preload");
            }
            return new URI(url);
        } catch (URISyntaxException ex) {
            throw new AllianceException(ex);
        }
    }

    public URI getTarget(String sessionId) throws AllianceException {
        try {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new AllianceException("No session id available");
            }
            String url = "/AgentPropertyWEB/addStructuralFeatures.do;jsessionid=" + sessionId;
            return new URI(url);
        } catch (URISyntaxException ex) {
            throw new AllianceException(ex);
        }
    }

    /**
     * Control fields come first, then the feature fields from getEntriesWithDefaults, then any
     * heating and air-conditioning fields. The context's current page must be non-null, since both
     * later steps read it.
     */
    public List<NameValuePair> getEntries(final HomeApplicationContext appContext) throws AllianceException {
        HomeQuoteInput quoteInput = appContext.getQuoteInput();
        Parcel parcel = quoteInput.getParcel();

        List<NameValuePair> entries = new ArrayList<NameValuePair>();
        // These control values are sent on every submission regardless of what the page holds;
        // method=OK goes in the form body, not in the URI.
        entries.add(new BasicNameValuePair("alliance.facadeDebugOptionCd", ""));
        entries.add(new BasicNameValuePair("browserClosed", "false"));
        entries.add(new BasicNameValuePair("dwelling.replacementCost.itemType", ""));
        entries.add(new BasicNameValuePair("dwelling.replacementCost.replCostItemToDelete", "0"));
        entries.add(new BasicNameValuePair("dwelling.replacementCost.replCostReCalcNeededInd", "true"));
        entries.add(new BasicNameValuePair("dwelling.replacementCost.roofReplacementCost", ""));
        entries.add(new BasicNameValuePair(
                "dwelling.replacementCost.structuralFeatures.exteriorSpecialFeatureList[0].type", ""));
        entries.add(new BasicNameValuePair(
                "dwelling.replacementCost.structuralFeatures.exteriorSpecialFeatureTotal", "0"));
        entries.add(new BasicNameValuePair(
                "dwelling.replacementCost.structuralFeatures.exteriorSpecialFeatureTotalQuantity", "0"));
        entries.add(new BasicNameValuePair("dwelling.replacementCost.totalInsurableReplCostAmt", ""));
        entries.add(new BasicNameValuePair("handleSessionTimeout", "false"));
        entries.add(new BasicNameValuePair("lockingFlag", "Session"));
        entries.add(new BasicNameValuePair("mandatoryCreditOrderStatus", ""));
        entries.add(new BasicNameValuePair("method", "OK"));
        entries.add(new BasicNameValuePair("transactionFlag", "true"));

        // A feature field whose element is missing from the page is left out entirely rather than
        // defaulted, because buildEntry returns null for it.
        entries.addAll(getEntriesWithDefaults(parcel, appContext.getCurrentPage()));

        Elements elements =  appContext.getCurrentPage().select(
            "select[name=dwelling.replacementCost.structuralFeatures.heatAirConditioningList[0].type]");
        // The four heating and air-conditioning defaults are added when the type select is missing
        // or has no selected option with a value. Nothing at all is added when the page already
        // has a selection. This differs from the map fields, which are always sent when their
        // element exists.
        if (elements == null || elements.isEmpty()) {
            entries.add(new BasicNameValuePair("dwelling.replacementCost.structuralFeatures.heatAirConditioningList[0].squareFoot", "100"));
            entries.add(new BasicNameValuePair("dwelling.replacementCost.structuralFeatures.heatAirConditioningList[0].type", "1312"));
            entries.add(new BasicNameValuePair("dwelling.replacementCost.structuralFeatures.heatAirConditioningTotal", "100"));
            entries.add(new BasicNameValuePair("dwelling.replacementCost.structuralFeatures.heatAirConditioningTotalQuantity", "0"));
        }
        else {
            if (elements.first().select("option[selected]").val().isEmpty()) {
                entries.add(new BasicNameValuePair("dwelling.replacementCost.structuralFeatures.heatAirConditioningList[0].squareFoot", "100"));
                entries.add(new BasicNameValuePair("dwelling.replacementCost.structuralFeatures.heatAirConditioningList[0].type", "1312"));
                entries.add(new BasicNameValuePair("dwelling.replacementCost.structuralFeatures.heatAirConditioningTotal", "100"));
                entries.add(new BasicNameValuePair("dwelling.replacementCost.structuralFeatures.heatAirConditioningTotalQuantity", "0"));
            }
        }

        return entries;
    }

    /**
     * Defaults for the exterior wall and roof types come from ExteriorWallCode and
     * RoofMaterialCode for this parcel; all other defaults are constants. Because a HashMap is
     * iterated, the order of these entries in the result is not fixed, and any field for which
     * buildEntry returns null is dropped.
     */
    private List<NameValuePair> getEntriesWithDefaults(Parcel parcel, Document currentPage) {
        List<NameValuePair> entries = new ArrayList<NameValuePair>();

        Map<String, String> fields = new HashMap<String, String>();
        fields.put("dwelling.replacementCost.structuralFeatures.interiorWallsHeightList[0].squareFoot", "100");
        fields.put("dwelling.replacementCost.structuralFeatures.interiorWallsHeightList[0].type", "1503");
        fields.put("dwelling.replacementCost.structuralFeatures.interiorWallsHeightTotal", "100");
        fields.put("dwelling.replacementCost.structuralFeatures.interiorWallsTypeList[0].squareFoot", "100");
        fields.put("dwelling.replacementCost.structuralFeatures.interiorWallsTypeList[0].type", "1502");
        fields.put("dwelling.replacementCost.structuralFeatures.exteriorWallList[0].type", ExteriorWallCode.getCode(parcel));
        fields.put("dwelling.replacementCost.structuralFeatures.exteriorWallList[0].squareFoot", "100");
        fields.put("dwelling.replacementCost.structuralFeatures.roofList[0].type", RoofMaterialCode.getCode(parcel));
        fields.put("dwelling.replacementCost.structuralFeatures.roofList[0].squareFoot", "100");
        fields.put("dwelling.replacementCost.structuralFeatures.roofTotal", "100");

        for (Map.Entry<String, String> field : fields.entrySet()) {
            NameValuePair entry = buildEntry(currentPage, field.getKey(), field.getValue());
            if (entry != null) {
                entries.add(entry);
            }
        }

        return entries;
    }

    /**
     * Looks up a select when the name ends in "type" and an input otherwise, and uses only the
     * first match. For a select, the first option marked selected supplies the value; with none
     * marked, element.val() is used. A non-empty page value is kept, so a roof type already
     * selected stays even if the parcel maps to another code. An empty value gets defaultValue,
     * and no matching element gives null.
     */
    private BasicNameValuePair buildEntry(Document page, String name, String defaultValue) {
        BasicNameValuePair entry = null;

        Elements elements = page.select(name.endsWith("type") ? "select[name=" + name + "]"
                : "input[name=" + name + "]");
        if (elements != null) {
            Element element = elements.first();
            if (element != null) {
                Element selected = element.tagName().equals("select")
                        ? element.select("option[selected]").first() : null;
                String value = selected != null ? selected.val() : element.val();
                if (value != null && !value.isEmpty()) {
                    entry = new BasicNameValuePair(name, value);
                }
                else {
                    entry = new BasicNameValuePair(name, defaultValue);
                }
            }
        }
        return entry;
    }
}
