package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.DiscountConverter;
import com.brirerel.insurance.alliance.PageHandler;
import com.brirerel.insurance.alliance.TransactionHandler;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Handles the coverages page for auto quotes. The coverages page is the primary
 * auto quote page. Discounts, removal of superseded coverages, etc are handled here. At the end of the
 * successful execution of this operation the premium will be available. See
 * {@link #getPremium()}
 *
 * <p>Note: this operation is responsible for handling stacked-uninsured-motorist-coverage on
 * a single vehicle quote. If there is a coverage with the type
 * {@link Coverage#SV} and the quote
 * input has a single vehicle than the coverage is converted to a ST coverage.</p>
 *
 */
public class CoveragesHandler extends PageHandler<AutoApplicationContext> {

    private static final Logger logger = Logger.getLogger(TransactionHandler.class.getName());
    public static final Pattern DISCOUNT_PATTERN = Pattern.compile("[A-Z]+[a-z]+[A-Za-z\\-/ ]*[0-9]?");
    private AutoApplicationContext appContext;

    public CoveragesHandler(AllianceClient alliance){
        super(alliance);
    }

    /**
     * Executes the Coverage operations by filling out the coverage form, submitting it,
     * and verifying all required items are entered. A
     * {@link com.brirerel.insurance.alliance.AllianceException} will be thrown if there
     * any errors while trying to submit the page.
     *
     * @param appContext the context (contain the quote data)
     * @throws com.brirerel.insurance.alliance.AllianceException if the page is wrong or has errors
     * @throws java.io.IOException if communication with alliance fails
     */
    @Override
    public void execute(AutoApplicationContext appContext) throws AllianceException, IOException {
        // Kept for the public getters below, which read the coverages page from this context, so
        // they can only be called after execute has run.
        this.appContext = appContext;
        appContext.verifyOnCoveragesPage();
        handleStackedUninsuredMotoristForSingleVehicle(appContext.getQuoteInput());
        chooseSixMonthPolicy();
        // The first post always happens. Its method value depends only on whether
        // getYourChoiceAuto is set.
        if(appContext.getQuoteInput().getYourChoiceAuto() != null){
            submitCoveragesForm("Change Package");
        } else {
            submitCoveragesForm("deletePayInFullDiscount");
        }
        
        // This reads the page returned by the first post and stores null if the control number
        // span is missing.
        appContext.setControlNumber(getControlNumber());
        // The company is checked against the page returned by the first post, before any discount
        // is changed.
        verifyCorrectCompany(appContext.getQuoteInput().getCompany(), appContext.getCoveragesPage());

        // Each discount below is either applied or removed, so the page ends up matching the input
        // in both directions. Each step posts only when its button exists and is enabled.
        if(appContext.getQuoteInput().getDiscounts().contains(Discount.FULL_PAY)){
            applyFullPayDiscount();
        } else {
            removeFullPayDiscount();
        }

        if(appContext.getQuoteInput().getDiscounts().contains(Discount.EASY_PAY_PLAN)){
            applyEasyPayPlanDiscount();
        } else {
            removeEasyPayPlanDiscount();
        }

        if(appContext.getQuoteInput().getDiscounts().contains(Discount.ESMART)){
            addEPolicyEnrollment();
        } else {
            removeEPolicyEnrollment();
        }

        if(appContext.getQuoteInput().getDiscounts().contains(Discount.PREFERRED_PACKAGE)){
        	addEBillEnrollment();
        } else {
        	removeEBillEnrollment();
        }
        
        // This runs whatever discounts the input has, as long as the page offers an enabled
        // button.
        apply65PercentDownPayment();
        // This is the final error check, made after every post in this method.
        appContext.verifyNoErrors();
    }

    /**
     * Looks for single vehicle coverages where there is only one vehicle.
     * If both of these conditions are true, than the coverage is
     * converted to a stacked coverage (ST).
     *
     * @param quoteInput the quote input to be processed and possibly updated
     */
    private void handleStackedUninsuredMotoristForSingleVehicle(AutoQuoteInput quoteInput) {
        CoverageAmount nonStacked = quoteInput.getCoverages().get(Coverage.SV);
        // The conversion happens only for exactly one vehicle. With SV absent or with two or more
        // vehicles the map is left untouched.
        if (nonStacked != null && quoteInput.getVehicles().size() == 1) {
            // This changes the caller's quote input in place, and put overwrites any ST entry that
            // is already there. It runs before any form is posted.
            quoteInput.getCoverages().remove(Coverage.SV);
            quoteInput.getCoverages().put(Coverage.ST, nonStacked);
        }
    }

    /**
     * Ensures that a quote is being created with the correct company.
     * This operation looks at the form field that holds the
     * company identifier at the top of the page. If unable
     * to find that field, the operation checks for specific values within the document.
     *
     * @param expectedCompany the expected company name
     * @param coveragesDocument the dom for a coverages page
     * @throws AllianceException if unable to verify the correct company
     */
    private void verifyCorrectCompany(String expectedCompany, Document coveragesDocument) throws AllianceException {
        Elements compControlEles = coveragesDocument.select("[name=autoCoverage.linePlacementBean.activeCompanyLineId_control]");
        if (compControlEles != null && !compControlEles.isEmpty()) {

            String actualCompany = compControlEles.get(0).val();

            // The expected name must match one of these strings exactly, and a null
            // expectedCompany throws NullPointerException. Only the P & C check trims leading
            // whitespace.
            if (expectedCompany.equals("Allstate Fire and Casualty Insurance Company")) {
                if (actualCompany.startsWith("AFCIC") || actualCompany.startsWith("Allstate F & C") || actualCompany.startsWith("Allstate Fire & Casualty")) {
                    //this is acceptable 
                } else {
                    throw new AllianceException("Expected company [AFCIC] but was [" + actualCompany + "]");
                }
            } else if (expectedCompany.equals("Allstate Property and Casualty Insurance Company")) {
                if (!actualCompany.trim().startsWith("Allstate P & C")) {
                    throw new AllianceException("Expected company [Allstate P & C] but was [" + actualCompany + "]");
                }
            } else if (expectedCompany.equals("Allstate Insurance Company")) {
                if (!actualCompany.startsWith("AIC")) {
                    throw new AllianceException("Expected company [AIC] but was [" + actualCompany + "]");
                }
            } else {
                throw new AllianceException("Unhandled company: " + expectedCompany);
            }

        } else {
            //alternate method: look for certain values
            if (expectedCompany.equals("Allstate Fire and Casualty Insurance Company")) {
                // The jsoup :contains selector is case-insensitive and also matches text in
                // descendants, so any enclosing cell counts.
                Elements eles = coveragesDocument.select("td:contains(Allstate Fire & Casualty)");
                if (eles.isEmpty()) {
                    throw new AllianceException("Expected company [AFCIC] - but unable to determine company");
                }
            } else if (expectedCompany.equals("Allstate New Jersey Property and Casualty Insurance Company")) {
                Elements eles = coveragesDocument.select("td:contains(Allstate NJPC)");
                if (eles.isEmpty()) {
                    throw new AllianceException("Expected company [AJPC] - but unable to determine company");
                }                
            } else if (expectedCompany.equals("Allstate Indemnity Company") || expectedCompany.equals("Allstate Insurance Company")) {
                // no positive indicator is checked for these companies
            } else {
                throw new AllianceException("Unable to find the company being used for this quote.");
            }
        }
    }

    /**
     * Gets the total (reported) premium from the coverages page.
     *
     * @return the total premium for the quote
     * @throws AllianceException if unable to parse the premium from the page
     */
    public float getPremium() throws AllianceException {
        Document coveragePage = appContext.getCoveragesPage();
        if (coveragePage == null) {
            throw new IllegalStateException("No coverage page in current context");
        }
        Elements eles;
        // first look for the calculated amount
        eles = coveragePage.select("[name=autoCoverage.calculatedPolicyPremiumAmt]");
        if (eles == null || eles.isEmpty()) {
            // otherwise fall back to the updated total premium
            eles = coveragePage.select("[name=autoCoverage.totalPremiumAmtUpdated]");
        }
        if (eles != null && !eles.isEmpty()) {
            try {
                // A value with grouping, such as "1,234.56", or an empty value makes parseFloat
                // throw, and that is reported as an AllianceException.
                return Float.parseFloat(eles.first().attr("value"));
            } catch (NumberFormatException exc) {
                throw new AllianceException("Unable to parse totalPremiumAmtUpdated from [" + eles.first().attr("value") + "]");
            }
        } else {
            throw new AllianceException("Unable to parse totalPremiumAmtUpdated");
        }
    }

    private String getControlNumber() throws AllianceException {
        String controlNum = null;
        Document coveragePage = appContext.getCoveragesPage();
        if (coveragePage == null) {
            throw new IllegalStateException("No coverage page in current context");
        }
        Elements eles;
        // A missing span gives null rather than an exception.
        eles = coveragePage.select("span#cntrlNum");
        if (eles != null && !eles.isEmpty()) {
            controlNum = eles.first().text();
        }
        return controlNum;
    }

    /**
     * Gets the effective-date from the coverages page.
     *
     * @return the start date for the quote (yyyyMMdd), or null if not found or unparseable
     * @throws AllianceException if unable to read the page
     */
    public String getEffectiveDate() throws AllianceException {
        String effectiveDateStr = null;
        Document coveragePage = appContext.getCoveragesPage();
        if (coveragePage == null) {
            throw new IllegalStateException("No coverage page in current context");
        }
        Elements eles;
        eles = coveragePage.select("span#header_effective_dt");
        if (eles != null && !eles.isEmpty()) {
            String effectiveDate = eles.first().text();
            // These formats are created for each call because SimpleDateFormat instances are not
            // thread-safe. The page shows MM/dd/yyyy and this method returns yyyyMMdd.
            SimpleDateFormat siteFormat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat brirerelFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                // Parsing is lenient by default, so an out-of-range month or day rolls over
                // instead of failing, and trailing text after the date is ignored.
                effectiveDateStr = brirerelFormat.format(siteFormat.parse(effectiveDate));
            } catch (ParseException pe) {
                logger.log(Level.WARNING, "Unable to parse effectiveDate for: " + effectiveDate, pe);
            }
        }
        return effectiveDateStr;
    }

    public Set<com.brirerel.insurance.Discount> getDiscountsApplied() throws AllianceException{
        // Repeated labels collapse into one entry. If no label matches, the result is an empty
        // set.
        Set<com.brirerel.insurance.Discount> discounts = new HashSet<com.brirerel.insurance.Discount>();
        Document coveragePage = appContext.getCoveragesPage();
        if (coveragePage == null) {
            throw new IllegalStateException("No coverage page in current context");
        }
        Elements eles;
        // Only field labels inside the nested alliance table are examined.
        eles = coveragePage.select("table.alliancetableshell table.allianceinsidetable td.fieldlabel");
        for(Element ele: eles){
            if(ele.hasText()){
                String txt = ele.text();
                // The label must start with capitals followed by lowercase letters. For example,
                // "Good Student" matches: "G", then "ood", then " Student". An all-capital label
                // such as "AIC" does not match.
                if(DISCOUNT_PATTERN.matcher(txt).matches()){
                    //this looks like a discount field
                    com.brirerel.insurance.Discount discount = DiscountConverter.get(txt);
                    if(discount != null){
                        discounts.add(discount);
                    } else {
                        // One matching label that DiscountConverter cannot map fails the whole
                        // call, and no partial set is returned.
                        throw new AllianceException("Unable to parse discount for [" + txt + "]");
                    }
                }
            }
        }

        return discounts;
    }

    /**
     * Chooses the six month policy option if that option is available.
     *
     * If the page has a six-month option and this option is not checked, the six-month option is selected.
     *
     * @throws IOException if communication with alliance fails
     * @throws AllianceException if there are any errors posting the form
     */
    private void chooseSixMonthPolicy() throws IOException, AllianceException {
        Document currentPage = appContext.getCurrentPage();
        Element input;
        Elements eles = currentPage.select("input[id=sixMonth]");
        if (eles != null && !eles.isEmpty()) {
            input = eles.first();
            // Only the presence of the attribute is tested, not its value. jsoup lowercases
            // attribute names when parsing HTML, so this also finds a "checked" attribute.
            if(!input.hasAttr("CHECKED")){
                //change to a six month policy
                submitCoveragesForm("changeAnnualSaversOption", new BasicNameValuePair("autoCoverage.annualSaversOption","6"));
            }
        }
    }

    /**
     * Applies the easy pay plan discount if the apply button is enabled on the page
     * @throws AllianceException if there are any errors posting the form
     * @throws IOException if there are any I/O errors when trying to communicate with alliance
     */
    private void applyEasyPayPlanDiscount() throws AllianceException, IOException {
        Document currentPage = appContext.getCurrentPage();
        Element button;
        // The value*= selector is a substring match on the button label. Only the first match is
        // used, and when there is no button nothing is posted.
        Elements eles = currentPage.select("input[value*=Apply Allstate Easy Pay]");
        if (eles != null && !eles.isEmpty()) {
            // the button has to be enabled
            button = eles.first();
            // The disabled attribute counts by its presence alone, so disabled="false" still skips
            // the post.
            if (!button.hasAttr("disabled")) {
                submitCoveragesForm("applyEasyPayPlan");
            }
        }
    }

    private void removeEasyPayPlanDiscount() throws AllianceException, IOException {                
        Document currentPage = appContext.getCurrentPage();
        Element button;
        Elements eles = currentPage.select("input[value*=Remove Allstate Easy Pay]");
        if (eles != null && !eles.isEmpty()) {
            // the button has to be enabled
            button = eles.first();
            if (!button.hasAttr("disabled")) {
                submitCoveragesForm("removeEasyPayPlan");
            }
        }        
    }
    
    private void addEPolicyEnrollment() throws AllianceException, IOException {
        Document currentPage = appContext.getCurrentPage();
        Element button;
        Elements eles = currentPage.select("input[value*=Apply ePolicy]");
        if (eles != null && !eles.isEmpty()) {
            // the button has to be enabled
            button = eles.first();
            if (!button.hasAttr("disabled")) {
                submitCoveragesForm("applyESmart");
            }
        }
    }
    
    private void removeEPolicyEnrollment() throws AllianceException, IOException {
        Document currentPage = appContext.getCurrentPage();
        Element button;
        Elements eles = currentPage.select("input[value*=Remove ePolicy]");
        if (eles != null && !eles.isEmpty()) {
            // the button has to be enabled
            button = eles.first();
            if (!button.hasAttr("disabled")) {
                submitCoveragesForm("removeESmart");
            }
        }
    }
    
    private void addEBillEnrollment() throws AllianceException, IOException {
    	Document currentPage = appContext.getCurrentPage();
        Element button;
        Elements eles = currentPage.select("input[value*=Apply eBill]");
        if (eles != null && !eles.isEmpty()) {
            // the button has to be enabled
            button = eles.first();
            if (!button.hasAttr("disabled")) {
                submitCoveragesForm("applyEBill");
            }
        }
    }
    
    private void removeEBillEnrollment() throws AllianceException, IOException {
        Document currentPage = appContext.getCurrentPage();
        Element button;
        Elements eles = currentPage.select("input[value*=Remove eBill]");
        if (eles != null && !eles.isEmpty()) {
            // the button has to be enabled
            button = eles.first();
            if (!button.hasAttr("disabled")) {
                submitCoveragesForm("removeEBill");
            }
        }
    }

    /**
     * Applies the full pay discount if the apply button is enabled on the page
     * @throws AllianceException if there are any errors posting the form
     * @throws IOException if there are any I/O errors when trying to communicate with alliance
     */
    private void applyFullPayDiscount() throws AllianceException, IOException {
        Document currentPage = appContext.getCurrentPage();
        Element button;
        Elements eles = currentPage.select("input[value*=Apply FullPay]");
        if (eles != null && !eles.isEmpty()) {
            // the button has to be enabled
            button = eles.first();
            if (!button.hasAttr("disabled")) {
                submitCoveragesForm("applyPayInFullDiscount");
            }
        }
    }

    private void apply65PercentDownPayment() throws AllianceException, IOException{
        Document currentPage = appContext.getCurrentPage();
        Element button;
        Elements eles = currentPage.select("input[value*=Apply Down Pay]");
        if (eles != null && !eles.isEmpty()) {
            // the button has to be enabled
            button = eles.first();
            if (!button.hasAttr("disabled")) {
                submitCoveragesForm("applyDownPay");
            }
        }
    }
    
    
    private void removeFullPayDiscount() throws AllianceException, IOException {
        Document currentPage = appContext.getCurrentPage();
        Element button;
        Elements eles = currentPage.select("input[value*=Remove FullPay]");
        if (eles != null && !eles.isEmpty()) {
            // the button has to be enabled
            button = eles.first();
            if (!button.hasAttr("disabled")) {
                submitCoveragesForm("deletePayInFullDiscount");
            }
        }
    }

    /**
     * Builds the coverages form, adds the given method, submits the form, and sets the resulting page to
     * the coveragesPage in the app context.
     *
     * @param method the value of the <code>method</code> form parameter
     * @param additionalQueryParams parameters that replace any form parameters of the same name
     * @throws AllianceException if the form target cannot be found or the post fails
     * @throws IOException if communication with alliance fails
     */
    private void submitCoveragesForm(String method, BasicNameValuePair... additionalQueryParams) throws AllianceException, IOException {
        // The target comes from the current page before posting, not from the page the post
        // returns.
        URI htmlTarget = getFormTarget(appContext.getCurrentPage());
        // The list returned by build must be mutable because entries are added and removed below.
        List<NameValuePair> form = CoveragesForm.build(appContext);
        form.add(new BasicNameValuePair("method", method));

        // remove any query params that are being overridden
        if(additionalQueryParams != null && additionalQueryParams.length > 0){
            List<NameValuePair> toBeRemoved = new ArrayList<NameValuePair>();
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            for (NameValuePair formParam : form){
                for(BasicNameValuePair param : additionalQueryParams){
                    if(formParam.getName().equals(param.getName())){
                        toBeRemoved.add(formParam);
                    }
                }
            }
            for(NameValuePair param : toBeRemoved){
                // remove deletes the first entry equal in both name and value.
                form.remove(param);
            }
            // Overriding parameters are appended after the removals, so each name appears with the
            // given value. For example, annualSaversOption is sent as "6".
            form.addAll(Arrays.asList(additionalQueryParams));          
        }

        Document coveragesDocument = postFollowRedirects(htmlTarget, form);
        // The returned page replaces the stored coverages page, so the company check, premium,
        // date and discount reads all see the result of the latest post.
        appContext.setCoveragesPage(coveragesDocument);
    }

    /**
     * Finds the target URI from the <em>AutoFormBean</em> form.
     *
     * @param document the activity page (or coverages page ) DOM
     * @return  the absolute URI
     * @throws AllianceException if the form or its action cannot be found or parsed
     */
    private URI getFormTarget(Document document) throws AllianceException {
        Elements eles = document.select("form[name=AutoFormBean]");
        if (eles != null && !eles.isEmpty()) {
            try {
                // Only the first AutoFormBean form is used. A relative action is made absolute
                // through the client.
                return alliance.buildAbsoluteURI(new URI(eles.first().attr("action")));
            } catch (URISyntaxException use) {
                throw new AllianceException("Unable to parse action attribute from form.", use);
            }
        } else { 
            // A page without this form stops every submission, including the one that selects the
            // six-month option.
            throw new AllianceException("Unable to find the AutoFormBean on the page");
        }
    }
}
