/*
 * Builds the name-value pairs posted back on the coverages page of the Alliance home quote flow.
 * The base is a set of defaults, loaded once from a properties resource, plus hidden values echoed
 * from the current page. getEntries then adds the package choice, discount flags, the owner's name
 * and state-specific fields. It finishes with the coverage selections that CoverageChoices derives
 * from the page and the quote's requested coverages. Along the way it rewrites the quote input's
 * coverage map for the Texas, wind-hail-exclusion and Mississippi cases, so those overrides stay
 * in the quote input after the call.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.alliance.home.coverages.CoverageChoices;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.YourChoiceHome;
import com.brirerel.insurance.policy.PolicyOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;

public class CoveragesForm {
    private static final Logger logger = Logger.getLogger(CoveragesForm.class.getName());

    /**
     * Cannot be changed after construction; each getEntries call copies every pair into the posted
     * list, in no fixed order because the backing map is a HashMap.
     */
    private Map<String, String> formDefaults;

    /**
     * Reads CoveragesFormDefaults.properties from this package's classpath location, resolved
     * through HouseholdForm, which sits in the same package, and copies keys and values as
     * strings. An IOException while reading becomes an IllegalStateException, so a form object
     * never exists without its defaults.
     */
    public CoveragesForm() {
        Map<String, String> temp = new HashMap<String, String>();

        try {
            Properties props = new Properties();
            // try-with-resources closes the stream even when load fails.
            try (InputStream in = HouseholdForm.class.getResourceAsStream("CoveragesFormDefaults.properties")) {
                props.load(in);
            }
            for(Map.Entry<Object, Object> entry : props.entrySet()) {
                temp.put(entry.getKey().toString(), entry.getValue().toString());
            }

            formDefaults = Collections.unmodifiableMap(temp);
        } catch(IOException ex) {
            throw new IllegalStateException("Unable to load CoveragesFormDefaults.properties");
        }
    }

    /**
     * Result order: base elements, package choice, the fixed update pairs, discount and owner
     * fields, billing flags, Louisiana deductible type, California and Mississippi extras,
     * coverage selections, then the SPP flag. The steps that rewrite quoteInput's coverages must
     * run before choices.getFormEntries near the end, because that call reads the updated map.
     */
    public List<NameValuePair> getEntries(final HomeApplicationContext appContext) throws AllianceException {
        List<NameValuePair> entries = new ArrayList<NameValuePair>();
        Document currentPage = appContext.getCurrentPage();
        HomeQuoteInput quoteInput = appContext.getQuoteInput();

        //get the default page elements
        entries.addAll(getBaseFormElements(currentPage));

        YourChoiceHome pkg = quoteInput.getYourChoiceHome();
        String state = quoteInput.getParcel().getState();

        //set packageSelected to the appropriate value:
        if(pkg != null) {
            // In California the package enum is ignored and the living area alone picks the policy
            // type: 1399 square feet gives DE, while 1400 or more gives DP.
            if(state.equals("CA")) {
                if(quoteInput.getParcel().getLivingSqft() < 1400) {
                    entries.add(new BasicNameValuePair("coverages.policyTypeSelected", "DE"));
                } else {
                    entries.add(new BasicNameValuePair("coverages.policyTypeSelected", "DP"));
                }
            } else {
                //non-CA state has a constrained set of choices:
                switch(pkg) {
                    case BASE:
                        entries.add(new BasicNameValuePair("policyInfoBean.selectedProductPackage", "A1"));
                        break;
                    case ENHANCED:
                        entries.add(new BasicNameValuePair("policyInfoBean.selectedProductPackage", "EP"));
                        break;
                    case DELUXE:
                        entries.add(new BasicNameValuePair("coverages.policyTypeSelected", "DE"));
                        break;
                    case DELUXE_PLUS:
                        entries.add(new BasicNameValuePair("coverages.policyTypeSelected", "DP"));
                        break;
                    default:
                        // Any other package value aborts the whole form, so a new enum constant
                        // needs a case here before it can be quoted outside California.
                        throw new AllianceException("YourChoiceHome choice of [" + pkg + "] is not yet supported in [CoveragesForm]");
                }
            }
        }

        // These three pairs are sent on every call, whatever the state or package.
        entries.add(new BasicNameValuePair("method", "Update Premium"));
        entries.add(new BasicNameValuePair("coverages.recalculateAll", "false"));
        entries.add(new BasicNameValuePair("coverages.needToRecalculate", "true"));


        // Either discount yields the same supporting-policy code; the else-if keeps the pair from
        // being added twice when both discounts are present.
        if(quoteInput.getDiscounts().contains(Discount.HOME_AND_AUTO)) {
            entries.add(new BasicNameValuePair("household.supportingPolicyBean.supportingPolicyAuto", "010"));
        } else if(quoteInput.getDiscounts().contains(Discount.MULTIPLE_POLICY)) {
            entries.add(new BasicNameValuePair("household.supportingPolicyBean.supportingPolicyAuto", "010"));
        }

        // The first occupant slot always carries the parcel owner's name.
        entries.add(new BasicNameValuePair("household.occupants[0].firstName", quoteInput.getParcel().getOwner().getFirst()));
        entries.add(new BasicNameValuePair("household.occupants[0].lastName", quoteInput.getParcel().getOwner().getLast()));

        // Payment-plan flags are sent only outside California, and each only when the current page
        // has that field, so a page without it gets no stray value.
        if(!state.equals("CA")) {
            if(!FormUtils.getEntriesFromPage(currentPage, "coverages.easyPayPlanInd").isEmpty()) {
                if(quoteInput.getDiscounts().contains(Discount.EASY_PAY_PLAN)) {
                    entries.add(new BasicNameValuePair("coverages.easyPayPlanInd", "true"));
                } else {
                    entries.add(new BasicNameValuePair("coverages.easyPayPlanInd", "false"));
                }
            }

            if(!FormUtils.getEntriesFromPage(currentPage, "coverages.easyPayinFull").isEmpty()) {
                if(quoteInput.getDiscounts().contains(Discount.FULL_PAY)) {
                    entries.add(new BasicNameValuePair("coverages.easyPayinFull", "true"));
                } else {
                    entries.add(new BasicNameValuePair("coverages.easyPayinFull", "false"));
                }
            }

        }

        if(!FormUtils.getEntriesFromPage(currentPage, "alliance.ebillEnrollmentStatusCd").isEmpty()) {
            if(quoteInput.getDiscounts().contains(Discount.EBILL)) {
                entries.add(new BasicNameValuePair("alliance.ebillEnrollmentStatusCd", "I"));
            } else {
                entries.add(new BasicNameValuePair("alliance.ebillEnrollmentStatusCd", "N"));
            }
        }

        // The cached policy options for this parcel feed both the choices built from the page and
        // the Texas check below.
        PolicyOptions policyOptions = PolicyOptionsCache.lookup(quoteInput.getParcel());

        //create a coverage choices from the page
        CoverageChoices choices = new CoverageChoices(currentPage, policyOptions);

        //in Texas, if T is offered on the page but not in the policy options,
        //request T with the same amount as wind hail
        if(state.equals("TX")) {
            // Example: on a Texas page that lists T while the cached options do not, T is
            // requested with whatever amount W holds. The map is written back so that later steps
            // and CoverageChoices see it.
            if(choices.getAvailableCoverages().contains(Coverage.T) && !policyOptions.getAvailableCoverages().contains(Coverage.T)) {
                Map<Coverage, CoverageAmount> requested = quoteInput.getCoverages();

                requested.put(Coverage.T, requested.get(Coverage.W));

                quoteInput.setCoverages(requested);
            }
        }

        //if the wind hail exclusion is required, request it and deselect wind hail coverages
        if(WindHailExclusion.isExclusionRequired(quoteInput.getParcel())) {
            // When the parcel requires the exclusion, it is requested and T and W are marked not
            // desired, overriding whatever amounts the quote asked for.
            Map<Coverage, CoverageAmount> requestedCovs = quoteInput.getCoverages();
            requestedCovs.put(Coverage.WINDHAIL_EXCLUSION, OptionalCoverageLimit.DESIRED);

            //selecting the wind-hail exclusion automatically deselects them:
            requestedCovs.put(Coverage.T, OptionalCoverageLimit.NOT_DESIRED);
            requestedCovs.put(Coverage.W, OptionalCoverageLimit.NOT_DESIRED);

            // Louisiana goes further. W, T and RS are removed from the request rather than marked,
            // and BC is set to not desired only if the quote had no BC entry. CoverageChoices also
            // drops W, T and RS and sets D to index 10, so the form carries none of those wind
            // choices.
            if(state.equals("LA")) {
                //in Louisiana the wind hail exclusion override everything:
                requestedCovs.remove(Coverage.RS);
                requestedCovs.remove(Coverage.W);
                requestedCovs.remove(Coverage.T);

                if(!requestedCovs.containsKey(Coverage.BC)){
                    requestedCovs.put(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
                }

                choices.overrideIndex(Coverage.D, 10);
                choices.removeChoice(Coverage.W);
                choices.removeChoice(Coverage.T);
                choices.removeChoice(Coverage.RS);
            }

            //track all these overrides as a side effect of setting coverages
            quoteInput.setCoverages(requestedCovs);
        }

        //Louisiana wind hail deductible type:
        //If Wind-Hail Exclusion is being used then there is no form value set for 
        //the wind hail deductible type.
        //If Wind-Hail is selected they set the value to W/H.
        //Otherwise they set the value to TCD
        if(state.equals("LA")) {
            // Traced after the Louisiana exclusion path above: W was removed, so windHail is null
            // and not a Deductible, and the exclusion is DESIRED, so the deductible-type field is
            // filtered out. A Deductible for W gives W/H; anything else without a desired
            // exclusion gives TCD.
            CoverageAmount windHail = quoteInput.getCoverages().get(Coverage.W);
            CoverageAmount windHailExclusion = quoteInput.getCoverages().get(Coverage.WINDHAIL_EXCLUSION);
            // instanceof already yields false for null, and the cast on the next line runs only
            // after it succeeds.
            boolean hasWindHailExclusion = (windHailExclusion != null) && (windHailExclusion instanceof OptionalCoverageLimit);
            hasWindHailExclusion = hasWindHailExclusion && ((OptionalCoverageLimit)windHailExclusion).isDesired();

            if(windHail instanceof Deductible) {
                entries.add(new BasicNameValuePair("dwelling.chooseDeductibleType", "W/H"));
            } else {
                if(hasWindHailExclusion) {
                    //filter instead
                    entries = FormUtils.filter(entries, "dwelling.chooseDeductibleType");
                } else {
                    entries.add(new BasicNameValuePair("dwelling.chooseDeductibleType", "TCD"));
                }
            }
        }

        //california has slightly different elements
        if(state.equals("CA")) {
            // California posts a fixed consent value and drops four fields that may have come from
            // the defaults or the page; the list returned by FormUtils.filter replaces entries.
            entries.add(new BasicNameValuePair("emailFax.consentInd", "false"));

            List<String> toFilter = Arrays.asList(
                    "dwelling.newBusinessPremiumQuestion",
                    "dwelling.numMortgages",
                    "dwelling.renewalPremSentToApplicantRule",
                    "dwelling.replacementCost.yearRoofInstalled"
                    );
            entries = FormUtils.filter(entries, toFilter.toArray(new String[0]));
        }

        // Searches the raw page HTML for the phrase. When it is found, coverage bean 8 is ticked
        // directly, and W and H are stored as not desired before the coverage choices are turned
        // into form entries.
        if(state.equals("MS")){
            //in Mississippi, when Windstorm Underwriting Association is on the page,
            //select it and deselect the W and H coverages
            if(currentPage.html().indexOf("Windstorm Underwriting Association") > 0) {
                entries.add(new BasicNameValuePair("coverageBean[8].selection", "true"));

                Map<Coverage, CoverageAmount> coverages = quoteInput.getCoverages();
                coverages.put(Coverage.W, OptionalCoverageLimit.NOT_DESIRED);
                coverages.put(Coverage.H, OptionalCoverageLimit.NOT_DESIRED);
                quoteInput.setCoverages(coverages);
            }
        }

        //add the coverage choices from the quote input
        entries.addAll(choices.getFormEntries(quoteInput.getCoverages()));

        //we're not providing a SPP value
        if(!FormUtils.getEntriesFromPage(currentPage, "coverages.hasSppCoverages").isEmpty()) {
            // Sent only when the page has that field.
            entries.add(new BasicNameValuePair("coverages.hasSppCoverages", "false"));
        }

        return entries;
    }


    private String getZip5(final String zip) {
        String zip5 = (zip == null) ? "" : zip;

        if(zip5.length() > 5) {
            zip5 = zip5.substring(0, 5);
        }

        return zip5;
    }


    /**
     * Starts from the properties defaults and appends the hidden and override fields that
     * FormUtils reads from the page. Nothing here removes duplicates, so a name found in both
     * sources is added from each.
     */
    private List<NameValuePair> getBaseFormElements(final Document page) throws AllianceException {
        // Checked only when assertions are enabled.
        assert page != null;
        List<NameValuePair> entries = new ArrayList<NameValuePair>();

        //defaults from the properties file:
        for(Map.Entry<String, String> entry : formDefaults.entrySet()) {
            entries.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        //retrieve these values from the page:
        entries.addAll(FormUtils.getEntriesFromPage(page, "transactionFlag",
                "ResetSupportingPolicyCheckboxes",
                "oldSelectedProductPackage",
                "LISViewSummaryVisited",
                "lockingFlag",
                "dwelling.deductibleZone",
                "dwelling.deductibleZoneOverrideInd",
                "dwelling.deductibleZoneOverrideValue",
                "dwelling.deductibleZoneThree",
                "dwelling.deductibleZoneThreeOverrideInd",
                "dwelling.deductibleZoneThreeOverrideValue",
                "dwelling.deductibleZoneTwo",
                "dwelling.deductibleZoneTwoOverrideInd",
                "dwelling.deductibleZoneTwoOverrideValue",
                "dwelling.replacementCost.limitCoverageCd",
                "dwelling.replacementCost.residenceTypeDesc",
                "dwelling.tclass.geoAreaCdChanged",
                "dwelling.tclass.geographicalAreaCd",
                "dwelling.tclass.townClassCd",
                "dwelling.townclassOverrideCode",
                "dwelling.townclassOverrideInd",
                "dwelling.townclassOverrideValue",
                "coverages.showYchPackageDetails",
                "coverages.territoryCd",
                "coverages.territoryZoneOverrideInd",
                "coverages.territoryZoneOverrideValue",
                "coverages.tier",
                "coverages.tierOverrideInd",
                "coverages.multiPolicyIndicator",
                "coverages.hasAdditionalCoverages",
                "coverages.minimumPaymentAmt",
                "specialChargeTotalAmount"
                ));

        return entries;
    }

}
