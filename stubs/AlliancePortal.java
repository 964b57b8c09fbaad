/*
 * A stand-in of the Alliance agent portal for local runs and tests: the login, the transaction
 * page, the auto quote pages (drivers, vehicles, coverages, delete, save) and the home quote pages
 * (household, the DWR calls, dwelling, the RCT valuation calls, coverages, delete, save), as the
 * com.brirerel.insurance.alliance classes use them. Premiums are worked out from what was posted
 * (drivers' ages, vehicles' model years, the dwelling amount of the RCT valuation, the coverages
 * chosen), each quote gets a control number, and every request, save and delete is logged to stdout.
 *
 * The coverages pages offer coverage choices for IL and WI only, from the stand-in's own small table
 * (HOME_ROWS, the same rows in both states, and the auto policy-level items of POLICY_ITEMS); in any
 * other state they offer none. The home page shows each posted choice as selected, and both pages
 * rate what was posted (HOME_ROWS' rates, ITEM_RATES).
 *
 * JDK only. Run:
 *   java stubs/AlliancePortal.java PORT USERNAME PASSWORD STATES AGENTNUMBERS
 * STATES and AGENTNUMBERS are comma-separated, e.g. IL,WI A012345,A054321.
 * It listens on 127.0.0.1:PORT; point the program at it with -Dbluebridge.alliance.url=http://127.0.0.1:PORT/
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlliancePortal {

    private static final String COOKIE = "PORTALSESSION";

    /** One quote in progress, auto or home, addressed by its jsessionid. */
    static final class Quote {
        final String id;
        final boolean home;
        final String agent;
        final String state;
        String controlNumber;
        String effectiveDate = "";
        final List<Integer> driverAges = new ArrayList<>();
        final Map<Integer, Integer> vehicleYears = new LinkedHashMap<>();
        int vehicleSlots = 1;
        int occupants;
        // RCT valuation
        String policyId;
        String valuationId;
        int livingArea;
        float stories;
        int yearBuilt;
        final Map<String, Integer> materials = new LinkedHashMap<>();
        int replacementCost;
        Integer dwellingAmount;
        String premium;
        // coverages: the selected option of each home row, the posted auto coverage items
        final Map<Integer, String> homeChoices = new HashMap<>();
        final Map<String, String> coverageItems = new LinkedHashMap<>();

        Quote(String id, boolean home, String agent, String state) {
            this.id = id;
            this.home = home;
            this.agent = agent;
            this.state = state;
        }
    }

    private final String username;
    private final String password;
    private final Set<String> states;
    private final Set<String> agents;
    private final Map<String, String> logins = new HashMap<>();
    private final Map<String, Quote> quotes = new HashMap<>();
    private final Map<String, Quote> valuations = new HashMap<>();
    private final Map<String, Quote> currentQuote = new HashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(100000);

    AlliancePortal(String username, String password, Set<String> states, Set<String> agents) {
        this.username = username;
        this.password = password;
        this.states = states;
        this.agents = agents;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 5) {
            System.err.println("usage: java stubs/AlliancePortal.java PORT USERNAME PASSWORD STATES AGENTNUMBERS"
                    + "  (STATES and AGENTNUMBERS comma-separated)");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        AlliancePortal portal = new AlliancePortal(args[1], args[2], split(args[3]), split(args[4]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", portal::handle);
        server.start();
        log("AlliancePortal listening on http://127.0.0.1:" + port + "/ for user " + args[1]
                + ", states " + portal.states + ", agents " + portal.agents);
    }

    private static Set<String> split(String list) {
        Set<String> result = new LinkedHashSet<>();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                result.add(item.trim().toUpperCase(Locale.ROOT));
            }
        }
        return result;
    }

    private static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    // ------------------------------------------------------------------------------------------
    // request plumbing

    /** What one request brings: its path without ;jsessionid, the jsessionid, form fields. */
    static final class Request {
        HttpExchange exchange;
        String method;
        String path;
        String sessionId;
        String body = "";
        Map<String, List<String>> form = new LinkedHashMap<>();

        String get(String name) {
            List<String> values = form.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        boolean hasMethod(String value) {
            List<String> values = form.get("method");
            return values != null && values.contains(value);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            request.exchange = exchange;
            request.method = exchange.getRequestMethod();
            String rawPath = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            int semi = rawPath.indexOf(";jsessionid=");
            if (semi >= 0) {
                request.sessionId = rawPath.substring(semi + ";jsessionid=".length());
                rawPath = rawPath.substring(0, semi);
            }
            request.path = rawPath;
            log(request.method + " " + exchange.getRequestURI());
            parseForm(request, exchange.getRequestURI().getRawQuery());
            if ("POST".equals(request.method)) {
                request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(request, request.body);
                }
            }
            if (request.sessionId == null) {
                request.sessionId = request.get("jsessionid");
            }
            route(request);
        } catch (RuntimeException ex) {
            log("ERROR " + ex);
            send(exchange, 500, "text/plain", "stand-in error: " + ex);
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(Request request, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            request.form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void html(Request request, int status, String body) throws IOException {
        send(request.exchange, status, "text/html", body);
    }

    private static void json(Request request, String body) throws IOException {
        send(request.exchange, 200, "application/json", body);
    }

    private static void redirect(Request request, String location) throws IOException {
        request.exchange.getResponseHeaders().set("Location", location);
        request.exchange.sendResponseHeaders(302, -1);
    }

    private static String origin(Request request) {
        String host = request.exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + request.exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    private String login(Request request) {
        String cookies = String.join(";", request.exchange.getRequestHeaders().getOrDefault("Cookie", List.of()));
        for (String cookie : cookies.split(";")) {
            String[] parts = cookie.trim().split("=", 2);
            if (parts.length == 2 && parts[0].equals(COOKIE) && logins.containsKey(parts[1])) {
                return parts[1];
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // routing

    private void route(Request request) throws IOException {
        String path = request.path;
        if (path.equals("/agentcommon/initializemenu.do")) {
            if (login(request) == null) {
                html(request, 401, loginPage(""));
            } else {
                html(request, 200, transactionPage());
            }
            return;
        }
        if (path.equals("/eaiSSL/EAIWeb/EAIServlet") && request.method.equals("POST")) {
            if (username.equals(request.get("username")) && password.equals(request.get("password"))) {
                String login = UUID.randomUUID().toString().replace("-", "");
                logins.put(login, username);
                request.exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + login + "; Path=/");
                log("LOGIN " + username);
                html(request, 200, transactionPage());
            } else {
                log("LOGIN REFUSED " + request.get("username"));
                html(request, 200, loginPage("Invalid user ID or password."));
            }
            return;
        }
        String login = login(request);
        if (login == null) {
            html(request, 401, loginPage(""));
            return;
        }
        if (path.equals("/agentcommon/premenudispatch.do")) {
            startQuote(request, login);
        } else if (path.startsWith("/AgentAutoWEB/")) {
            auto(request);
        } else if (path.startsWith("/AgentPropertyWEB/")) {
            home(request);
        } else if (path.startsWith("/RCT/")) {
            rct(request, login);
        } else {
            html(request, 404, page("Not Found", "<p>No page at " + escape(path) + "</p>"));
        }
    }

    private void startQuote(Request request, String login) throws IOException {
        String product = request.get("createNewTransactionBean.productType");
        String state = request.get("ratingState") == null ? "" : request.get("ratingState").toUpperCase(Locale.ROOT);
        String agent = request.get("agent") == null ? "" : request.get("agent").trim().toUpperCase(Locale.ROOT);
        if (!states.contains(state)) {
            html(request, 200, errorPage("Rating state " + state + " is not authorized for this user."));
            return;
        }
        if (!agents.contains(agent)) {
            html(request, 200, errorPage("Application cannot be launched: agent number " + agent
                    + " is not available to this user."));
            return;
        }
        boolean home = "Homeowners".equals(product);
        if (!home && !"Auto".equals(product)) {
            html(request, 200, errorPage("Unknown product type " + product + "."));
            return;
        }
        Quote quote = new Quote((home ? "HOME" : "AUTO") + sequence.incrementAndGet(), home, agent, state);
        quotes.put(quote.id, quote);
        currentQuote.put(login, quote);
        log("START " + (home ? "home" : "auto") + " quote " + quote.id + " agent " + agent + " state " + state);
        html(request, 200, home ? householdPage(quote, "") : driversPage(quote, ""));
    }

    private Quote quote(Request request) throws IOException {
        Quote quote = request.sessionId == null ? null : quotes.get(request.sessionId);
        if (quote == null) {
            redirect(request, origin(request) + "/agentcommon/SessionTimeoutError.jsp");
        }
        return quote;
    }

    // ------------------------------------------------------------------------------------------
    // auto

    private void auto(Request request) throws IOException {
        String path = request.path;
        if (path.equals("/AgentAutoWEB/displaydelete.do")) {
            Quote quote = request.sessionId == null ? null : quotes.remove(request.sessionId);
            if (quote == null) {
                log("DELETE auto: no quote for session " + request.sessionId);
            } else {
                log("DELETE auto quote " + quote.id + " control number " + quote.controlNumber);
            }
            html(request, 200, page("Alliance Quote Deleted", "<p>Quote deleted.</p>"));
            return;
        }
        Quote quote = quote(request);
        if (quote == null) {
            return;
        }
        switch (path) {
            case "/AgentAutoWEB/drivers.do":
                for (int i = 0; request.get("driverInfo[" + i + "].age") != null; i++) {
                    if (i == 0) {
                        quote.driverAges.clear();
                    }
                    quote.driverAges.add(Integer.parseInt(request.get("driverInfo[" + i + "].age")));
                }
                if (quote.driverAges.isEmpty()) {
                    html(request, 200, driversPage(quote, "At least one driver is required."));
                    return;
                }
                quote.effectiveDate = date(request.get("alliance.policyEffectiveDateMonth"),
                        request.get("alliance.policyEffectiveDateDay"), request.get("alliance.policyEffectiveDateYear"));
                html(request, 200, vehiclesPage(quote, ""));
                return;
            case "/AgentAutoWEB/vehicles.do":
                if (request.hasMethod("Add Another Vehicle")) {
                    quote.vehicleSlots++;
                } else if (request.hasMethod("getSelectedSubModel")) {
                    for (int i = 0; i < quote.vehicleSlots; i++) {
                        String year = request.get("vehicleInfo[" + i + "].modelYear");
                        if (year != null && year.matches("[0-9]{4}")) {
                            quote.vehicleYears.put(i, Integer.parseInt(year));
                        }
                    }
                } else if (request.hasMethod("Continue to Coverage >>")) {
                    if (quote.vehicleYears.size() < quote.vehicleSlots) {
                        html(request, 200, vehiclesPage(quote, "Every vehicle needs a model year."));
                        return;
                    }
                    if (quote.controlNumber == null) {
                        quote.controlNumber = "A" + sequence.incrementAndGet();
                    }
                    quote.premium = autoPremium(quote);
                    html(request, 200, autoCoveragesPage(quote));
                    return;
                }
                html(request, 200, vehiclesPage(quote, ""));
                return;
            case "/AgentAutoWEB/coverages.do":
                if (request.hasMethod("Exit")) {
                    html(request, 200, page("Alliance Exit", "<form name=\"allianceFormBean\" method=\"post\" action=\"/AgentAutoWEB/exit.do;jsessionid="
                            + quote.id + "\"><p>Save this quote before leaving?</p><input type=\"submit\" name=\"method\" value=\"Yes\"></form>"));
                } else {
                    for (Map.Entry<String, List<String>> field : request.form.entrySet()) {
                        if (COVERAGE_ITEM.matcher(field.getKey()).matches()) {
                            quote.coverageItems.put(field.getKey(), field.getValue().get(0));
                        }
                    }
                    quote.premium = autoPremium(quote);
                    html(request, 200, autoCoveragesPage(quote));
                }
                return;
            case "/AgentAutoWEB/exit.do":
                html(request, 200, page("Alliance Save Quote", "<form name=\"SaveFormBean\" method=\"post\" action=\"/AgentAutoWEB/save.do;jsessionid="
                        + quote.id + "\"><input type=\"text\" name=\"controlNumber\" value=\"" + quote.controlNumber
                        + "\"><input type=\"submit\" name=\"method\" value=\"OK\"></form>"));
                return;
            case "/AgentAutoWEB/save.do":
                if (!request.hasMethod("OK") || !quote.controlNumber.equals(request.get("controlNumber"))) {
                    html(request, 200, errorPage("Control number " + request.get("controlNumber") + " does not match this quote."));
                    return;
                }
                log("SAVE auto quote " + quote.id + " control number " + quote.controlNumber + " premium " + quote.premium
                        + " description " + request.get("quoteDesc"));
                html(request, 200, page("Alliance Quote Saved", "<p>Quote " + quote.controlNumber + " saved.</p>"));
                return;
            default:
                html(request, 404, page("Not Found", "<p>No page at " + escape(path) + "</p>"));
        }
    }

    /**
     * The policy-level coverage items of the auto coverages page in IL and WI, in index order: the
     * coverage code (named in the select's onchange) and the label.
     */
    private static final String[][] POLICY_ITEMS = {
        {"CM", "Death Indemnity"}, {"CW", "Disability Income"}, {"IT", "Identity Theft"}, {"NC", "New Car Expanded Protection"}};

    /** A posted auto coverage item: a vehicle's, with its code, or a policy-level one, with its index. */
    private static final Pattern COVERAGE_ITEM = Pattern.compile(
            "autoCoverage\\.(?:coveredVehicles\\[[0-9]+\\]\\.coverageItems\\(([A-Z0-9]+)\\)|policyCoverageItems\\[([0-9]+)\\])\\.selectedId");

    /**
     * What a posted auto coverage item adds to the premium, by its code: a base, plus a rate on the
     * last figure of its value (a limit as the page writes it, or a deductible, whose rate is
     * negative). A code not listed adds 15; "Not Desired" adds nothing.
     */
    private static final Map<String, double[]> ITEM_RATES = Map.of(
            "AA", new double[] {60, 0.9}, "BB", new double[] {45, 0.8}, "SS", new double[] {20, 0.3},
            "CC", new double[] {10, 0.005}, "DD", new double[] {260, -0.1}, "HH", new double[] {110, -0.08},
            "UU", new double[] {0, 0.5}, "JJ", new double[] {0, 0.2});

    /**
     * Each driver costs more the younger (under 25) or older (70 on) they are; each vehicle the newer
     * it is; each posted coverage item as ITEM_RATES says.
     */
    private static String autoPremium(Quote quote) {
        double premium = 0;
        for (int age : quote.driverAges) {
            premium += 410 + Math.max(0, 25 - age) * 62.5 + Math.max(0, age - 69) * 15;
        }
        for (int year : quote.vehicleYears.values()) {
            premium += 285 + Math.max(0, year - 2000) * 11.75;
        }
        for (Map.Entry<String, String> item : quote.coverageItems.entrySet()) {
            Matcher code = COVERAGE_ITEM.matcher(item.getKey());
            code.matches();
            String name = code.group(1) != null ? code.group(1) : POLICY_ITEMS[Integer.parseInt(code.group(2))][0];
            if (!item.getValue().equalsIgnoreCase("Not Desired")) {
                double[] rate = ITEM_RATES.getOrDefault(name, new double[] {15, 0});
                Matcher figure = Pattern.compile("([0-9.]+)$").matcher(item.getValue());
                premium += rate[0] + (figure.find() ? rate[1] * Double.parseDouble(figure.group(1)) : 0);
            }
        }
        return String.format(Locale.ROOT, "%.2f", premium);
    }

    private static String agentRow(Quote quote) {
        return "<table><tr class=\"agentinfo\"><td>Agent ID: " + quote.agent + "</td></tr></table>";
    }

    private static String driversPage(Quote quote, String error) {
        return page("Alliance Auto Household", agentRow(quote) + errorTable(error)
                + "<form name=\"AutoFormBean\" method=\"post\" action=\"/AgentAutoWEB/drivers.do;jsessionid=" + quote.id + "\">"
                + "<input type=\"hidden\" name=\"alliance.ratingState\" value=\"" + quote.state + "\">"
                + "<input type=\"hidden\" name=\"transactionLockStatus\" value=\"false\">"
                + "<select name=\"household.residenceTypeCd\"><option value=\"SF\">Single Family</option>"
                + "<option value=\"HO\">Home Owner</option></select>"
                + "<select name=\"dataOrdering.crReport.preferredCompanyIfs\"><option value=\"P1\">Preferred Group</option></select>"
                + "<select name=\"dataOrdering.crReport.nonPreferredCompanyIfs\"><option value=\"N1\">Standard Group</option>"
                + "<option value=\"N2\">Limited Group</option></select>"
                + "</form>");
    }

    private static String vehiclesPage(Quote quote, String error) {
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < quote.vehicleSlots; i++) {
            Integer year = quote.vehicleYears.get(i);
            slots.append("<input type=\"text\" name=\"vehicleInfo[").append(i).append("].modelYear\" value=\"")
                    .append(year == null ? "" : year).append("\">");
        }
        return page("Alliance Auto Vehicles", agentRow(quote) + errorTable(error)
                + "<form name=\"AutoFormBean\" method=\"post\" action=\"/AgentAutoWEB/vehicles.do;jsessionid=" + quote.id + "\">"
                + "<input type=\"hidden\" name=\"household.numDrivers\" value=\"" + quote.driverAges.size() + "\">"
                + slots + "</form>");
    }

    private static String autoCoveragesPage(Quote quote) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; ROW_STATES.contains(quote.state) && i < POLICY_ITEMS.length; i++) {
            String name = "autoCoverage.policyCoverageItems[" + i + "].selectedId";
            String chosen = quote.coverageItems.getOrDefault(name, "Not Desired");
            items.append("<tr><td>").append(POLICY_ITEMS[i][1]).append("</td><td><select name=\"").append(name)
                    .append("\" onchange=\"selectCoverageSelect(this,").append(i).append(",'").append(POLICY_ITEMS[i][0]).append("')\">")
                    .append(options(List.of("Not Desired", "Desired"), chosen)).append("</select></td></tr>");
        }
        return page("Alliance Auto Coverages", agentRow(quote)
                + "<span id=\"cntrlNum\">" + quote.controlNumber + "</span>"
                + "<span id=\"header_effective_dt\">" + quote.effectiveDate + "</span>"
                + "<form name=\"AutoFormBean\" method=\"post\" action=\"/AgentAutoWEB/coverages.do;jsessionid=" + quote.id + "\">"
                + "<input type=\"hidden\" name=\"autoCoverage.totalPremiumAmtUpdated\" value=\"" + quote.premium + "\">"
                + "<table>" + items + "</table></form>");
    }

    /** The options of a select, the chosen one marked selected; each option's value is its text. */
    private static String options(List<String> texts, String chosen) {
        StringBuilder options = new StringBuilder();
        for (String text : texts) {
            options.append("<option value=\"").append(escape(text)).append(text.equals(chosen) ? "\" selected>" : "\">")
                    .append(escape(text)).append("</option>");
        }
        return options.toString();
    }

    // ------------------------------------------------------------------------------------------
    // home

    private void home(Request request) throws IOException {
        String path = request.path;
        if (path.startsWith("/AgentPropertyWEB/dwr/call/plaincall/")) {
            dwr(request);
            return;
        }
        Quote quote = quote(request);
        if (quote == null) {
            return;
        }
        if (request.hasMethod("Delete_PageRefresh")) {
            quotes.remove(quote.id);
            log("DELETE home quote " + quote.id + " control number " + quote.controlNumber);
            html(request, 200, page("Alliance Quote Deleted", "<p>Quote deleted.</p>"));
            return;
        }
        switch (path) {
            case "/AgentPropertyWEB/householddispatch.do":
                if (quote.occupants == 0) {
                    html(request, 200, householdPage(quote, "An insured occupant is required."));
                    return;
                }
                quote.effectiveDate = date(request.get("household.effDateMM"), request.get("household.effDateDD"),
                        request.get("household.effDateYYYY"));
                html(request, 200, dwellingPage(quote, ""));
                return;
            case "/AgentPropertyWEB/dwellingdispatch.do":
                if (request.hasMethod("retrieveRCTURL")) {
                    quote.policyId = "P" + quote.id;
                    quote.valuationId = "V" + sequence.incrementAndGet();
                    valuations.put(quote.valuationId, quote);
                    redirect(request, origin(request) + "/RCT/ValuationEditor/Index/" + quote.policyId);
                } else if (request.hasMethod("Continue to Coverages >>")) {
                    if (quote.dwellingAmount == null) {
                        html(request, 200, dwellingPage(quote, "A replacement cost valuation is required."));
                        return;
                    }
                    if (quote.controlNumber == null) {
                        quote.controlNumber = "H" + sequence.incrementAndGet();
                    }
                    quote.premium = homePremium(quote);
                    html(request, 200, homeCoveragesPage(quote, ""));
                } else {
                    html(request, 200, dwellingPage(quote, ""));
                }
                return;
            case "/AgentPropertyWEB/rctreturn.do":
                html(request, 200, dwellingPage(quote, ""));
                return;
            case "/AgentPropertyWEB/coveragesdispatch.do":
                if (request.hasMethod("Save_PageRefresh")) {
                    log("SAVE home quote " + quote.id + " control number " + quote.controlNumber + " premium " + quote.premium
                            + " dwelling " + quote.dwellingAmount);
                    html(request, 200, homeCoveragesPage(quote, "Quote " + quote.controlNumber + " saved."));
                } else if (request.hasMethod("Exit_PageRefresh")) {
                    html(request, 200, page("Alliance Exit", "<form name=\"PropertyFormBean\" method=\"post\" action=\"/AgentPropertyWEB/coveragesdispatch.do;jsessionid="
                            + quote.id + "\"><p>Leave this quote?</p><input type=\"submit\" name=\"method\" value=\"Exit_Yes\"></form>"));
                } else if (request.hasMethod("Exit_Yes")) {
                    html(request, 200, page("Alliance Quote Closed", "<p>Quote " + quote.controlNumber + " closed.</p>"));
                } else {
                    for (int i = 0; i < homeRows(quote).size(); i++) {
                        String chosen = request.get("coverageBean[" + i + "].selection");
                        if (chosen != null && homeRows(quote).get(i).options().contains(chosen)) {
                            quote.homeChoices.put(i, chosen);
                        }
                    }
                    quote.premium = homePremium(quote);
                    html(request, 200, homeCoveragesPage(quote, ""));
                }
                return;
            default:
                html(request, 404, page("Not Found", "<p>No page at " + escape(path) + "</p>"));
        }
    }

    /** DWR calls on the household page; an added occupant is counted. */
    private void dwr(Request request) throws IOException {
        Quote quote = request.sessionId == null ? null : quotes.get(request.sessionId);
        String batchId = "0";
        Matcher matcher = Pattern.compile("(?m)^batchId=(.*)$").matcher(request.body);
        if (matcher.find()) {
            batchId = matcher.group(1).trim();
        }
        if (quote == null) {
            send(request.exchange, 200, "text/javascript", "//#DWR-REPLY\ndwr.engine._remoteHandleException('" + batchId
                    + "','0',{javaClassName:'java.lang.IllegalStateException',message:'No quote for this session'});\n");
            return;
        }
        if (request.path.endsWith("UpdateOccupantList.addOccupant")) {
            quote.occupants++;
        }
        send(request.exchange, 200, "text/javascript", "//#DWR-REPLY\ndwr.engine._remoteHandleCallback('" + batchId
                + "','0'," + quote.occupants + ");\n");
    }

    /** The states whose coverages pages offer the coverage rows and items below. */
    private static final Set<String> ROW_STATES = Set.of("IL", "WI");

    /**
     * A coverage row of the home coverages page: the label in its first cell, the rate that each unit
     * of the chosen option's amount above the default's adds to the premium, the default option and
     * the options in page order.
     */
    record Row(String label, double rate, String byDefault, List<String> options) {
        Row(String label, double rate, String byDefault, String... options) {
            this(label, rate, byDefault, List.of(options));
        }
    }

    private static final List<Row> HOME_ROWS = List.of(
            new Row("Dwelling Protection", -0.04, "1%", "$500", "$750", "$1000", "$1500", "$2000", "$2500", "$3000",
                    "$5000", "$7500", "$10000", "0.5%", "1%", "2%", "5%"),
            new Row("Other Structures Protection", 0.0012, "10%", percents(5, 100)),
            new Row("Personal Property Protection", 0.001, "60%", percents(40, 75)),
            new Row("Additional Living Expense", 0.0008, "10%", percents(5, 40)),
            new Row("Wind and Hail", -0.02, "1%", "$1000", "$1500", "$2000", "$2500", "$3000", "$5000", "$7500", "$10000",
                    "0.5%", "1%", "2%", "5%"),
            new Row("Family Liability Protection", 0.0002, "$300000", "$100000", "$200000", "$300000", "$500000", "$1000000"),
            new Row("Guest Medical Protection", 0.01, "$1000", "$1000", "$2500", "$5000"),
            new Row("Building Codes", 45, "No", "No", "Yes"),
            new Row("Building Structure Replacement Cost Extended Limits", 0.0002, "None", "None", "120%", "140%"),
            new Row("Roof Surfaces", 60, "No", "No", "Yes"));

    /** "N%" from "FROM%" to "TO%" in steps of 5. */
    private static String[] percents(int from, int to) {
        List<String> result = new ArrayList<>();
        for (int percent = from; percent <= to; percent += 5) {
            result.add(percent + "%");
        }
        return result.toArray(new String[0]);
    }

    private static List<Row> homeRows(Quote quote) {
        return ROW_STATES.contains(quote.state) ? HOME_ROWS : List.of();
    }

    /** What an option stands for: "$N" N, "N%" that share of the dwelling amount, Yes 1, No and None 0. */
    private static double amount(String option, int dwelling) {
        if (option.endsWith("%")) {
            return dwelling * Double.parseDouble(option.substring(0, option.length() - 1)) / 100;
        }
        return option.startsWith("$") ? Double.parseDouble(option.substring(1)) : option.equals("Yes") ? 1 : 0;
    }

    /**
     * A yearly rate on the dwelling amount, plus a flat fee, plus for each coverage row its rate on
     * how far the chosen option's amount lies from the default's.
     */
    private static String homePremium(Quote quote) {
        double premium = quote.dwellingAmount * 0.0042 + 165;
        List<Row> rows = homeRows(quote);
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            String chosen = quote.homeChoices.getOrDefault(i, row.byDefault());
            premium += row.rate() * (amount(chosen, quote.dwellingAmount) - amount(row.byDefault(), quote.dwellingAmount));
        }
        return String.format(Locale.ROOT, "%.2f", premium);
    }

    private static String householdPage(Quote quote, String error) {
        return page("Alliance Property Household", agentRow(quote) + errorTable(error)
                + "<form name=\"PropertyFormBean\" method=\"post\" action=\"/AgentPropertyWEB/householddispatch.do;jsessionid=" + quote.id + "\">"
                + "<input type=\"hidden\" name=\"ratingState\" value=\"" + quote.state + "\">"
                + "<input type=\"hidden\" name=\"transactionFlag\" value=\"false\">"
                + "</form>");
    }

    private static String dwellingPage(Quote quote, String error) {
        return page("Alliance Property Dwelling", agentRow(quote) + errorTable(error)
                + "<form name=\"PropertyFormBean\" method=\"post\" action=\"/AgentPropertyWEB/dwellingdispatch.do;jsessionid=" + quote.id + "\">"
                + "<input type=\"hidden\" name=\"ratingState\" value=\"" + quote.state + "\">"
                + (quote.dwellingAmount == null ? ""
                        : "<input type=\"hidden\" name=\"dwelling.replacementCost.limitCoverageCd\" value=\"" + quote.dwellingAmount + "\">")
                + "</form>");
    }

    private static String homeCoveragesPage(Quote quote, String message) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < homeRows(quote).size(); i++) {
            Row row = homeRows(quote).get(i);
            rows.append("<tr><td>").append(row.label()).append("</td><td><select name=\"coverageBean[").append(i)
                    .append("].selection\">").append(options(row.options(), quote.homeChoices.getOrDefault(i, row.byDefault())))
                    .append("</select></td></tr>");
        }
        return page("Alliance Property Coverages", agentRow(quote)
                + (message.isEmpty() ? "" : "<p>" + escape(message) + "</p>")
                + "<span id=\"cntrlNum\">" + quote.controlNumber + "</span>"
                + "<span id=\"header_effective_dt\">" + quote.effectiveDate + "</span>"
                + "<form name=\"PropertyFormBean\" method=\"post\" action=\"/AgentPropertyWEB/coveragesdispatch.do;jsessionid=" + quote.id + "\">"
                + "<input type=\"hidden\" name=\"alliance.companyCode\" value=\"010\">"
                + "<input type=\"hidden\" name=\"dwelling.replacementCost.limitCoverageCd\" value=\"" + quote.dwellingAmount + "\">"
                + "<input type=\"hidden\" name=\"coverages.premiumTotal\" value=\"" + quote.premium + "\">"
                + "<table>" + rows + "</table></form>");
    }

    // ------------------------------------------------------------------------------------------
    // RCT valuation

    private void rct(Request request, String login) throws IOException {
        String path = request.path;
        if (path.startsWith("/RCT/ValuationEditor/Index/")) {
            Quote quote = currentQuote.get(login);
            if (quote == null || quote.valuationId == null
                    || !path.substring("/RCT/ValuationEditor/Index/".length()).equals(quote.policyId)) {
                html(request, 404, page("Not Found", "<p>No valuation for this policy.</p>"));
                return;
            }
            html(request, 200, page("RCT Express", "<input type=\"hidden\" id=\"RCTSmartsURL\" value=\"/RCT/Smarts/Get\">"
                    + "<input type=\"hidden\" id=\"CalculateValuationUrl\" value=\"/RCT/Valuation/Calculate\">"
                    + "<input type=\"hidden\" id=\"CurrentValuation_ValuationId\" value=\"" + quote.valuationId + "\">"));
            return;
        }
        if (path.equals("/RCT/Smarts/Get")) {
            Quote quote = currentQuote.get(login);
            int errors = quote == null || quote.livingArea <= 0 || quote.yearBuilt <= 0 ? 1 : 0;
            json(request, "{\"isSuccessResult\":true,\"containsValidationErrors\":" + (errors > 0) + ",\"data\":{\"ErrorCount\":\""
                    + errors + "\",\"WarningCount\":\"0\",\"InfoCount\":\"0\",\"CriticalErrorCount\":\"0\",\"Sections\":[{\"SectionID\":1}]}}");
            return;
        }
        if (path.equals("/RCT/Building/ReloadAssumptions")) {
            // A house from before 1950 is assumed to stand on a basement, a later one on a slab.
            int year = number(request.get("building"), "YearBuilt").intValue();
            String foundation = year > 0 && year < 1950 ? "Basement" : "Slab";
            json(request, "{\"isSuccessResult\":true,\"data\":{\"building\":{\"Sections\":[{\"FoundationType\":{\"Values\":[{\"Name\":\""
                    + foundation + "\",\"Percent\":100}]}}]}}}");
            return;
        }
        if (path.equals("/RCT/Valuation/Calculate")) {
            Quote quote = valuations.get(request.get("id"));
            if (quote == null || quote.livingArea <= 0) {
                json(request, "{\"isSuccessResult\":false,\"message\":\"No building to value\"}");
                return;
            }
            quote.replacementCost = replacementCost(quote);
            json(request, "{\"isSuccessResult\":true,\"data\":{\"ReplacementCost\":" + quote.replacementCost + "}}");
            return;
        }
        Matcher matcher = Pattern.compile("/RCT/(Building/Edit|Building/ViewPanel|Material/Update|ValuationEditor/SaveValuation)/([^/]+)").matcher(path);
        Quote quote = matcher.matches() ? valuations.get(matcher.group(2)) : null;
        if (quote == null) {
            html(request, 404, page("Not Found", "<p>No valuation at " + escape(path) + "</p>"));
            return;
        }
        switch (matcher.group(1)) {
            case "Building/Edit":
                if (request.method.equals("GET")) {
                    String building = "{\"Sections\":[{\"SectionId\":1" + (quote.yearBuilt > 0 ? ",\"YearBuilt\":\"" + quote.yearBuilt + "\"" : "")
                            + (quote.livingArea > 0 ? ",\"LivingArea\":\"" + quote.livingArea + "\"" : "") + "}]}";
                    json(request, "{\"isSuccessResult\":true,\"data\":\"" + building.replace("\"", "\\\"") + "\"}");
                } else {
                    String building = request.get("building");
                    int area = number(building, "LivingArea").intValue();
                    int year = number(building, "YearBuilt").intValue();
                    if (area <= 0 || year <= 0) {
                        json(request, "{\"isSuccessResult\":false,\"message\":\"Living area and year built are required\"}");
                        return;
                    }
                    quote.livingArea = area;
                    quote.yearBuilt = year;
                    quote.stories = number(building, "NumberOfStories").floatValue();
                    quote.materials.put("055002", 1);
                    quote.materials.put("055102", Math.max(1, area / 1000));
                    json(request, "{\"isSuccessResult\":true}");
                }
                return;
            case "Material/Update":
                List<String> codes = request.form.getOrDefault("emc", List.of());
                List<String> amounts = request.form.getOrDefault("amount", List.of());
                for (String deleted : request.form.getOrDefault("DeletedMaterials", List.of())) {
                    for (String code : deleted.split(",")) {
                        quote.materials.remove(code.trim());
                    }
                }
                for (int i = 0; i < codes.size(); i++) {
                    quote.materials.put(codes.get(i), i < amounts.size() ? (int) Double.parseDouble(amounts.get(i)) : 1);
                }
                json(request, viewPanel(quote));
                return;
            case "Building/ViewPanel":
                json(request, viewPanel(quote));
                return;
            default: // ValuationEditor/SaveValuation
                if (quote.replacementCost <= 0) {
                    json(request, "{\"isSuccessResult\":false,\"message\":\"The valuation has not been calculated\"}");
                    return;
                }
                quote.dwellingAmount = quote.replacementCost;
                log("RCT valuation " + quote.valuationId + " for policy " + request.get("policyId") + ": " + quote.replacementCost);
                json(request, "{\"isSuccessResult\":true,\"redirectUrl\":\"" + origin(request)
                        + "/AgentPropertyWEB/rctreturn.do;jsessionid=" + quote.id + "\"}");
        }
    }

    private static String viewPanel(Quote quote) {
        StringBuilder materials = new StringBuilder();
        for (Map.Entry<String, Integer> material : quote.materials.entrySet()) {
            materials.append(materials.length() == 0 ? "" : ",").append("{\"EngineMapCode\":\"").append(material.getKey())
                    .append("\",\"Amount\":").append(material.getValue()).append("}");
        }
        return "{\"isSuccessResult\":true,\"data\":{\"Building\":{\"Sections\":[{\"SectionId\":1,\"YearBuilt\":" + quote.yearBuilt
                + ",\"Materials\":[" + materials + "]}]}}}";
    }

    /**
     * The living area at a rate per square foot that rises with the stories and with age, plus
     * each garage material (engine map codes 020xxx and 025xxx) at a fixed amount, to the
     * thousand.
     */
    private static int replacementCost(Quote quote) {
        double rate = 118 + Math.max(0f, quote.stories - 1) * 14 + (quote.yearBuilt < 1950 ? 22 : 0);
        double cost = quote.livingArea * rate;
        for (Map.Entry<String, Integer> material : quote.materials.entrySet()) {
            if (material.getKey().startsWith("020") || material.getKey().startsWith("025")) {
                cost += 11500 * material.getValue();
            }
        }
        return (int) (Math.round(cost / 1000.0) * 1000);
    }

    /** The number after "name": in a JSON text, quoted or not; 0 when absent. */
    private static Number number(String json, String name) {
        if (json != null) {
            Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?(-?[0-9]+(\\.[0-9]+)?)").matcher(json);
            if (matcher.find()) {
                return Double.parseDouble(matcher.group(1));
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------------------------------
    // pages

    private static String date(String month, String day, String year) {
        if (month == null || day == null || year == null) {
            return "";
        }
        return String.format(Locale.ROOT, "%02d/%02d/%s", Integer.parseInt(month), Integer.parseInt(day), year);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>\n"
                + body + "\n</body></html>\n";
    }

    private static String errorTable(String error) {
        return error.isEmpty() ? "" : "<table><tr><td class=\"error_title\">Error</td><td class=\"fieldlabel\">" + escape(error) + "</td></tr></table>";
    }

    private static String errorPage(String error) {
        return page("Alliance Error", errorTable(error));
    }

    private static String loginPage(String error) {
        return page("Alliance Login", (error.isEmpty() ? "" : "<table class=\"tableBlock\"><tr><td>Error</td><td>" + escape(error) + "</td></tr></table>")
                + "<form method=\"post\" action=\"/eaiSSL/EAIWeb/EAIServlet\"><input type=\"text\" name=\"username\">"
                + "<input type=\"password\" name=\"password\"><input type=\"submit\" name=\"login\" value=\"Log in\"></form>");
    }

    private String transactionPage() {
        StringBuilder options = new StringBuilder();
        for (String state : states) {
            options.append("<option value=\"").append(state).append("\">").append(state).append("</option>");
        }
        return page("Alliance Agent Transaction", "<form name=\"transactionForm\" method=\"post\" action=\"/agentcommon/premenudispatch.do\">"
                + "<select name=\"ratingState\">" + options + "</select>"
                + "</form>");
    }
}
