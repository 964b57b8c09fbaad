/*
 * Holds the state of one session with the remote web application: credentials, base URI, the
 * latest parsed page, a saved transaction page, session and control identifiers, the last form and
 * any warnings. Page handlers store each parsed response with setCurrentPage. The is-On methods
 * then classify that page by its title or by the form fields it contains. Each verify method pairs
 * one of those checks with getErrorMessage, so a wrong page throws AllianceException carrying
 * error text scraped from the page, or a generic expected-versus-actual message when the page has
 * none.
 */
package com.brirerel.insurance.alliance;

import com.brirerel.security.SecureCredentials;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * This class is used to track state while navigating the Alliance application.
 *
 */
public class ApplicationContext {

    private static final Logger logger = Logger.getLogger(ApplicationContext.class.getName());

    public static final String EXTERNAL_SOURCE = "ExampleVendorSource";

    protected SecureCredentials credentials;

    protected URI allianceURI;

    /**
     * Starts as an empty mutable list so hasWarnings and addWarning work before any setter call;
     * setWarnings refuses null to keep that true.
     */
    protected List<String> warnings = new ArrayList<>();

    /**
     * Kept apart from currentPage so isEducationEnvironment can still inspect the transaction page
     * after navigation has moved on.
     */
    protected Document transactionPage;
    protected Document currentPage;
    protected String sessionId;
    protected String controlNumber;
    private List<NameValuePair> latestForm;

    public List<NameValuePair> getLatestForm() {
        return latestForm;
    }

    public void setLatestForm(List<NameValuePair> latestForm) {
        this.latestForm = latestForm;
    }

    /**
     * Checks currentPage, not transactionPage. Error text scraped from the page wins; null or an
     * empty string (for example a blanked ignored notice) falls back to the title message. Unlike
     * the other verify methods, this one prints "null" when no page is stored, because
     * getPageTitle would give an empty string.
     */
    public void verifyOnTransactionPage() throws AllianceException {
        if (!isOnTransactionPage()) {
            String errorMessage = getErrorMessage();
            if (errorMessage == null || errorMessage.isEmpty()) {
                throw new AllianceException("Expected transaction page, but on [" + (getCurrentPage() == null ? "null" : getCurrentPage().title()) + "]");
            } else {
                throw new AllianceException(errorMessage);
            }
        }
    }

    /**
     * Fails while the current page still has a ratingState field, that is, while
     * isOnTransactionPage still holds.
     */
    public void verifyNotOnTransactionPage() throws AllianceException {
        if (isOnTransactionPage()) {
            String errorMessage = getErrorMessage();
            if (errorMessage == null || errorMessage.isEmpty()) {
                throw new AllianceException("Expected that I was past the transaction page, but on [" + getPageTitle() + "]");
            } else {
                throw new AllianceException(errorMessage);
            }
        }
    }

    public void verifyOnCustomerVerificationPage() throws AllianceException {
        if (!isOnCustomerVerificationPage()) {
            String errorMessage = getErrorMessage();
            if (errorMessage == null || errorMessage.isEmpty()) {
                throw new AllianceException("Expected customer verification page, but on [" + getPageTitle() + "]");
            } else {
                throw new AllianceException(errorMessage);
            }
        }
    }

    public void verifyNotOnCustomerVerificationPage() throws AllianceException {
        if (isOnCustomerVerificationPage()) {
            String errorMessage = getErrorMessage();
            if (errorMessage == null || errorMessage.isEmpty()) {
                throw new AllianceException("Expected that I was past the customer verification page, but on [" + getPageTitle() + "]");
            } else {
                throw new AllianceException(errorMessage);
            }
        }
    }

    public Document getTransactionPage() {
        return transactionPage;
    }

    /**
     * Also makes the page current so the on-page checks see it at once; setCurrentPage alone
     * leaves transactionPage untouched.
     */
    public void setTransactionPage(Document page) {
        this.transactionPage = page;
        this.setCurrentPage(page);
    }

    /**
     * Any element named ratingState marks the transaction page, whatever the title; with no
     * current page the result is false.
     */
    public boolean isOnTransactionPage() {
        boolean onTransactionPage = false;
        if (currentPage != null) {
            Elements elements = currentPage.select("[name=ratingState]");
            if (!elements.isEmpty()) {
                onTransactionPage = true;
            }
        }
        return onTransactionPage;
    }

    /**
     * Matches the host built by AllianceURI.buildPreProduction; allianceURI must already have been
     * set or this dereferences null.
     */
    public boolean isPreProduction() {
        return allianceURI.toASCIIString().contains("ext-ts.allianceweb.allstate.com");
    }

    /**
     * Returns true as soon as one of the three selectors finds an element with non-blank inner
     * HTML, logging which selector matched; false when none does.
     */
    public boolean isEducationEnvironment() {
        // throw an exception if not present
        boolean result = false;
        Document page = this.getTransactionPage();
        // Detection uses the stored transaction page, or else the current page if it is one.
        // Every other case throws IllegalStateException.
        if (page == null && this.isOnTransactionPage()) {
            page = currentPage;
        }
        if (page != null) {

            List<String> elements = new ArrayList<>();
            elements.add("input[name=agentNumberText]");
            elements.add("input[value=Simulate User]");
            elements.add("input[value=Alliance Education Environment]");
            // The break stops at the first match, so list order only decides which selector is
            // logged.
            for (String element : elements) {
                String html = getHtmlContent(page.select(element));
                if (html != null && html.isEmpty() == false) {
                    logger.log(Level.WARNING, "Found " + element + " : {0}", html);
                    result = true;
                    break;
                }
            }
        } else {
            throw new IllegalStateException("Unable to determine Education Environment status, as"
                    + " the transaction page has not been visited");
        }
        return result;
    }

    /**
     * Looks only at the first matched element and returns null both for no match and for
     * whitespace-only HTML, so the caller's single check covers both.
     */
    private String getHtmlContent(final Elements elements) {
        String result = null;
        if (elements != null && elements.isEmpty() == false) {
            String html = elements.first().html();
            if (html != null) {
                html = html.trim();
                if (html.isEmpty() == false) {
                    result = html;
                }
            }
        }
        return result;
    }

    public boolean isOnEasyQuotePage() {
        return this.getPageTitle().equalsIgnoreCase("Alliance Easy Quote");
    }

    /**
     * A missing page yields "" rather than null, so the title checks below return false instead of
     * throwing.
     */
    public String getPageTitle() {
        return currentPage == null ? "" : currentPage.title();
    }

    public boolean isOnAddressStandardizationPage() {
        return getPageTitle().contains("Address Standardization");
    }

    /**
     * Both title spellings, with and without the slash, count as the same page.
     */
    public boolean isOnNameAddressPage() {
        return this.getPageTitle().equalsIgnoreCase("Alliance Name/Address")
                || this.getPageTitle().equalsIgnoreCase("Alliance Name Address");
    }

    public boolean isOnCustomerVerificationPage() {
        return this.getPageTitle().contains("Customer Verification");
    }

    /**
     * Needs a current page, since it calls title() without a null check. Requires the
     * password-change title plus the second table.tableBlock cell containing "APPROACHING
     * EXPIRATION" in any case; CredentialsApproachingExpirationHandler reads that same cell for
     * its error text.
     */
    public boolean isOnCredentialsApproachingExpirationPage() {
        boolean onCredentialsApproachingExpirationPage = false;
        String title = currentPage.title().toUpperCase();
        if (title.equalsIgnoreCase("EAI password change form")) {
            Elements elements = currentPage.select("table.tableBlock td");
            if (elements != null && elements.size() > 1) {
                Element td = elements.get(1);
                if (td.hasText() && td.text().toUpperCase().contains("APPROACHING EXPIRATION")) {
                    onCredentialsApproachingExpirationPage = true;
                }
            }
        }
        return onCredentialsApproachingExpirationPage;
    }

    public void verifyOnNameAddressPage() throws AllianceException {
        if (!isOnNameAddressPage()) {
            String errorMessage = getErrorMessage();
            if (errorMessage == null || errorMessage.isEmpty()) {
                throw new AllianceException("Expected NameAddress page, but on [" + getPageTitle() + "]");
            } else {
                throw new AllianceException(errorMessage);
            }
        }
    }

    public void verifyNotOnNameAddressPage() throws AllianceException {
        if (isOnNameAddressPage()) {
            String errorMessage = getErrorMessage();
            if (errorMessage == null || errorMessage.isEmpty()) {
                throw new AllianceException("Expected that I was past the NameAddress page, but on [" + getPageTitle() + "]");
            } else {
                throw new AllianceException(errorMessage);
            }
        }
    }

    public void verifyOnAddressStandardizationPage() throws AllianceException {
        if (!isOnAddressStandardizationPage()) {
            String errorMessage = getErrorMessage();
            if (errorMessage == null || errorMessage.isEmpty()) {
                throw new AllianceException("Expected AddressStandardization page, but on [" + getPageTitle() + "]");
            } else {
                throw new AllianceException(errorMessage);
            }
        }
    }

    public void verifyNotOnAddressStandardizationPage() throws AllianceException {
        if (isOnAddressStandardizationPage()) {
            String errorMessage = getErrorMessage();
            if (errorMessage == null || errorMessage.isEmpty()) {
                throw new AllianceException("Expected that I was past the AddressStandardization page, but on [" + getPageTitle() + "]");
            } else {
                throw new AllianceException(errorMessage);
            }
        }
    }

    /**
     * Both a username and a password field must be present; either one alone gives false.
     */
    public boolean isOnLoginPage() {
        boolean onLoginPage = false;
        if (currentPage != null) {
            Elements elements = currentPage.select("[name=username]");
            if (!elements.isEmpty()) {
                elements = currentPage.select("[name=password]");
                if (!elements.isEmpty()) {
                    onLoginPage = true;
                }
            }
        }
        return onLoginPage;
    }

    /**
     * Throws only for non-empty text, so a null result or an ignored notice blanked to "" passes.
     */
    public void verifyNoErrors() throws AllianceException {
        String errorMessage = this.getErrorMessage();
        if (errorMessage != null && !errorMessage.isEmpty()) {
            throw new AllianceException(errorMessage);
        }
    }

    public Document getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Document currentPage) {
        this.currentPage = currentPage;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getControlNumber() {
        return controlNumber;
    }

    public void setControlNumber(String controlNumber) {
        this.controlNumber = controlNumber;
    }

    /**
     * Get the URI that Alliance will use to process the request.
     *
     * @return the URI that Alliance will use to process the request.
     */
    public URI getAllianceURI() {
        return allianceURI;
    }

    /**
     * Example: a URI containing "allianceweb2" passes the checks below; the override property
     * passes only when its string is exactly equal to the URI's ASCII form.
     */
    public void setAllianceURI(URI allianceURI) {
        if (allianceURI == null) {
            throw new IllegalArgumentException("previousURI is null");
        }

        // Sanity checks; the bluebridge.alliance.url setting is accepted as well
        if (!allianceURI.toASCIIString().contains("allianceweb2")
                && !allianceURI.toASCIIString().contains("ext-ts.allianceweb.allstate.com")
                && !allianceURI.toASCIIString().equals(System.getProperty("bluebridge.alliance.url"))) {
            throw new IllegalArgumentException(allianceURI.toASCIIString()
                    + " does not look like it accesses 'allianceweb2'");
        }

        this.allianceURI = allianceURI;
    }

    /**
     * Any 'warnings' issued by Alliance. Non-fatal errors that returned to the
     * response.
     *
     * @return the warnings that were noted
     */
    public List<String> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<String> warnings) {
        if (warnings == null) {
            throw new IllegalArgumentException("warnings is null");
        }
        this.warnings = warnings;
    }

    public boolean hasWarnings() {
        return !warnings.isEmpty();
    }

    /**
     * Appends to whatever list is currently held, including one handed in through setWarnings,
     * since that list is stored by reference.
     */
    public void addWarning(String warning) {
        warnings.add(warning);
    }

    /**
     * Tries the three scrapers in order and keeps the first non-empty result. The ignore check is
     * a substring test against the whole combined text, so one ignored notice joined by ";" with
     * other errors blanks the entire message to "". With a page but no errors, style A and B give
     * "" and the line-placement scraper gives null, so the result is null.
     */
    public String getErrorMessage() {
        List<String> ignoredErrors = new ArrayList<>();
        ignoredErrors.add("Allstate Motor Club Service is Unavailable");
        ignoredErrors.add("Allstate Financial Quote Service is unavailable");
        ignoredErrors.add("High Value, BSREL does not exist");
        ignoredErrors.add("Limited Collision (Ded): preset value applied due to policy term change.");
        ignoredErrors.add("A VIN must be 17 Characters long");
        ignoredErrors.add("Allstate Roadside Membership Service is unavailable. Please try again later or contact Technology Support.");
        ignoredErrors.add("Hazard County & No Wind Exclusion Exists Reject From: 064/070");

        String errorMessage = getErrorMessageStyleA();
        if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = getErrorMessageStyleB();
        }
        if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = this.getLinePlacementRiskDecision();
        }

        if (errorMessage != null) {
            for (String ignored : ignoredErrors) {
                if (errorMessage.contains(ignored)) {
                    errorMessage = "";
                    break;
                }
            }
        }

        return errorMessage;
    }

    /**
     * Uses the first legend containing the text and concatenates, with no separator, every
     * non-empty td.fieldlabel under that legend's parent; null when there is no such legend or no
     * label text.
     */
    private String getLinePlacementRiskDecision() {
        String errorMessage = null;
        if (currentPage != null) {
            StringBuilder sb = new StringBuilder();
            Elements fields = currentPage.select("legend:contains(Line Placement/Risk Decision)");
            if (fields != null && fields.isEmpty() == false) {
                Element legend = fields.first();
                Elements tds = legend.parent().select("td.fieldlabel");
                if (tds != null && tds.isEmpty() == false) {
                    for (Element td : tds) {
                        String text = td.text();
                        if (text != null && text.isEmpty() == false) {
                            sb.append(td.text());
                        }
                    }
                }
                if (sb.length() > 0) {
                    errorMessage = sb.toString();
                }
            }
        }
        return errorMessage;
    }

    /**
     * Pairs the pre and post elements by index: two fields and two messages give
     * "FieldAIssueA;FieldBIssueB". If the counts differ or there are no post elements, it falls
     * back to field labels that directly follow an error_title cell and uses only their text. A
     * page with no errors yields "".
     */
    private String getErrorMessageStyleA() {
        String errorMessage = null;
        if (currentPage != null) {
            StringBuilder sb = new StringBuilder();
            Elements fields = currentPage.select(".error_text_pre_special_char");
            Elements messages = currentPage.select(".error_text_post_special_char");

            // If the sizes aren't equal, then our assumption about the matching, and
            // the fact that the error_test_pre lists the field
            // that has the vallidation issue (and error_post lists the issue itself, isn't correct).
            boolean hasMessages = !messages.isEmpty() && fields.size() == messages.size();
            if (!hasMessages) {
                fields = currentPage.select("td.error_title + td.fieldlabel");
            }

            // A separator is added even when a cell has no text, so empty entries show up as
            // consecutive semicolons.
            for (int x = 0; x < fields.size(); ++x) {
                if (x > 0) {
                    sb.append(";");
                }
                if (fields.get(x).hasText()) {
                    sb.append(fields.get(x).text());
                }
                if (hasMessages && messages.get(x).hasText()) {
                    sb.append(messages.get(x).text());
                }
            }
            errorMessage = sb.toString();
        }
        return trim(errorMessage);
    }

    /**
     * From each error_title cell it climbs to the row, then steps two sibling nodes onward.
     * jsoup's nextSibling counts text nodes too, so whether this lands on the next row depends on
     * the whitespace in the markup. It then appends the first child of that node's first child.
     */
    private String getErrorMessageStyleB() {
        String errorMessage = null;
        if (currentPage != null) {
            StringBuilder sb = new StringBuilder();
            Elements fields = currentPage.select("tr > td.error_title");
            if (!fields.isEmpty()) {

                for (int x = 0; x < fields.size(); ++x) {
                    if (x > 0) {
                        sb.append(";");
                    }
                    Node node = fields.get(x).parent();
                    if (node != null) {
                        node = node.nextSibling();
                        if (node != null) {
                            node = node.nextSibling();
                            if (node != null) {
                                List<Node> nodes = node.childNodes();
                                if (nodes != null && !nodes.isEmpty()) {
                                    nodes = nodes.get(0).childNodes();
                                    if (nodes != null && !nodes.isEmpty()) {
                                        // Node.toString renders markup, so entities such as &nbsp;
                                        // survive until trim replaces them.
                                        sb.append(nodes.get(0).toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            errorMessage = sb.toString();
        }
        return trim(errorMessage);
    }

    /**
     * Null passes through unchanged, which keeps "no page" (null) distinct from "page without
     * errors" ("").
     */
    private String trim(String message) {
        // "&nbsp;" has no regex metacharacters, so replaceAll acts as a literal replacement here.
        return message == null ? null : message.replaceAll("&nbsp;", " ").trim();
    }

    public SecureCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(SecureCredentials credentials) {
        this.credentials = credentials;
    }

    /**
     * Returns the text after "jsessionid=" in the PropertyFormBean form action; 11 is that
     * marker's length. For example, "/app;jsessionid=ABC" gives "ABC". A match at index 0 is
     * treated as absent.
     */
    private String getSessionId(Document page) {
        if (page != null) {
            Elements elements = page.select("form[name=PropertyFormBean]");
            if (elements != null && !elements.isEmpty()) {
                String action = elements.first().attr("action");
                int pos = action.indexOf("jsessionid=");
                if (pos > 0) {
                    return action.substring(pos + 11).trim();
                }
            }
        }
        return null;
    }
}
