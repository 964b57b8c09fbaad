/*
 * Assembles a HomeQuoteOutput from the jsoup-parsed dwelling and coverages pages held in a
 * HomeApplicationContext. build stores the context in a field, fills id, control number and
 * parcel, then reads the dwelling amount. Inside one try block it reads policy options, selected
 * coverages, effective date, premium, discounts and dwelling details, with each helper selecting a
 * form input, span or table cell and trimming or parsing its text. An AllianceException from that
 * block stops the remaining steps and is recorded as the output's error message, and the partly
 * filled output is still returned. Policy options are cached per state across build calls on the
 * same instance.
 */
package com.brirerel.insurance.alliance.home.output;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.DiscountConverter;
import com.brirerel.insurance.alliance.home.CoveragesHandler;
import com.brirerel.insurance.alliance.home.HomeApplicationContext;
import com.brirerel.insurance.alliance.home.coverages.CoverageChoices;
import com.brirerel.insurance.home.allstate.PolicyOptionsFactory;
import com.brirerel.insurance.home.allstate.common.HomeQuoteOutput;
import com.brirerel.insurance.policy.PolicyOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HomeQuoteOutputBuilder {

    private static final Logger logger = Logger.getLogger(HomeQuoteOutputBuilder.class.getName());
    private static final String WIND_HAIL_EXCLUSION_DISCLAIMER = "*This estimate does not include coverage for windstorm, hurricane or hail, which can be purchased separately for an additional charge.";
    /**
     * Set by build and read by getPremium, getControlNumber, getEffectiveDate and
     * getDiscountsApplied, which take no page argument, so build must assign it before any of them
     * runs.
     */
    private HomeApplicationContext appContext;
    /**
     * Lazily filled by getPolicyOptions and kept for the life of this builder, so repeated builds
     * for the same state reuse one PolicyOptions instance.
     */
    private final Map<String, PolicyOptions> policyOptions = new HashMap<>();

    public HomeQuoteOutput build(HomeApplicationContext appContext) throws AllianceException {

        if (appContext == null) {
            throw new IllegalArgumentException("appContext is null");
        }

        this.appContext = appContext;

        HomeQuoteOutput quoteOutput = new HomeQuoteOutput();
        quoteOutput.setId(appContext.getQuoteInput().getId());
        // getControlNumber throws IllegalStateException when the coverages page is missing, and
        // the AllianceException handler below does not catch that.
        quoteOutput.setControlNum(getControlNumber());
        quoteOutput.setParcel(appContext.getQuoteInput().getParcel());

        String state = appContext.getQuoteInput().getParcel().getState();
        // Parsed before the try block, so an unparsable dwelling amount propagates to the caller
        // instead of becoming the output's error message.
        Integer dwellingCoverageAmount = getDwellingCoverageAmount(appContext.getDwellingPage());

        try {
            // extract infor for premium and coverage choices
            PolicyOptions options = getPolicyOptions(state);
            CoverageChoices coverageChoices = new CoverageChoices(appContext.getCoveragesPage(), options);

            quoteOutput.setPolicyMonths(options.getPolicyMonths());

            Map<Coverage, CoverageAmount> coverages = coverageChoices.getSelected(state);
            if (state.equals("LA")) {
                CoverageAmount windHailExclusion = coverages.get(Coverage.WINDHAIL_EXCLUSION);
                // Only an OptionalCoverageLimit flagged as desired counts; the instanceof test
                // also rejects a null entry.
                boolean hasWindHailExclusion = windHailExclusion != null
                        && windHailExclusion instanceof OptionalCoverageLimit
                        && ((OptionalCoverageLimit) windHailExclusion).isDesired();

                // if windhail exclusion is desired, then the following coverages cannot exist:
                // W and T
                if (hasWindHailExclusion) {
                    // These removals change the same map that is later set on the output and
                    // passed to getDisclaimer.
                    coverages.remove(Coverage.W);
                    coverages.remove(Coverage.T);
                }
            }

            quoteOutput.setEffectiveDate(this.getEffectiveDate());
            quoteOutput.setPremium(this.getPremium());

            quoteOutput.setCoverages(coverages);
            // Unlike the removal above, the disclaimer is checked for every state, not only LA.
            quoteOutput.setDisclaimer(getDisclaimer(coverages));

            // Discounts arrive as a HashSet, so the list order follows hash iteration and is not
            // stable.
            List<Discount> discounts = new ArrayList<>();
            discounts.addAll(this.getDiscountsApplied());
            quoteOutput.setDiscounts(discounts);
            quoteOutput.setDwellingCoverageAmount(dwellingCoverageAmount);
            quoteOutput.setRoofReplacementCost(getRoofReplacementCost(appContext.getDwellingPage()));

            quoteOutput.setAgentNumber(getAgentNumber(appContext.getCoveragesPage()));

            quoteOutput.setTownClass(getTownClass(appContext.getCoveragesPage()));
            quoteOutput.setFireDepartment(getFireDepartment(appContext.getDwellingPage()));
            quoteOutput.setMilesToFireDepartment(getMilesToFireDepartment(appContext.getDwellingPage()));
            
            quoteOutput.setRctValuationId(appContext.getRctValuationId());
            quoteOutput.setRctPrefill(appContext.isRctPrefill());
        } catch (AllianceException ex) {
            // Fields set before the failing step stay on the output; those after it stay unset.
            logger.log(Level.FINE, "Unable to extract quote output information.", ex);
            quoteOutput.setError(ex.getMessage());
        }

        return quoteOutput;
    }

    private PolicyOptions getPolicyOptions(String state) {
        PolicyOptions options = policyOptions.get(state);
        if (options == null) {
            options = PolicyOptionsFactory.build(state);
            policyOptions.put(state, options);
        }
        return options;        
    }
    
    /**
     * Public entry point that yields the dwelling amount without building a whole quote output.
     */
    public static Integer getDwellingCoverageAmount(HomeApplicationContext appContext) throws AllianceException {
        return getDwellingCoverageAmount(appContext.getDwellingPage());
    }

    private static Integer getDwellingCoverageAmount(Document dwellingPage) throws AllianceException {
        // Stays null when the page or the input is absent. The value must be a plain integer:
        // "250000" gives 250000, while "250,000" or an empty value throws AllianceException.
        Integer coverageAmount = null;

        if (dwellingPage != null) {
            Elements elements = dwellingPage.select("input[name=dwelling.replacementCost.limitCoverageCd]");
            if (elements != null && !elements.isEmpty()) {
                String s = elements.first().val().trim();
                try {
                    coverageAmount = Integer.parseInt(s);
                } catch (NumberFormatException ex) {
                    throw new AllianceException("Unable to parse dwelling coverage amount from [" + s + "]");
                }
            }
        }

        return coverageAmount;
    }
    
    private static String getAgentNumber(Document coveragesPage) throws AllianceException {
        
        // Takes the first cell of the agentinfo row. "Agent ID: 12345" becomes "12345", because
        // substring(9) drops the nine characters of "Agent ID:" and the trim removes the space;
        // text without that prefix is returned as read.
        String agentNumber = null;
        
        if (coveragesPage != null) {
            Elements elements = coveragesPage.select("tr.agentinfo > td");
            if (elements != null && !elements.isEmpty()) {
                agentNumber = elements.first().text().trim();
                if (agentNumber.startsWith("Agent ID:")) {
                    agentNumber = agentNumber.substring(9).trim();
                }
            }
        }
        
        return agentNumber;
    }

    private Float getRoofReplacementCost(Document dwellingPage) throws AllianceException {
        // Same pattern as the dwelling amount but parsed as a float, so "1234.50" gives 1234.5; an
        // empty or non-numeric value throws AllianceException, and an absent input gives null.
        Float roofCost = null;

        if (dwellingPage != null) {
            Elements elements = dwellingPage.select("input[name=dwelling.replacementCost.roofReplacementCost]");
            if (elements != null && !elements.isEmpty()) {
                String s = elements.first().val().trim();
                try {
                    roofCost = Float.parseFloat(s);
                } catch (NumberFormatException ex) {
                    throw new AllianceException("Unable to parse roof replacement cost from [" + s + "]");
                }
            }
        }

        return roofCost;
    }
    
    private String getTownClass(Document coveragesPage) {
        // Unlike the fire department fields, the town class is read from the coverages page; the
        // raw trimmed value is returned without parsing, so an empty input yields "".
        String townClass = null;

        if (coveragesPage != null) {
            Elements elements = coveragesPage.select("input[name=dwelling.tclass.townClassCd]");
            if (elements != null && !elements.isEmpty()) {
                townClass = elements.first().val().trim();
            }
        }

        return townClass;
    }
    
    private String getFireDepartment(Document dwellingPage) {
        // Returns the trimmed input value or null when the page or input is absent.
        String fireDepartment = null;

        if (dwellingPage != null) {
            Elements elements = dwellingPage.select("input[name=dwelling.tclass.fireDistrictName]");
            if (elements != null && !elements.isEmpty()) {
                fireDepartment = elements.first().val().trim();
            }
        }

        return fireDepartment;
    }
    
    private String getMilesToFireDepartment(Document dwellingPage) {
        // Kept as a string with no numeric parsing, so any text in the field passes through.
        String milesToFireDepartment = null;

        if (dwellingPage != null) {
            Elements elements = dwellingPage.select("input[name=dwelling.tclass.distanceToFireStation]");
            if (elements != null && !elements.isEmpty()) {
                milesToFireDepartment = elements.first().val().trim();
            }
        }

        return milesToFireDepartment;
    }

    private String getDisclaimer(Map<Coverage, CoverageAmount> coverages) {
        // Null unless the wind/hail exclusion entry counts as desired per
        // OptionalCoverageLimit.isCoverageDesired.
        String disclaimer = null;
        if (OptionalCoverageLimit.isCoverageDesired(coverages.get(Coverage.WINDHAIL_EXCLUSION))) {
            disclaimer = WIND_HAIL_EXCLUSION_DISCLAIMER;
        }
        return disclaimer;
    }

    private float getPremium() throws AllianceException {

        // A missing page raises IllegalStateException, which build does not catch, unlike the
        // AllianceException thrown for an absent or non-numeric total.
        Document coveragesPage = appContext.getCoveragesPage();
        if (coveragesPage == null) {
            throw new IllegalStateException("No coverage page in current context");
        }

        Elements elements = coveragesPage.select("input[name=coverages.premiumTotal]");
        if (elements != null && !elements.isEmpty()) {
            try {
                // The value attribute is parsed without trimming.
                return Float.parseFloat(elements.first().attr("value"));
            } catch (NumberFormatException ex) {
                throw new AllianceException("Unable to parse input[name=coverages.premiumTotal] from [" + elements.first().attr("value") + "]");
            }
        }

        throw new AllianceException("Unable to parse input[name=coverages.premiumTotal]");
    }

    /**
     * @return Alliance control number
     */
    private String getControlNumber() throws AllianceException {
        // Null when the span is absent; the span text is returned untrimmed.
        String controlNumber = null;

        Document coveragesPage = appContext.getCoveragesPage();
        if (coveragesPage == null) {
            throw new IllegalStateException("No coverage page in current context");
        }

        Elements elements = coveragesPage.select("span#cntrlNum");
        if (elements != null && !elements.isEmpty()) {
            controlNumber = elements.first().text();
        }

        return controlNumber;
    }

    /**
     * @return effective date in the format YYYYMMDD
     */
    private String getEffectiveDate() throws AllianceException {

        // Converts the header date from MM/dd/yyyy to yyyyMMdd. A parse failure is only logged and
        // leaves the date null, so it never aborts the build.
        String effectiveDate = null;

        Document coveragesPage = appContext.getCoveragesPage();
        if (coveragesPage == null) {
            throw new IllegalStateException("No coverage page in current context");
        }

        Elements elements = coveragesPage.select("span#header_effective_dt");
        if (elements != null && !elements.isEmpty()) {

            String formatted = elements.first().text(); // MM/dd/yyyy

            // SimpleDateFormat parses leniently by default, so out-of-range day or month values
            // roll over instead of failing.
            DateFormat formatOnPage = new SimpleDateFormat("MM/dd/yyyy");
            DateFormat yyyymmdd = new SimpleDateFormat("yyyyMMdd");
            try {
                effectiveDate = yyyymmdd.format(formatOnPage.parse(formatted));
            } catch (ParseException ex) {
                logger.log(Level.WARNING, "Unable to parse effectiveDate for: " + formatted, ex);
            }
        }

        return effectiveDate;
    }

    private Set<Discount> getDiscountsApplied() throws AllianceException {

        // A HashSet, so a discount listed twice or also implied by the button checks below appears
        // once.
        Set<Discount> discounts = new HashSet<>();

        Document coveragesPage = appContext.getCoveragesPage();
        if (coveragesPage == null) {
            throw new IllegalStateException("No coverage page in current context");
        }

        Elements elements = coveragesPage.select("span#discounts > div");

        for (Element element : elements) {
            if (element.hasText()) {
                String description = element.text().trim();

                // Every non-blank div must match DISCOUNT_PATTERN and convert through
                // DiscountConverter; one unrecognised description aborts the whole extraction with
                // AllianceException.
                if (CoveragesHandler.DISCOUNT_PATTERN.matcher(description).matches()) {

                    Discount discount = DiscountConverter.get(description);

                    if (discount == null) {
                        throw new AllianceException("Unable to parse discount for [" + description + "]");
                    }

                    discounts.add(discount);
                } else {
                    throw new AllianceException("Unable to parse discount for [" + description + "]");
                }
            }
        }

        // A control for removing pay-in-full on the page is taken to mean that discount is
        // currently applied.
        if (coveragesPage.getElementById("btn:removeEasyPayFull") != null) {
            discounts.add(Discount.FULL_PAY);            
        }
        
        // Likewise, the presence of the input that removes e-billing marks the EBILL discount as
        // applied.
        elements = coveragesPage.select("input[onclick=removeAllstateEbill('N');]");
        if (elements != null && !elements.isEmpty()) {
            discounts.add(Discount.EBILL);
        }
        
        return discounts;
    }
}
