/*
 * Drives the agent portal's transaction page and starts new auto or home quotes from it. execute
 * sends a GET to the start-transaction URI. When that GET gets a 401 login page, it follows a
 * JavaScript redirect, logs in, passes any credentials-expiration page and retries once. startAuto
 * and startHome first make sure the context is on the transaction page. They then build a
 * URL-encoded form and POST it to premenudispatch.do, following redirects, and store the resulting
 * page in the context as the drivers or household page. The form comes from page inputs,
 * properties-file defaults, the agent selection and pre-production start dates. The context's
 * current page is the shared state: the GETs replace it and every form builder reads it.
 */
package com.brirerel.insurance.alliance;

import com.brirerel.insurance.alliance.auto.AutoApplicationContext;
import com.brirerel.insurance.alliance.home.HomeApplicationContext;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TransactionHandler extends PageHandler<ApplicationContext> {

    private static final Logger logger = Logger.getLogger(TransactionHandler.class.getName());

    /**
     * Name/value pairs from the properties resource beside this class, loaded once per handler and
     * made read-only after loading; only the auto form (via getBaseFormElements) copies them, the
     * home form does not.
     */
    private Map<String, String> formDefaults;
    /**
     * Built on the same client as this handler and used only when the transaction GET answers 401
     * with the login page.
     */
    private final JavascriptRedirectHandler jsRedirect;

    public TransactionHandler(AllianceClient alliance) {
        super(alliance);
        jsRedirect = new JavascriptRedirectHandler(alliance);
        // Loading here means an unreadable resource makes construction fail with
        // IllegalStateException rather than failing later during a quote.
        loadFormDefaults();
    }

    private void loadFormDefaults() {
        formDefaults = new HashMap<String, String>();
        try {
            Properties props = new Properties();
            // The resource name is relative, so it is looked up in this class's package;
            // try-with-resources closes the stream whether or not loading succeeds.
            try (InputStream in = getClass().getResourceAsStream("TransactionFormDefaults.properties")) {
                props.load(in);
            }
            for (Map.Entry<Object, Object> entry : props.entrySet()) {
                formDefaults.put(entry.getKey().toString(), entry.getValue().toString());
            }
            // Replaced by an unmodifiable view so later code cannot alter the defaults shared by
            // every form this handler builds.
            formDefaults = Collections.unmodifiableMap(formDefaults);
        } catch (IOException ex) {
            throw new IllegalStateException("Unable to load TransactionForm.properties");
        }
    }

    @Override
    public void execute(ApplicationContext appContext) throws IOException, AllianceException {
        // Public entry point that permits exactly one login-and-retry cycle.
        execute(appContext, true);
    }

    /**
     * retryAfterLogin bounds the recursion: the first call passes true and the recursive call
     * passes false, so a second 401 lands in the error branches instead of repeating the login.
     */
    private void execute(ApplicationContext appContext, boolean retryAfterLogin) throws IOException, AllianceException {

        final URI uri = getStartTransactionURI(appContext);
        HttpGet get = new HttpGet(uri);

        try (CloseableHttpResponse response = alliance.execute(get)) {
            final int status = response.getStatusLine().getStatusCode();
            // The page is parsed and stored before the status is examined, so the login-page
            // checks below and the redirect and login handlers all see this response.
            Document currentPage = ResponseUtils.parsePage(response, uri.toString());
            appContext.setCurrentPage(currentPage);

            // Login is attempted only when all three hold: first attempt, status 401, and the page
            // is the login page; a 401 on any other page goes to the error branches.
            if (retryAfterLogin && status == HttpStatus.SC_UNAUTHORIZED && appContext.isOnLoginPage()) {
                jsRedirect.execute(appContext, uri);

                // After the redirect the context must still show the login page; any other page
                // means access was refused, so its HTML is logged and its title, or "null", goes
                // into the exception.
                if (!appContext.isOnLoginPage()) {
                    //we are now on some other page
                    logger.info(appContext.getCurrentPage().html());
                    throw new AllianceException("Access to Transaction page was denied.  Expected login page, but on ["
                            + ((appContext.getCurrentPage() == null) ? "null" : appContext.getCurrentPage().title()) + "]");
                }

                // The login handler gets the transaction URI along with the context, so it works
                // from the same target this GET used.
                LoginHandler loginHandler = new LoginHandler(alliance);
                loginHandler.execute(appContext, uri);

                // The expiration warning page is handled before the transaction-page check, so a
                // warning alone does not force the retry GET.
                if (appContext.isOnCredentialsApproachingExpirationPage()) {
                    logger.info("Credentials approaching expiration");
                    CredentialsApproachingExpirationHandler nearExpiredHandler = new CredentialsApproachingExpirationHandler(alliance);
                    nearExpiredHandler.execute(appContext);
                }

                // If login did not land on the transaction page, the retry's status decides the
                // outcome. A 200 on the login page or a 401 throws InvalidCredentialsException,
                // other non-200 codes throw AllianceException, and a 200 elsewhere returns
                // normally.
                if (!appContext.isOnTransactionPage()) {
                    execute(appContext, false);
                }
            } //if that didn't work, bail
            else if (status == HttpStatus.SC_OK && appContext.isOnLoginPage()) {
                throw new InvalidCredentialsException(getLoginErrorMessage(currentPage));
            } else if (status == HttpStatus.SC_UNAUTHORIZED) {
                logger.info("final GET is 401");
                logger.info(currentPage.html());
                throw new InvalidCredentialsException("LoginHandler reported OK, but unable to access transaction page. [" + status + "]");
            } else if (status != HttpStatus.SC_OK) {
                throw new AllianceException("Unexpected response from Transaction page GET. [" + status + "]");
            }
        }

    }

    /**
     * Reads the second cell of the first matching table.tableBlock cells, e.g. cells "Error" and
     * "Invalid password" give "Invalid password"; fewer than two cells or an empty second cell
     * gives the empty string.
     */
    private String getLoginErrorMessage(Document currentPage) {
        assert currentPage != null;
        String message = "";
        Elements elements = currentPage.select("table.tableBlock td");
        if (elements != null && elements.size() > 1) {
            Element td = elements.get(1);
            if (td.hasText()) {
                message = td.text();
            }
        }
        return message;
    }

    /**
     * Submits the Auto form on the transaction page and loads the drivers
     * page.
     *
     * @param appContext the application context. This method will retrieve
     * the application quote input from the context and load a new document into
     * the context.
     * @throws IOException
     * @throws AllianceException
     * @throws InvalidCredentialsException
     * @throws StateNotAuthorizedException
     */
    public void startAuto(AutoApplicationContext appContext) throws IOException, AllianceException, InvalidCredentialsException, StateNotAuthorizedException {
        // The GET and possible login run only when the context is not already on the transaction
        // page, so repeated calls on a fresh page send no extra request.
        if (!appContext.isOnTransactionPage()) {
            execute(appContext);
        }
        appContext.verifyOnTransactionPage();
        URIBuilder uriBuilder = new URIBuilder(appContext.getAllianceURI());
        // Auto and home quotes post to the same endpoint; the productType field in the body tells
        // them apart.
        uriBuilder.setPath("/agentcommon/premenudispatch.do");

        String sessionId = appContext.getSessionId();
        // The session id is added as a jsessionid query parameter only when it is non-null and
        // non-empty.
        if (sessionId != null && !sessionId.isEmpty()) {
            uriBuilder = uriBuilder.setParameter("jsessionid", sessionId);
        }

        try {
            URI target = uriBuilder.build();

            // Form building checks the agent number and rating state, so those failures are thrown
            // before any POST is sent.
            List<NameValuePair> entries = buildAutoForm(appContext);

            HttpPost post = new HttpPost(target);
            UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");
            post.setEntity(form);
            // The client follows redirects itself and is given the agent number; the response here
            // is the one that ends the redirect chain.
            try (CloseableHttpResponse response = alliance.followRedirects(post, appContext.getQuoteInput().getAgentNumber())) {
                final int status = response.getStatusLine().getStatusCode();
                if (status != HttpStatus.SC_OK) {
                    if (status == HttpStatus.SC_UNAUTHORIZED) {
                        // The body is consumed before throwing so the connection is released; 401
                        // maps to InvalidCredentialsException and any other non-200 code to
                        // AllianceException.
                        EntityUtils.consume(response.getEntity());
                        throw new InvalidCredentialsException("POST on " + target.toString() + " received unexpected status [" + status + "]");
                    } else {
                        EntityUtils.consume(response.getEntity());
                        throw new AllianceException("POST on " + target.toString() + " received unexpected status [" + status + "]");
                    }
                }

                // The client's current location, not target, is passed with the response, because
                // redirects may have moved the request to another URL.
                Document page = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());
                // The result is stored as the drivers page; the auto flow picks up from it.
                appContext.setDriversPage(page);
            }
        } catch (URISyntaxException ex) {
            throw new IllegalStateException("Unable to construct uri to /agentcommon/premenudispatch.do", ex);
        }

    }

    /**
     * Same flow as startAuto, but it builds the home form and stores the result as the household
     * page.
     */
    public void startHome(HomeApplicationContext appContext) throws IOException, AllianceException, InvalidCredentialsException, StateNotAuthorizedException {
        if (!appContext.isOnTransactionPage()) {
            execute(appContext);
        }

        // Checked explicitly because execute can return normally after a 200 on some page other
        // than the transaction page.
        if (!appContext.isOnTransactionPage()) {
            throw new AllianceException("Expected Transaction page, but on [" + ((appContext.getCurrentPage() == null) ? "null" : appContext.getCurrentPage().title()) + "]");
        }

        URIBuilder uriBuilder = new URIBuilder(appContext.getAllianceURI());
        uriBuilder.setPath("/agentcommon/premenudispatch.do");

        String sessionId = appContext.getSessionId();
        if (sessionId != null && !sessionId.isEmpty()) {
            uriBuilder = uriBuilder.setParameter("jsessionid", sessionId);
        }

        try {
            URI target = uriBuilder.build();

            List<NameValuePair> entries = buildHomeForm(appContext);

            HttpPost post = new HttpPost(target);

            UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries, "UTF-8");

            post.setEntity(form);
            try (CloseableHttpResponse response = alliance.followRedirects(post, appContext.getQuoteInput().getAgentNumber())) {
                final int status = response.getStatusLine().getStatusCode();
                if (status != HttpStatus.SC_OK) {
                    if (status == HttpStatus.SC_UNAUTHORIZED) {
                        EntityUtils.consume(response.getEntity());
                        throw new InvalidCredentialsException("POST on " + target.toString() + " received unexpected status [" + status + "]");
                    } else {
                        EntityUtils.consume(response.getEntity());
                        throw new AllianceException("POST on " + target.toString() + " received unexpected status [" + status + "]");
                    }
                }

                Document page = ResponseUtils.parsePage(response, alliance.getCurrentLocation().toString());
                appContext.setHouseholdPage(page);
            }
        } catch (URISyntaxException ex) {
            throw new IllegalStateException("Unable to construct uri to /agentcommon/premenudispatch.do", ex);
        }
    }

    /**
     * Matches the parcel's state against the values of the ratingState options, ignoring case;
     * e.g. options "CA" and "TX" with state "ca" passes and returns "ca" as given. jsoup's select
     * returns an empty list, not null, when nothing matches, so a page without options throws
     * StateNotAuthorizedException.
     */
    private String verifySupportedState(HomeApplicationContext appContext) throws AllianceException {

        HomeQuoteInput quoteInput = appContext.getQuoteInput();

        String state = quoteInput.getParcel().getState();
        Elements options = appContext.getCurrentPage().select("[name=ratingState] > option");
        if (options == null) {
            throw new AllianceException("Unable to get available rating states from transaction page.");
        }

        boolean validState = false;
        for (Element option : options) {
            if (option.hasAttr("value") && option.attr("value").equalsIgnoreCase(state)) {
                validState = true;
            }
        }

        if (!validState) {
            throw new StateNotAuthorizedException(state + " is not an authorized state for " + quoteInput.getAgentNumber());
        }

        return state;
    }

    private List<NameValuePair> buildHomeForm(HomeApplicationContext appContext) throws AllianceException, StateNotAuthorizedException {
        // Starts from the page's own inputs plus its hidden inputs, deduplicated, so the POST
        // mirrors what the browser form would send.
        List<NameValuePair> form = FormUtils.getInputsFromPage(appContext.getCurrentPage());

        form.addAll(FormUtils.getHiddenInputsFromPage(appContext.getCurrentPage()));

        form = FormUtils.dedupe(form);

        // Removes button and navigation fields; policySearchLocation is removed here and then set
        // to "my" by an override below.
        form = FormUtils.filter(form,
                "button", "agentManagement", "clearAllButton",
                "closeButton", "collapsePrimarySecondary", "collapseTertiary",
                "customerSearchCriteriaBean.policySearchLocation", "goToMySettings",
                "search");

        // The state check runs before the overrides, so an unauthorized state stops the build
        // before any agent or date fields are added.
        String state = verifySupportedState(appContext);
        form = FormUtils.override(form, "ratingState", state);
        form = FormUtils.override(form, "createNewTransactionBean.productType", "Homeowners");
        form = FormUtils.override(form, "customerSearchCriteriaBean.policySearchLocation", "my");
        form = FormUtils.override(form, "existingProductType", "");
        form = FormUtils.override(form, "role", "0");

        // Agent selection pairs are applied first, then the pre-production date pairs, which are
        // an empty list outside pre-production.
        form = FormUtils.apply(form, getAgentSelectionElements(appContext));

        form = FormUtils.apply(form, getPreProductionElements(appContext));

        form = FormUtils.override(form, "transactionType", "NQ");
        form = FormUtils.override(form, "createNewTransactionBean.quoteType", "Full");

        // location carries the portal base URI, as in the auto form's base elements.
        form = FormUtils.override(form, "location", appContext.getAllianceURI().toString());
        

        return form;
    }

    /**
     * Build a start auto quote POST form from the user interface elements on the
     * transaction page.
     *
     * @param appContext the application context holding populated auto quote input.
     * @return a List that can be converted to a form entity for posting.
     * @throws AllianceException
     * @throws StateNotAuthorizedException
     */
    private List<NameValuePair> buildAutoForm(AutoApplicationContext appContext) throws AllianceException, StateNotAuthorizedException {
        // Unlike the home form, the auto form is assembled from fixed fields rather than the
        // page's full set of inputs: location, the property defaults, dates, flags, named page
        // fields and agent selection.
        List<NameValuePair> form = getAutoFormElements(appContext);

        AutoQuoteInput quoteInput = appContext.getQuoteInput();

        // The rating state comes from the first driver, so the input must hold at least one
        // driver; matching uses the same case-insensitive rule as verifySupportedState.
        String state = quoteInput.getDrivers().get(0).getState();
        Elements options = appContext.getCurrentPage().select("[name=ratingState] > option");
        if (options == null) {
            throw new AllianceException("Unable to get available rating states from transaction page.");
        }

        boolean validState = false;
        for (Element option : options) {
            if (option.hasAttr("value") && option.attr("value").equalsIgnoreCase(state)) {
                validState = true;
            }
        }

        if (!validState) {
            throw new StateNotAuthorizedException(state + " is not an authorized state for " + quoteInput.getAgentNumber());
        }

        // ratingState and productType are appended only after the state has been validated against
        // the page's options.
        form.add(new BasicNameValuePair("ratingState", state));
        form.add(new BasicNameValuePair("createNewTransactionBean.productType", "Auto"));

        return form;
    }

    private List<NameValuePair> getAutoFormElements(AutoApplicationContext appContext) throws AllianceException {
        List<NameValuePair> form = getBaseFormElements(appContext);

        // Normalised to upper case without surrounding spaces, then required to be exactly seven
        // characters.
        String agentNumber = appContext.getQuoteInput().getAgentNumber().toUpperCase().trim();
        if (agentNumber.length() != 7) {
            throw new AllianceException("Invalid Agent number: " + agentNumber);
        }
        // Null when the page has neither an agentNumber nor an agent select; each branch below
        // still sends both an agent field and agentNumberText.
        String elementName = getAgentNumberElementName(appContext.getCurrentPage());
        if (elementName != null) {
            // choice is the display text of the option matching the number; when no usable select
            // or options exist it is null and the full agent number is sent instead.
            String choice = getAgentNumberChoice(appContext, elementName, agentNumber);
            if (choice != null) {
                form.add(new BasicNameValuePair(elementName, choice));
                form.add(new BasicNameValuePair("agentNumberText", agentNumber));
            } else {
                form.add(new BasicNameValuePair(elementName, agentNumber));
                form.add(new BasicNameValuePair("agentNumberText", agentNumber));
            }
        } else {
            // Without a select the full number goes under agent and agentNumberText drops the
            // first character, e.g. "A123456" gives "123456"; in the select branches above auto
            // sends the full number as agentNumberText.
            form.add(new BasicNameValuePair("agent", agentNumber));
            form.add(new BasicNameValuePair("agentNumberText", agentNumber.substring(1)));
        }

        return form;
    }

    /**
     * Home variant: with a select, agentNumberText always drops the first character; without one,
     * the full number is sent under both agent and agentNumber.
     */
    private List<NameValuePair> getAgentSelectionElements(HomeApplicationContext appContext) throws AllianceException {
        List<NameValuePair> form = new ArrayList<>();
        String agentNumber = appContext.getQuoteInput().getAgentNumber().toUpperCase().trim();
        if (agentNumber.length() != 7) {
            throw new AllianceException("Invalid Agent number [" + agentNumber + "]");
        }

        String elementName = getAgentNumberElementName(appContext.getCurrentPage());
        if (elementName != null) {
            String choice = getAgentNumberChoice(appContext, elementName, agentNumber);
            if (choice != null) {
                form.add(new BasicNameValuePair(elementName, choice));
                form.add(new BasicNameValuePair("agentNumberText", agentNumber.substring(1)));
            } else {
                form.add(new BasicNameValuePair(elementName, agentNumber));
                form.add(new BasicNameValuePair("agentNumberText", agentNumber.substring(1)));
            }
        } else {
            form.add(new BasicNameValuePair("agent", agentNumber));
            form.add(new BasicNameValuePair("agentNumber", agentNumber));
        }
        return form;
    }

    /**
     * Returns the select only when exactly one element has that name; none or several log a
     * warning and return null.
     */
    private Element getAgentNumberSelection(Document page, String elementName) {
        Element select = null;
        Elements elements = page.select("select[name=" + elementName + "]");
        if (elements == null || elements.isEmpty()) {
            logger.warning("Unable to find agent selection element [" + elementName + "]");
        } else if (elements.size() > 1) {
            logger.warning("Found more than one agent selection element for [" + elementName + "]");
        } else {
            select = elements.first();
        }
        return select;
    }

    /**
     * Lists each option's visible text, falling back to its value when the text is blank; when no
     * single select is found the list is empty.
     */
    public List<String> getAvailableAgentNumbers(Document page) {
        List<String> agentNumbers = new ArrayList<>();
        String elementName = getAgentNumberElementName(page);
        Element select = getAgentNumberSelection(page, elementName);
        List<Element> choices = getAgentNumberChoices(select);

        for (Element c : choices) {
            String agentNumber = StringUtils.defaultString(c.text());
            if (agentNumber.trim().isEmpty()) {
                agentNumber = c.val();
            }
            agentNumbers.add(agentNumber);
        }

        return agentNumbers;
    }

    private String getAgentNumberElementName(Document page) {
        String name = null;
        Elements elements = page.select("select[name=agentNumber]");
        if (elements == null || elements.isEmpty()) {
            elements = page.select("select[name=agent]");
            if (elements != null && !elements.isEmpty()) {
                name = "agent";
            }
        } else {
            name = "agentNumber";
        }
        return name;
    }

    /**
     * Matches on the last five characters of the agent number. For example, "A123456" becomes
     * "23456", and the first option whose value contains it has its display text returned. Returns
     * null when there is no select or no usable options, and throws when options exist but none
     * match, listing their values.
     */
    private String getAgentNumberChoice(ApplicationContext ctx, String elementName, String agentNumber) throws AllianceException {
        String result = null;
        if (agentNumber.length() > 5) {
            agentNumber = agentNumber.substring(agentNumber.length() - 5);
        }
        Element select = getAgentNumberSelection(ctx.getCurrentPage(), elementName);
        List<Element> choices = getAgentNumberChoices(select);

        if (select == null || choices.isEmpty()) {
            return result;
        } else {
            Element choice = null;
            for (Element c : choices) {
                if (c.val().contains(agentNumber)) {
                    choice = c;
                    break;
                }
            }
            if (choice == null) {
                StringBuilder s = new StringBuilder();
                s.append("Found agent number choices: [");
                for (Element c : choices) {
                    s.append(c.val()).append(",");
                }
                s.append("] but none matched order agent number [").append(agentNumber).append("]");
                throw new AllianceException(s.toString());
            }
            result = choice.text();
        }
        return result;
    }

    /**
     * Never returns null. A lone option with value "0" is treated as a placeholder and yields an
     * empty list, so callers fall back to sending the raw agent number.
     */
    private List<Element> getAgentNumberChoices(Element select) {
        List<Element> choices = null;
        if (select != null) {
            choices = select.children();
            if (choices == null || choices.isEmpty()) {
                logger.warning("Found agentNumber selection, but there were no choices. The current value of the element is: " + select.val());
            } else if (choices.size() == 1 && choices.get(0).val().equals("0")) {
                logger.warning("Found agentNumber selection, but there were no choices. The current value of the element is: " + select.val());
                choices = new ArrayList<>();
            }
        }
        if (choices == null) {
            choices = new ArrayList<>();
        }
        return choices;
    }

    /**
     * Only in pre-production, sends today's date as the start date in zero-padded parts. 29 February
     * is sent as 1 March of the same year. Example: 5 March 2024 gives "03", "05", "2024".
     */
    private List<NameValuePair> getPreProductionElements(ApplicationContext appContext) {
        List<NameValuePair> entries = new ArrayList<>();
        if (alliance.isPreProduction()) {
            Calendar now = Calendar.getInstance();
            if (now.get(Calendar.MONTH) == Calendar.FEBRUARY && now.get(Calendar.DAY_OF_MONTH) == 29) {
                now.set(Calendar.MONTH, Calendar.MARCH);
                now.set(Calendar.DAY_OF_MONTH, 1);
            }

            // Calendar months are zero-based, hence the +1; month and day are left-padded to two
            // digits, e.g. 9 January gives "01" and "09".
            String month = "" + (now.get(Calendar.MONTH) + 1);
            if (month.length() < 2) {
                month = "0".concat(month);
            }

            String day = "" + now.get(Calendar.DAY_OF_MONTH);
            if (day.length() < 2) {
                day = "0".concat(day);
            }

            String year = "" + now.get(Calendar.YEAR);

            entries.add(new BasicNameValuePair("systemDateLibraryBean.startDateMM", month));
            entries.add(new BasicNameValuePair("systemDateLibraryBean.startDateDD", day));
            entries.add(new BasicNameValuePair("systemDateLibraryBean.startDateYYYY", year));
        }
        return entries;
    }

    /**
     * Gets the inputs from the appContext's transaction page.
     *
     * @param appContext the application context with the current transaction page.
     * @return a List that can be converted to a form entity for posting.
     */
    private List<NameValuePair> getBaseFormElements(ApplicationContext appContext) {
        // Order of entries: location, property defaults, pre-production date, three fixed false
        // flags, then named fields copied from the transaction page.
        Document transactionPage = appContext.getCurrentPage();
        List<NameValuePair> form = new ArrayList<>();

        URI location = appContext.getAllianceURI();
        form.add(new BasicNameValuePair("location", location.toString()));

        for (Map.Entry<String, String> entry : formDefaults.entrySet()) {
            form.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        // Same date rule as getPreProductionElements: today, with 29 February moved to 1 March,
        // sent as padded month and day plus a four-digit year.
        if (alliance.isPreProduction()) {
            Calendar now = Calendar.getInstance();
            if (now.get(Calendar.MONTH) == Calendar.FEBRUARY && now.get(Calendar.DAY_OF_MONTH) == 29) {
                now.set(Calendar.MONTH, Calendar.MARCH);
                now.set(Calendar.DAY_OF_MONTH, 1);
            }

            String month = "" + (now.get(Calendar.MONTH) + 1);
            if (month.length() < 2) {
                month = "0".concat(month);
            }

            String day = "" + now.get(Calendar.DAY_OF_MONTH);
            if (day.length() < 2) {
                day = "0".concat(day);
            }

            String year = "" + now.get(Calendar.YEAR);

            form.add(new BasicNameValuePair("systemDateLibraryBean.startDateMM", month));
            form.add(new BasicNameValuePair("systemDateLibraryBean.startDateDD", day));
            form.add(new BasicNameValuePair("systemDateLibraryBean.startDateYYYY", year));
        }

        form.add(new BasicNameValuePair("goToMySettings", "false"));
        form.add(new BasicNameValuePair("collapseTertiary", "false"));
        form.add(new BasicNameValuePair("saveAgentNumberHidden", "false"));

        //we add several fields from the transaction page, though their functionality is unclear
        form.addAll(FormUtils.getEntriesFromPage(transactionPage,
                "clientID1", "clientID2", "source", "function", "invokeMySettings",
                "campaignID", "myQuoteLink", "originalLocation", "originalPort",
                "originalLocation", "originalState", "originalNTID", "locationText"));

        return form;
    }

    /**
     * Requires a non-null portal URI, else IllegalArgumentException. The path is replaced by
     * initializemenu.do, and externalsourceversion is always added.
     */
    private URI getStartTransactionURI(ApplicationContext appContext) {
        if (appContext.getAllianceURI() == null) {
            throw new IllegalArgumentException("no previousURI specified in ApplicationContext");
        }

        try {
            URIBuilder uriBuilder = new URIBuilder(appContext.getAllianceURI());
            uriBuilder = uriBuilder.setPath("/agentcommon/initializemenu.do");
            // externalsource is added only outside pre-production, judged by the context here
            // rather than by the client as the date fields are.
            if (!appContext.isPreProduction()) {
                uriBuilder = uriBuilder.setParameter("externalsource", "ExampleSourceApp");
            }
            uriBuilder = uriBuilder.setParameter("externalsourceversion", getVersion());
            
            URI uri = uriBuilder.build();
            logger.log(Level.FINE, "Transaction page URI [{0}]", uri.toString());
            return uri;
        } catch (URISyntaxException ex) {
            throw new IllegalStateException("Unable to construct the transaction start URI.  version = [" + getVersion() + "]", ex);
        }
    }

    /**
     * Reads Implementation-Version from the jar manifest. When it is absent, as when running
     * outside a packaged jar, it logs a warning and returns a fixed default string; each call logs
     * the value at CONFIG level.
     */
    private static String getVersion() {
        //the implementation version is set in the jar manifest
        String version = TransactionHandler.class.getPackage().getImplementationVersion();
        if (version == null) {
            logger.warning("returning fake version number");
            version = "0.0.1-SNAPSHOT";
        }
        logger.log(Level.CONFIG, "version: {0}", version);
        return version;
    }
}
