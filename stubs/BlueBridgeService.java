/*
 * A stand-in of the BlueBridge service for local runs and tests. JDK only, one file, no package.
 *
 *   java stubs/BlueBridgeService.java PORT USERNAME PASSWORD MIN_VERSION INBOX_DIR OUTBOX_DIR [STATE]
 *
 * It listens on 127.0.0.1:PORT and prints each request line and its answer to stdout.
 * - Every request needs Basic auth with USERNAME:PASSWORD; otherwise 401 with a Basic challenge.
 * - A request with a version parameter older than MIN_VERSION (compared number by number) gets 403.
 * - GET verify: 200.
 * - Tasks are the files of INBOX_DIR, taken in name order. A name starting with "auto" holds an
 *   auto task ({"orderId":7,"quoteInputs":[...]}), "home" a home task, and "log" asks for the log
 *   (its content is not read). Other files are left alone. A task is handed out once per run, and
 *   not at all when its order already has an output in OUTBOX_DIR or is in the excluded orders.
 * - GET task/available: 200 when a task is waiting, else 404.
 * - GET task: 303 to task/auto, task/home or task/log for the next task (a log request is used up
 *   there), 404 when there is none.
 * - GET task/auto, task/home: 200 with the next task file of that kind, else 404.
 * - PUT task/auto|home|search|delete: the body is written to OUTBOX_DIR/KIND-ORDERID-N.json and the
 *   order's progress is answered: {"orderId":..,"requestedLeads":..,"quotedLeads":..}, with the leads
 *   requested counted in the order's task file and the leads quoted being the distinct output ids
 *   without an error in all the outputs put back for the order.
 * - GET progress/{orderId}: that progress, 404 for an order with no task file.
 * - POST status: the body (a host report) is kept as OUTBOX_DIR/status-PCNAME.json.
 * - GET status: the account's status, {"username":..,"hosts":[..],"lastActivity":..}: its hosts are
 *   the host reports of OUTBOX_DIR, each with the time (epoch ms) it came as its last activity; the
 *   account's last activity is the time of its last request other than these four reads, null before
 *   any.
 * - GET status/{username}: that status for the account's username (any case), else 404.
 * - GET status/cached/: {USERNAME: that status}.
 * - GET progress/cached/: {orderId: progress, ...} for each order with a task file in INBOX_DIR.
 * - POST log: the body is stored as OUTBOX_DIR/log-N.txt and its file URI is answered.
 * - GET location/state: 200 with STATE, 204 when no STATE was given.
 * - Anything else: 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class BlueBridgeService {

    private static String username;
    private static String password;
    private static String minVersion;
    private static Path inbox;
    private static Path outbox;
    private static String state;
    private static int port;
    /** Task files already handed out in this run. */
    private static final Set<Path> served = new HashSet<>();
    /** When the account last made a request other than the status and cached progress reads. */
    private static Long lastActivity;

    public static void main(String[] args) throws IOException {
        if (args.length < 6) {
            System.err.println("usage: java stubs/BlueBridgeService.java PORT USERNAME PASSWORD MIN_VERSION INBOX_DIR OUTBOX_DIR [STATE]");
            System.exit(2);
        }
        port = Integer.parseInt(args[0]);
        username = args[1];
        password = args[2];
        minVersion = args[3];
        inbox = Path.of(args[4]);
        outbox = Path.of(args[5]);
        state = args.length > 6 ? args[6] : null;
        Files.createDirectories(inbox);
        Files.createDirectories(outbox);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BlueBridgeService::handle);
        server.start();   // one thread: requests are handled one at a time
        System.out.println("BlueBridge service stand-in on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status;
        try {
            status = answer(ex);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace(System.out);
            status = send(ex, 500, "text/plain", e.toString());
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.close();
    }

    private static int answer(HttpExchange ex) throws IOException {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (username + ":" + password).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"BlueBridge\"");
            return send(ex, 401, "text/plain", "");
        }
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (query.containsKey("version") && compareVersions(query.get("version"), minVersion) < 0) {
            return send(ex, 403, "text/plain", "");
        }
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        boolean read = method.equals("GET") && (path.matches("status(/.*)?") || path.equals("progress/cached"));
        if (!read) {
            lastActivity = System.currentTimeMillis();
        }
        Set<String> excluded = new HashSet<>(Arrays.asList(
                query.getOrDefault("excludeOrders", query.getOrDefault("excludedOrders", "")).split(",")));

        if (method.equals("GET") && path.equals("verify")) {
            return send(ex, 200, "text/plain", "");
        }
        if (method.equals("GET") && path.equals("task/available")) {
            return send(ex, next(null, excluded) != null ? 200 : 404, "text/plain", "");
        }
        if (method.equals("GET") && path.equals("task")) {
            Path task = next(null, excluded);
            if (task == null) {
                return send(ex, 404, "text/plain", "");
            }
            String kind = kind(task);
            if (kind.equals("log")) {
                served.add(task);
            }
            ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + port + "/task/" + kind);
            return send(ex, 303, "text/plain", "");
        }
        if (method.equals("GET") && (path.equals("task/auto") || path.equals("task/home"))) {
            Path task = next(path.substring(5), excluded);
            if (task == null) {
                return send(ex, 404, "text/plain", "");
            }
            served.add(task);
            return send(ex, 200, "application/json", Files.readString(task));
        }
        if (method.equals("PUT") && path.matches("task/(auto|home|search|delete)")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object orderId = ((Map<?, ?>) new Json(body).value()).get("orderId");
            long order = ((Number) orderId).longValue();
            Path saved;
            int n = 1;
            while (Files.exists(saved = outbox.resolve(path.substring(5) + "-" + order + "-" + n + ".json"))) {
                n++;
            }
            Files.writeString(saved, body);
            return send(ex, 200, "application/json", progress(order));
        }
        if (method.equals("GET") && path.matches("progress/\\d+")) {
            long order = Long.parseLong(path.substring(9));
            return taskFile(order) == null ? send(ex, 404, "text/plain", "")
                    : send(ex, 200, "application/json", progress(order));
        }
        if (method.equals("POST") && path.equals("status")) {
            String pcName = query.getOrDefault("pcName", "").replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(outbox.resolve("status-" + pcName + ".json"), ex.getRequestBody().readAllBytes());
            return send(ex, 200, "text/plain", "");
        }
        if (method.equals("GET") && path.equals("status")) {
            return send(ex, 200, "application/json", status());
        }
        if (method.equals("GET") && path.equals("status/cached")) {
            return send(ex, 200, "application/json", "{\"" + username + "\":" + status() + "}");
        }
        if (method.equals("GET") && path.startsWith("status/")) {
            return path.substring(7).equalsIgnoreCase(username) ? send(ex, 200, "application/json", status())
                    : send(ex, 404, "text/plain", "");
        }
        if (method.equals("GET") && path.equals("progress/cached")) {
            StringBuilder cached = new StringBuilder();
            for (Path file : inboxFiles()) {
                String kind = kind(file);
                if (kind != null && !kind.equals("log")) {
                    long order = orderId(file);
                    cached.append(cached.length() == 0 ? "" : ",").append('"').append(order).append("\":").append(progress(order));
                }
            }
            return send(ex, 200, "application/json", "{" + cached + "}");
        }
        if (method.equals("POST") && path.equals("log")) {
            Path log;
            int n = 1;
            while (Files.exists(log = outbox.resolve("log-" + n + ".txt"))) {
                n++;
            }
            Files.write(log, ex.getRequestBody().readAllBytes());
            return send(ex, 200, "text/plain", log.toAbsolutePath().toUri().toString());
        }
        if (method.equals("GET") && path.equals("location/state")) {
            return state == null ? send(ex, 204, "text/plain", null) : send(ex, 200, "text/plain", state);
        }
        return send(ex, 404, "text/plain", "");
    }

    /** The next task file not yet handed out, of the given kind (any kind when null). */
    private static Path next(String wanted, Set<String> excluded) throws IOException {
        for (Path file : inboxFiles()) {
            String kind = kind(file);
            if (kind == null || served.contains(file) || (wanted != null && !wanted.equals(kind))) {
                continue;
            }
            if (kind.equals("log")) {
                return file;
            }
            long order = orderId(file);
            if (!excluded.contains(Long.toString(order)) && outputs(order).isEmpty()) {
                return file;
            }
        }
        return null;
    }

    private static List<Path> inboxFiles() throws IOException {
        try (Stream<Path> files = Files.list(inbox)) {
            return files.filter(Files::isRegularFile).sorted().toList();
        }
    }

    private static String kind(Path file) {
        String name = file.getFileName().toString();
        for (String kind : new String[] {"auto", "home", "log"}) {
            if (name.startsWith(kind)) {
                return kind;
            }
        }
        return null;
    }

    private static long orderId(Path file) throws IOException {
        return ((Number) ((Map<?, ?>) new Json(Files.readString(file)).value()).get("orderId")).longValue();
    }

    /** The auto or home task file of an order, or null. */
    private static Path taskFile(long order) throws IOException {
        for (Path file : inboxFiles()) {
            String kind = kind(file);
            if (kind != null && !kind.equals("log") && orderId(file) == order) {
                return file;
            }
        }
        return null;
    }

    /** The outputs put back for an order. */
    private static List<Path> outputs(long order) throws IOException {
        try (Stream<Path> files = Files.list(outbox)) {
            return files.filter(f -> f.getFileName().toString().matches("(auto|home|search|delete)-" + order + "-\\d+\\.json"))
                    .toList();
        }
    }

    private static String progress(long order) throws IOException {
        int requested = 0;
        Path task = taskFile(order);
        if (task != null) {
            Object inputs = ((Map<?, ?>) new Json(Files.readString(task)).value()).get("quoteInputs");
            requested = inputs instanceof List ? ((List<?>) inputs).size() : 0;
        }
        Set<Object> quoted = new HashSet<>();
        for (Path output : outputs(order)) {
            Object outs = ((Map<?, ?>) new Json(Files.readString(output)).value()).get("quoteOutputs");
            if (outs instanceof List) {
                for (Object out : (List<?>) outs) {
                    Map<?, ?> lead = (Map<?, ?>) out;
                    if (lead.get("error") == null) {
                        quoted.add(lead.get("id") != null ? lead.get("id") : lead);
                    }
                }
            }
        }
        return "{\"orderId\":" + order + ",\"requestedLeads\":" + requested + ",\"quotedLeads\":" + quoted.size() + "}";
    }

    /** The account's status: its username, the host reports received and its last activity. */
    private static String status() throws IOException {
        List<String> hosts = new ArrayList<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(outbox, "status-*.json")) {
            for (Path file : files) {
                hosts.add(Files.readString(file).replaceFirst("\"lastActivity\":(null|[0-9]+)",
                        "\"lastActivity\":" + Files.getLastModifiedTime(file).toMillis()));
            }
        }
        return "{\"username\":\"" + username + "\",\"hosts\":[" + String.join(",", hosts) + "],\"lastActivity\":" + lastActivity + "}";
    }

    /** Compares dotted versions number by number: 1.10 is newer than 1.9, 1.2 equals 1.2.0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\D+");
        String[] y = b.trim().split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** Sends a response; a null body sends none (for 204). Returns the status. */
    private static int send(HttpExchange ex, int status, String type, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return status;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        return status;
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers doubles. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                do {
                    skip();
                    String key = string();
                    skip();
                    expect(':');
                    map.put(key, value());
                    skip();
                } while (s.charAt(i++) == ',');
                check(s.charAt(i - 1) == '}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                check(s.charAt(i - 1) == ']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            check(i > start);
            return Double.valueOf(s.substring(start, i));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            char c;
            while ((c = s.charAt(i++)) != '"') {
                if (c == '\\') {
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n' -> b.append('\n');
                        case 't' -> b.append('\t');
                        case 'r' -> b.append('\r');
                        case 'b' -> b.append('\b');
                        case 'f' -> b.append('\f');
                        case 'u' -> {
                            b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                        }
                        default -> b.append(c);
                    }
                } else {
                    b.append(c);
                }
            }
            return b.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private void expect(char c) {
            check(s.charAt(i++) == c);
        }

        private void check(boolean ok) {
            if (!ok) {
                throw new IllegalArgumentException("bad JSON at " + i);
            }
        }
    }
}
