/*
 * Talks to a remote HTTP service that hands this machine auto, home, log, search and delete tasks,
 * and takes back their results, host and status reports, and log files. The constructor only fixes
 * the base URL, and open must run before any request: it builds the shared HTTP client, a context
 * holding basic-auth credentials and a preemptive auth cache, the JSON mapper, and the
 * VersionVerifier and ProgressOperations helpers that reuse all three. Most request methods append
 * an endpoint name to the base URL and add the local host name as pcName. They map 401 to
 * NotAuthorizedException, 403 (where handled) to OldVersionException and unlisted codes to
 * ServiceException, and drain and close the response in a finally block. getTask turns a 303 reply
 * into a second, typed request, and close releases the client and context so open can be called
 * again.
 */
package com.brirerel.bluebridge.service.client;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.brirerel.bluebridge.status.BlueBridgeHostInfo;
import com.brirerel.bluebridge.status.BlueBridgeStatus;
import com.brirerel.bluebridge.status.QuoteTaskProgress;
import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.bluebridge.task.auto.AutoQuoteInputTask;
import com.brirerel.bluebridge.task.auto.AutoQuoteOutputTask;
import com.brirerel.bluebridge.task.delete.DeleteOutputTask;
import com.brirerel.bluebridge.task.home.HomeQuoteInputTask;
import com.brirerel.bluebridge.task.home.HomeQuoteOutputTask;
import com.brirerel.bluebridge.task.log.LogFileTask;
import com.brirerel.bluebridge.task.search.SearchOutputTask;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageAmountDeserializer;
import com.brirerel.security.SecureCredentials;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthCache;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicAuthCache;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * AutoCloseable lets try-with-resources call close, which only shuts the HTTP client and clears
 * the context. The same instance can then be reopened with open, and the mapper built on the first
 * open is kept.
 */
public class BlueBridgeServiceClient implements AutoCloseable {

    private static final Logger logger = Logger.getLogger(BlueBridgeServiceClient.class.getName());
    /**
     * Used by the no-argument constructor only when the bluebridge.service.url system property is
     * unset; like any URL passed in, it gets a trailing slash added.
     */
    public static final String DEFAULT_SERVICE_URL = "https://service.example";
    /**
     * Always ends in "/" after construction, so every method can build endpoints by plain
     * concatenation, e.g. base "svc" becomes "svc/" and then "svc/status".
     */
    private String url;
    /**
     * Null until open and again after close; request methods call execute on it without a null
     * check, so each of them requires a prior open.
     */
    private CloseableHttpClient httpClient;
    /**
     * Carries the credentials provider, auth cache and request config, so each execute that passes
     * it gets authentication and the no-redirect setting.
     */
    private HttpClientContext httpClientContext;
    /**
     * Built lazily by the first open and never rebuilt, because open only creates it while it is
     * still null.
     */
    private transient ObjectMapper mapper;
    /**
     * Replaced on each open so that it always holds the client and context created by that open.
     */
    private VersionVerifier verifier;
    /**
     * Also replaced on each open; it is handed the shared mapper so progress JSON parses with the
     * same CoverageAmount handling and unknown-field tolerance.
     */
    private ProgressOperations progress;
    /**
     * Static and resolved once when the class loads, so every instance reports the same pcName for
     * the life of the JVM.
     */
    private static String pcName;

    static {
        try {
            // The host name comes from resolving the local host through the platform resolver.
            pcName = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException ex) {
            // When local resolution fails, the HOSTNAME environment variable is used, and
            // System.getenv returns null if it is not set.
            pcName = System.getenv("HOSTNAME");
        }
    }

    public BlueBridgeServiceClient() {
        // The property lookup happens at construction time, so changing the property later does
        // not affect existing clients.
        this(System.getProperty("bluebridge.service.url", DEFAULT_SERVICE_URL));
    }

    public BlueBridgeServiceClient(String url) {
        // Null and empty URLs are rejected up front; nothing else about the URL is validated, and
        // no connection is made here.
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("Invalid url");
        }

        // Normalising the trailing slash keeps endpoint concatenation from producing either
        // "apistatus" or "api//status".
        if (url.endsWith("/")) {
            this.url = url;
        }
        else {
            this.url = url.concat("/");
        }
    }

    /**
     * Convenience overload; the credentials object must be non-null, and its decrypted password
     * characters are copied into a String for the main overload.
     */
    public void open(SecureCredentials credentials) {
        Objects.requireNonNull(credentials);
        open(credentials.getUsername(), new String(credentials.getDecryptedPassword()));
    }

    /**
     * Both arguments must be non-null. Any client from an earlier open is closed first, so calling
     * open twice does not leave the previous connection pool open.
     */
    public void open(String username, String password) {
        Objects.requireNonNull(username);
        Objects.requireNonNull(password);

        //ensure things are closed properly
        close();

        // A fresh client is created on every open because close has just shut the previous one.
        httpClient = HttpClients.createDefault();
        httpClientContext = HttpClientContext.create();

        //basic auth
        HttpHost primaryHost = new HttpHost("service.example", 443, "https");
        // The two fixed hosts are registered below in the auth cache so credentials are sent
        // preemptively to them.
        HttpHost testHost = new HttpHost("service-staging.example", 443, "https");
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        // The scope matches any host and any port, so the same username and password answer an
        // authentication challenge from whatever base URL was configured.
        credentialsProvider.setCredentials(
            new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT),
            new UsernamePasswordCredentials(username, password)
        );

        httpClientContext.setCredentialsProvider(credentialsProvider);

        // Attached to the context rather than to the client, so it governs every request executed
        // with this context. Redirects are disabled, which is why a 303 from the task endpoint
        // reaches getTask as a status code instead of being followed automatically.
        RequestConfig requestConfig = RequestConfig.custom()
            .setCircularRedirectsAllowed(true)
            .setRedirectsEnabled(false)
            .setStaleConnectionCheckEnabled(true)
            .setCookieSpec("compatibility")
            .build();

        // Create AuthCache instance and make it available to the HTTP client
        AuthCache authCache = new BasicAuthCache();
        // One shared BasicScheme cached for both hosts makes the client send the Authorization
        // header on the first request to either of them instead of waiting for a 401 challenge.
        BasicScheme basicAuth = new BasicScheme();
        authCache.put(primaryHost, basicAuth);
        authCache.put(testHost, basicAuth);
        httpClientContext.setRequestConfig(requestConfig);
        // Both the config and the cache must be set on the context before the helpers below
        // capture it.
        httpClientContext.setAuthCache(authCache);

        // Skipped on later opens, so the mapper and its registered module survive close and
        // reopen.
        if (mapper == null) {
            mapper = new ObjectMapper();

            SimpleModule module = new SimpleModule("CoverageAmountDeserializer", new Version(1, 0, 0, null));
            // CoverageAmount values are parsed by the project's own deserializer wherever they
            // occur in any response type read by this mapper.
            module.addDeserializer(CoverageAmount.class, new CoverageAmountDeserializer());
            mapper.registerModule(module);
            // Unknown JSON properties are ignored, so extra fields added to server responses do
            // not make parsing fail.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }

        //create the version verifier after the httpClient is created
        this.verifier = new VersionVerifier(httpClient, httpClientContext, this.url);

        //create the progress operation 
        this.progress = new ProgressOperations(httpClient, httpClientContext, this.url, this.mapper);

    }

    /**
     * Close any open connections to the service. Verification will no longer be
     * performed until a call to open is made.
     */
    @Override
    public void close() {
        // Close failures are logged at FINE and swallowed, and both fields are nulled regardless,
        // so close can be called repeatedly, including before any open.
        if (httpClient != null) {
            try {
                httpClient.close();
            }
            catch (IOException ex) {
                logger.log(Level.FINE, null, ex);
            }
        }
        httpClientContext = null;
        httpClient = null;
    }

    /**
     * Determine if the specified version of the BlueBridge automation client is
     * valid.
     *
     * @param version
     * @return true if the version is valid
     * @throws com.brirerel.bluebridge.service.client.NotAuthorizedException
     * @throws com.brirerel.bluebridge.service.client.ServiceException
     */
    public boolean isValidVersion(String version) throws NotAuthorizedException, ServiceException {
        // Delegates to the verifier created by the last open, passing the static host name; before
        // the first open the verifier field is null.
        return verifier.verify(version, pcName);
    }

    public QuoteTaskProgress getProgress(Long orderId) throws NotAuthorizedException, ServiceException {
        // Delegates to the ProgressOperations built in open, which shares this client's HTTP
        // client, context, base URL and mapper.
        return progress.retrieve(orderId);
    }

    /**
     * Sends GET verify with pcName and returns normally only on 200. IOException can still escape
     * unwrapped because response.close in the finally block declares it.
     */
    public void verifyCredentials() throws NotAuthorizedException, IOException, ServiceException {
        CloseableHttpResponse response = null;

        try {
            URIBuilder builder = new URIBuilder(new URI(url.concat("verify")));
            builder.addParameter("pcName", pcName);
            HttpGet request = new HttpGet(builder.build());

            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            // A 200 needs no body; the entity is drained in finally.
            if (status == HttpStatus.SC_OK) {
                //credentials accepted
            }
            else if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                throw new ServiceException("Service offline.");
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }
        }
        catch (URISyntaxException ex) {
            throw new ServiceException("Problem creating BlueBridge service request.", ex);
        }
        catch (IOException ex) {
            // Failures from execute are wrapped as ServiceException, so callers see one exception
            // type for transport errors.
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                // Closing the response releases its connection back to the client's pool;
                // consuming the entity first lets that connection be reused.
                response.close();
            }
        }
    }

    /**
     * POSTs the host info as JSON to the status endpoint, the same path that getStatus reads with
     * GET.
     */
    public void reportHostInfo(BlueBridgeHostInfo hostInfo) throws NotAuthorizedException, IOException, ServiceException {
        CloseableHttpResponse response = null;

        try {
            URIBuilder builder = new URIBuilder(new URI(url.concat("status")));
            builder.addParameter("pcName", pcName);
            HttpPost request = new HttpPost(builder.build());

            // Serialization uses the shared mapper; a JsonProcessingException here is an
            // IOException and is wrapped as a ServiceException below.
            String json = mapper.writeValueAsString(hostInfo);
            StringEntity entity = new StringEntity(json, ContentType.APPLICATION_JSON);
            entity.setContentType("application/json");

            request.setEntity(entity);

            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_OK) {
                //host info accepted
            }
            else if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                throw new ServiceException("Service offline.");
            }
            else {
                // Unlike verifyCredentials, other statuses are only logged at WARNING and the
                // method returns normally.
                logger.log(Level.WARNING, "Unable to send notification of Allstate credentials mismatch. (status [{0}])", status);
            }
        }
        catch (URISyntaxException ex) {
            throw new ServiceException("Problem creating BlueBridge service request.", ex);
        }
        catch (IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }
    }

    /**
     * Joins entries with commas and no spaces, e.g. ["12", "7"] gives "12,7"; a null or empty
     * collection gives "". Repeated concat copies the string each time, which is fine for the
     * small lists sent as query parameters.
     */
    private String toDelimitedString(Collection<String> list) {
        String delimited = "";

        if (list != null) {
            for (String entry : list) {
                if (!delimited.isEmpty()) {
                    delimited = delimited.concat(",");
                }

                delimited = delimited.concat(entry);
            }
        }

        return delimited;
    }

    /**
     * Two-step lookup: GET task only learns which kind of task is waiting through a 303 Location,
     * then a typed follow-up request fetches it. Returns null when the service answers 404 or 503,
     * or when the typed request yields nothing.
     */
    public BlueBridgeTask getTask(String version, Collection<String> excludedOrders) throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        Objects.requireNonNull(version);
        // The collection must be non-null here even though toDelimitedString itself accepts null.
        Objects.requireNonNull(excludedOrders);

        BlueBridgeTask task = null;
        CloseableHttpResponse response = null;

        try {
            //task endpoint
            URIBuilder builder = new URIBuilder(new URI(url.concat("task")));
            builder.addParameter("pcName", pcName);
            builder.addParameter("version", version);
            // This first request asks for at most 15 results, while the typed follow-ups ask for
            // 25.
            builder.addParameter("max", "15");    //maximum # of results to return
            builder.addParameter("excludeOrders", toDelimitedString(excludedOrders));

            HttpGet request = new HttpGet(builder.build());
            request.addHeader("Accept", "application/json");
            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            // A 200 is not among the handled codes here and falls to the final else as an
            // unexpected response; only a 303 yields a task.
            if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_FORBIDDEN) {
                throw new OldVersionException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                //do nothing
            }
            else if (status == HttpStatus.SC_SEE_OTHER) {
                //log, auto or home task
                Header location = response.getFirstHeader("Location");
                // A 303 without a usable Location cannot be routed, so it is an error rather than
                // an empty result.
                if (location == null || location.getValue() == null || location.getValue().isEmpty()) {
                    throw new ServiceException("See Other response from BlueBridge service had no Location.");
                }

                //consume response to free up resources
                EntityUtils.consumeQuietly(response.getEntity());

                // Routing is by substring and checked in order, so a Location containing
                // "task/log" wins even if it also contains another key. The Location URL itself is
                // not requested; the follow-up methods rebuild their own URL from the base URL.
                if (location.getValue().contains("task/log")) {
                    // Log tasks are created locally with no further request; the caller then
                    // uploads a log through sendLogFile.
                    task = new LogFileTask();
                }
                else if (location.getValue().contains("task/auto")) {
                    // The first response's entity was consumed just above, so its connection is
                    // free while this nested request runs; the outer response is still closed in
                    // finally.
                    task = getAutoTask(version, excludedOrders);
                }
                else if (location.getValue().contains("task/home")) {
                    task = getHomeTask(version, excludedOrders);
                }
                else {
                    throw new ServiceException("Unable to process see other response from BlueBridge service [" + location.getValue() + "]");
                }

            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }

        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                // consumeQuietly is harmless on an entity already consumed in the 303 branch, so
                // this cleanup covers every path.
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return task;
    }

    /**
     * Fetches an auto quote input task from task/auto with the same query as getTask but a limit
     * of 25; 404 and 503 return null.
     */
    private AutoQuoteInputTask getAutoTask(String version, Collection<String> excludedOrders) throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        AutoQuoteInputTask task = null;
        CloseableHttpResponse response = null;

        try {
            //task endpoint
            URIBuilder builder = new URIBuilder(new URI(url.concat("task/auto")));
            builder.addParameter("pcName", pcName);
            builder.addParameter("version", version);
            builder.addParameter("max", "25");    //maximum # of results to return
            builder.addParameter("excludeOrders", toDelimitedString(excludedOrders));

            HttpGet request = new HttpGet(builder.build());
            request.addHeader("Accept", "application/json");
            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                // buildAutoTask logs parse errors and returns null, so a 200 with an unreadable
                // body still gives the caller null rather than an exception.
                task = buildAutoTask(entity.getContent());
            }
            else if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_FORBIDDEN) {
                throw new OldVersionException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                //do nothing
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }

        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return task;
    }

    /**
     * Dispatches on the runtime type to pick the endpoint. Only auto and home saves return
     * progress; search and delete responses are parsed and discarded, a log task sends nothing,
     * and a null task or a URI-building failure returns null.
     */
    public QuoteTaskProgress saveTask(BlueBridgeTask task) throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        QuoteTaskProgress progress = null;

        if (task != null) {
            try {
                // Order of the instanceof checks only matters if one task class extends another;
                // each branch builds its own URI with pcName.
                if (task instanceof AutoQuoteOutputTask) {
                    URIBuilder builder = new URIBuilder(new URI(url.concat("task/auto")));
                    builder.addParameter("pcName", pcName);
                    progress = saveTask(task, builder.build());
                }
                else if (task instanceof HomeQuoteOutputTask) {
                    URIBuilder builder = new URIBuilder(new URI(url.concat("task/home")));
                    builder.addParameter("pcName", pcName);
                    progress = saveTask(task, builder.build());
                }
                else if (task instanceof SearchOutputTask) {
                    URIBuilder builder = new URIBuilder(new URI(url.concat("task/search")));
                    builder.addParameter("pcName", pcName);
                    saveTask(task, builder.build());
                }
                else if (task instanceof DeleteOutputTask) {
                    URIBuilder builder = new URIBuilder(new URI(url.concat("task/delete")));
                    builder.addParameter("pcName", pcName);
                    saveTask(task, builder.build());
                }
                else if (task instanceof LogFileTask) {
                    //do nothing with the service
                }
                else {
                    // Any other task type is rejected before any request is sent.
                    throw new ServiceException("Unable to save task of type [" + task.getClass().getName() + "]");
                }
            }
            catch (URISyntaxException ex) {
                // URI errors are logged at SEVERE and swallowed, so the caller receives null
                // progress instead of an exception.
                logger.log(Level.SEVERE, null, ex);
            }
        }

        return progress;
    }

    /**
     * PUTs the task as JSON to the given URI and parses the 200 body as QuoteTaskProgress.
     */
    private QuoteTaskProgress saveTask(BlueBridgeTask task, URI uri) throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        // The assert only runs with assertions enabled; the public saveTask already filters out
        // null tasks.
        assert (task != null);
        QuoteTaskProgress progress = null;
        CloseableHttpResponse response = null;

        try {
            HttpPut put = new HttpPut(uri);
            put.addHeader("Accept", "application/json");

            String json = mapper.writeValueAsString(task);
            StringEntity entity = new StringEntity(json, ContentType.APPLICATION_JSON);
            entity.setContentType("application/json");

            put.setEntity(entity);

            response = httpClient.execute(put, httpClientContext);

            int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_OK) {
                // buildQuoteTaskProgress returns null on malformed JSON, so a 200 does not
                // guarantee non-null progress.
                progress = buildQuoteTaskProgress(response.getEntity().getContent());
            }
            else if (status == HttpStatus.SC_NOT_MODIFIED) {
                // 304 means the service did not store the task, which is reported as a
                // ServiceException.
                throw new ServiceException("Unable to save task. response: [" + status + "]");
            }
            else if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_FORBIDDEN) {
                throw new OldVersionException();
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }
        }
        catch (IOException ex) {
            // Serialization and transport errors both land here as ServiceException.
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return progress;
    }

    /**
     * Parses the body with the shared mapper; any IOException, including malformed JSON, is logged
     * at SEVERE and yields null.
     */
    private QuoteTaskProgress buildQuoteTaskProgress(InputStream json) {
        QuoteTaskProgress progress = null;
        try {
            progress = mapper.readValue(json, QuoteTaskProgress.class);
        }
        catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
        }
        return progress;
    }

    /**
     * Same parse-or-null rule as buildQuoteTaskProgress, for an auto quote input task.
     */
    private AutoQuoteInputTask buildAutoTask(InputStream json) throws OldVersionException {
        AutoQuoteInputTask task = null;

        try {
            task = mapper.readValue(json, AutoQuoteInputTask.class);
        }
        catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
        }

        return task;
    }

    /**
     * Same parse-or-null rule, for a home quote input task.
     */
    private HomeQuoteInputTask buildHomeTask(InputStream json) throws OldVersionException {
        HomeQuoteInputTask task = null;

        try {
            task = mapper.readValue(json, HomeQuoteInputTask.class);
        }
        catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
        }

        return task;
    }

    /**
     * Home counterpart of getAutoTask: GET task/home with the same query parameters and a limit of
     * 25, returning null on 404, 503 or an unreadable body.
     */
    private HomeQuoteInputTask getHomeTask(String version, Collection<String> excludedOrders) throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        HomeQuoteInputTask task = null;
        CloseableHttpResponse response = null;

        try {
            //task endpoint
            URIBuilder builder = new URIBuilder(new URI(url.concat("task/home")));
            builder.addParameter("pcName", pcName);
            builder.addParameter("version", version);
            builder.addParameter("max", "25");    //maximum # of results to return
            builder.addParameter("excludeOrders", toDelimitedString(excludedOrders));

            HttpGet request = new HttpGet(builder.build());
            request.addHeader("Accept", "application/json");
            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                // buildHomeTask swallows parse errors, so a 200 can still produce null.
                task = buildHomeTask(entity.getContent());
            }
            else if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_FORBIDDEN) {
                throw new OldVersionException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                //do nothing
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }

        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return task;
    }

    /**
     * POSTs the file body as plain text to the log endpoint, without pcName. On 200, the response
     * text is read as the URI of the stored log.
     */
    public URI sendLogFile(File file) throws ServiceException, NotAuthorizedException, IOException {
        HttpPost request = new HttpPost(url.concat("log"));
        URI uri = null;
        CloseableHttpResponse response = null;

        try {
            // FileEntity streams the file when the request is executed, so a missing or unreadable
            // file surfaces as an IOException from execute and is wrapped below.
            request.setEntity(new FileEntity(file, ContentType.TEXT_PLAIN));
            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_OK) {
                logger.fine("Log file sent.");

                try {
                    HttpEntity entity = response.getEntity();
                    // Reads the whole body as text; a body that is not a valid URI is logged and
                    // the method returns null.
                    uri = new URI(EntityUtils.toString(entity));
                }
                catch (URISyntaxException ex) {
                    logger.warning("Unable to construct valid URI.");
                }

            }
            else if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                throw new ServiceException("Service offline.");
            }

            else {
                // Other statuses are only logged at WARNING, and the method returns null.
                logger.log(Level.WARNING, "Unable to send notification of valid Allstate credentials. (status [{0}])", status);
            }
        }

        catch (IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return uri;
    }

    /**
     * GETs location/state as plain text. A 200 returns the body; 204 and 503 return null. Unlike
     * the other lookups, 404 is not listed and becomes a ServiceException.
     */
    public String getState() throws NotAuthorizedException, ServiceException, IOException {
        String state = null;
        CloseableHttpResponse response = null;

        try {
            //state endpoint
            URIBuilder builder = new URIBuilder(new URI(url.concat("location/state")));
            builder.addParameter("pcName", pcName);

            HttpGet request = new HttpGet(builder.build());
            request.addHeader("Accept", "text/plain");
            response = httpClient.execute(request, httpClientContext);

            int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                // The body is read with the charset from the response headers, or the library
                // default when none is given.
                state = EntityUtils.toString(entity);
            }
            else if (status == HttpStatus.SC_NO_CONTENT || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                //do nothing
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }

        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return state;
    }

    /**
     * GETs status/ followed by the username. The method starts from a new empty BlueBridgeStatus,
     * so 404 and 503 return that empty object rather than null.
     */
    public BlueBridgeStatus getStatus(String username) throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        BlueBridgeStatus taskStatus = new BlueBridgeStatus();
        CloseableHttpResponse response = null;

        try {

            // The username is appended directly as a path segment; a null username makes concat
            // throw a NullPointerException before any request is made.
            URIBuilder builder = new URIBuilder(new URI(url.concat("status/").concat(username)));
            builder.addParameter("pcName", pcName);

            HttpGet request = new HttpGet(builder.build());
            request.addHeader("Accept", "application/json");
            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_FORBIDDEN) {
                throw new OldVersionException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                //do nothing
            }
            else if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String json = EntityUtils.toString(entity);
                // The body is read into a String first and then parsed; a parse failure is an
                // IOException and becomes a ServiceException.
                taskStatus = mapper.readValue(json, BlueBridgeStatus.class);
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }

        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return taskStatus;
    }

    /**
     * Performs a light weight check for an available task, skipping the
     * excluded orders.
     */
    public boolean hasAvailableTask(Collection<String> excludedOrders) throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        boolean available = false;
        CloseableHttpResponse response = null;

        try {
            //task endpoint
            URIBuilder builder = new URIBuilder(new URI(url.concat("task/available")));
            // This query uses the key excludedOrders, whereas the task requests send
            // excludeOrders.
            builder.addParameter("excludedOrders", toDelimitedString(excludedOrders));
            builder.addParameter("pcName", pcName);

            HttpGet request = new HttpGet(builder.build());
            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_FORBIDDEN) {
                throw new OldVersionException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                //do nothing
            }
            else if (status == HttpStatus.SC_OK) {
                // Any 200 counts as available and the body is ignored; 404 and 503 leave the
                // result false.
                available = true;
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }

        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return available;
    }

    /**
     * Same as getStatus(String) but for the whole host, via GET status with pcName; 404 and 503
     * return an empty BlueBridgeStatus.
     */
    public BlueBridgeStatus getStatus() throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        BlueBridgeStatus taskStatus = new BlueBridgeStatus();
        CloseableHttpResponse response = null;

        try {

            URIBuilder builder = new URIBuilder(new URI(url.concat("status")));
            builder.addParameter("pcName", pcName);

            HttpGet request = new HttpGet(builder.build());
            request.addHeader("Accept", "application/json");
            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_FORBIDDEN) {
                throw new OldVersionException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                //do nothing
            }
            else if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String json = EntityUtils.toString(entity);
                taskStatus = mapper.readValue(json, BlueBridgeStatus.class);
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }

        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return taskStatus;
    }

    /**
     * GETs status/cached/ with no pcName and returns a map keyed by the server's own string keys;
     * 404 and 503 return null rather than an empty map.
     */
    public Map<String, BlueBridgeStatus> getCachedStatus() throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        Map<String, BlueBridgeStatus> cached = null;
        CloseableHttpResponse response = null;

        try {

            URIBuilder builder = new URIBuilder(new URI(url.concat("status/cached/")));

            HttpGet request = new HttpGet(builder.build());
            request.addHeader("Accept", "application/json");
            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_FORBIDDEN) {
                throw new OldVersionException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                //do nothing
            }
            else if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String json = EntityUtils.toString(entity);
                // The anonymous TypeReference keeps the generic type at runtime, so Jackson builds
                // BlueBridgeStatus values instead of plain nested maps.
                cached = mapper.readValue(json, new TypeReference<Map<String, BlueBridgeStatus>>() { });
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }

        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return cached;
    }

    /**
     * GETs progress/cached/ with no pcName; 404 and 503 return null.
     */
    public Map<Long, QuoteTaskProgress> getCachedProgress() throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        Map<Long, QuoteTaskProgress> cached = null;
        CloseableHttpResponse response = null;

        try {
            URIBuilder builder = new URIBuilder(new URI(url.concat("progress/cached/")));
            HttpGet request = new HttpGet(builder.build());
            request.addHeader("Accept", "application/json");
            response = httpClient.execute(request, httpClientContext);
            int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_UNAUTHORIZED) {
                throw new NotAuthorizedException();
            }
            else if (status == HttpStatus.SC_FORBIDDEN) {
                throw new OldVersionException();
            }
            else if (status == HttpStatus.SC_NOT_FOUND || status == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                //do nothing
            }
            else if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String json = EntityUtils.toString(entity);
                // JSON object keys are strings, and Jackson converts each one to a Long; a
                // non-numeric key fails the parse and is reported as a ServiceException.
                cached = mapper.readValue(json, new TypeReference<Map<Long, QuoteTaskProgress>>() { });
            }
            else {
                throw new ServiceException("Unexpected response from BlueBridge service [" + status + "]");
            }

        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }

        return cached;
    }

}
