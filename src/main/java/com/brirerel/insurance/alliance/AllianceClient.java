/*
 * Wraps one HTTP client and one client context so that a series of requests share a cookie store,
 * timeouts and redirect settings, acting as a session. Proxy settings must be set before open(),
 * which builds both; execute and followRedirects send requests through them, and close() releases
 * the client and drops the context with its cookies. followRedirects walks 302 responses by hand
 * so it can stop on a session timeout page, rewrite an AgentNumber parameter and pause between
 * hops.
 */
package com.brirerel.insurance.alliance;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestWrapper;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.DefaultProxyRoutePlanner;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.util.EntityUtils;

public class AllianceClient implements AutoCloseable {

    private static final Logger logger = Logger.getLogger(AllianceClient.class.getName());
    /**
     * 120000 ms, two minutes, used for both the connect and the socket timeout.
     */
    private final long TIMEOUT_MILLIS = 120000;

    private CloseableHttpClient httpClient;
    /**
     * Created in open() or lazily on the next request, and set to null by close(); its cookie
     * store carries the session between requests.
     */
    private HttpClientContext httpClientContext;

    private String proxyHost;
    private int proxyPort;
    private boolean debug;
    private boolean preProduction;

    /**
     * A proxy is used only when a host is set and the port is positive; a host with port 0 falls
     * back to a direct client.
     */
    public void open() {
        if (proxyHost != null && proxyPort > 0) {
            logger.log(Level.CONFIG, "Proxy: {0}:{1}", new Object[]{proxyHost, proxyPort});
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            DefaultProxyRoutePlanner routePlanner = new DefaultProxyRoutePlanner(proxy);
            this.httpClient = HttpClients.custom().setRoutePlanner(routePlanner).build();
        } else {
            this.httpClient = HttpClients.createDefault();
        }

        initializeHttpContext(false);
    }

    @Override
    public void close() {
        // A failure while closing is logged, not thrown, so try-with-resources callers never see
        // it.
        if (httpClient != null) {
            try {
                httpClient.close();
            } catch (IOException ex) {
                logger.log(Level.SEVERE, "Problem closing HTTP client: " + ex.getMessage(), ex);
            }
        }
        // Dropping the context discards all cookies; a later request would start a new context
        // with an empty cookie store.
        httpClientContext = null;
    }

    /**
     * Needs open() first, since the cookie store lives in the context. The cookie gets a fixed
     * domain with a leading dot and path "/", so it is sent on every path of that domain and its
     * subdomains.
     */
    public void addCookie(String name, String value) {
        CookieStore cookieStore = httpClientContext.getCookieStore();
        final BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setDomain(".allstate.com");
        cookie.setPath("/");
        cookieStore.addCookie(cookie);
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isPreProduction() {
        return preProduction;
    }

    public void setPreProduction(boolean preProduction) {
        this.preProduction = preProduction;
    }

    private void initializeHttpContext(boolean newSession) {

        // Keeps the existing context, and with it the cookies, unless none exists or a new session
        // is asked for.
        if (httpClientContext == null || newSession) {
            CookieStore cookieStore = new BasicCookieStore();

            httpClientContext = HttpClientContext.create();
            httpClientContext.setCookieStore(cookieStore);

            // The library may follow redirects on its own under these settings; followRedirects
            // handles any 302 that still reaches the caller.
            RequestConfig requestConfig = RequestConfig.custom()
                    .setCircularRedirectsAllowed(true)
                    .setRedirectsEnabled(true)
                    .setStaleConnectionCheckEnabled(true)
                    .setCookieSpec(CookieSpecs.BEST_MATCH)
                    .setConnectTimeout((int) TIMEOUT_MILLIS)
                    .setSocketTimeout((int) TIMEOUT_MILLIS)
                    .build();
            httpClientContext.setRequestConfig(requestConfig);
        }
    }

    /**
     * Makes sure a context exists, sends the request with the shared context and logs both ends at
     * INFO. The caller owns the returned response and must close it.
     */
    public CloseableHttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
        initializeHttpContext(false);
        logger.log(Level.INFO, "request = {0}", request.toString());
        CloseableHttpResponse response = httpClient.execute(request, httpClientContext);
        logger.log(Level.INFO, "response = {0}", response.toString());
        return response;
    }

    public CloseableHttpResponse followRedirects(HttpUriRequest request) throws IOException, ClientProtocolException, AllianceException {
        return followRedirects(request, null);
    }
    
    /**
     * Sends the request and, while the answer is a 302 with a nonempty location, requests that
     * location with GET. The last response is returned open for the caller to close; intermediate
     * bodies are consumed first.
     */
    public CloseableHttpResponse followRedirects(HttpUriRequest request, String overrideAgentNumber) throws IOException, ClientProtocolException, AllianceException {
        initializeHttpContext(false);
        logger.log(Level.INFO, "request = {0}", request.toString());
        CloseableHttpResponse response = httpClient.execute(request, httpClientContext);        
        logger.log(Level.INFO, "response = {0}", response.toString());
        
        int status = response.getStatusLine().getStatusCode();
        // Only 302 is handled here; other status codes, including other redirects, end the loop
        // and are returned as they are.
        while (status == HttpStatus.SC_MOVED_TEMPORARILY) {
            Header location = response.getFirstHeader("location");
            if (location != null) {              
                if (!location.getValue().isEmpty()) {
                    URI redirectUri;
                    try {
                        // Spaces are encoded because the URI constructor rejects them in a raw
                        // location.
                        String target = location.getValue().replaceAll(" ", "%20");                        
                        
                        // Closes the response before throwing, since the caller never receives it.
                        if (target.contains("SessionTimeoutError.jsp")) {
                            response.close();
                            throw new MidstreamUnauthorizedException("Alliance redirected to SessionTimeoutError.jsp");
                        }
                        
                        // Replaces the value of the AgentNumber parameter when another parameter
                        // follows it. For example "/p?a=1&AgentNumber=123&b=2" with override 999
                        // becomes "/p?a=1&AgentNumber=999&b=2"; when AgentNumber is the last
                        // parameter there is no '&' after it and the target is left unchanged.
                        if (overrideAgentNumber != null && !overrideAgentNumber.isEmpty()) {
                            int start = target.indexOf("AgentNumber=");
                            if (start > 0) {
                                int stop = target.indexOf("&", start);
                                if (stop > 0) {
                                    logger.log(Level.INFO, "Overriding agent number with {0}", overrideAgentNumber);
                                    String temp = target.substring(0, start);
                                    temp = temp.concat("AgentNumber=").concat(overrideAgentNumber);
                                    temp = temp.concat(target.substring(stop));
                                    target = temp;
                                }
                            } else {
                                logger.log(Level.FINE, "No AgentNumber parameter in {0}", target);
                            }
                        }
                        
                        redirectUri = new URI(target);
                    } catch (URISyntaxException ex) {
                        throw new IllegalStateException("Unable to construct location uri", ex);
                    }

                    // Reads out the previous body so its connection is released before the next
                    // request goes out.
                    EntityUtils.consumeQuietly(response.getEntity());
                    HttpGet get = new HttpGet(redirectUri);

                    // pause 3 seconds when the original request went to the EAIServlet
                    if (request.getURI().toASCIIString().contains("EAIServlet")) {
                        // The check reads the first request's URI, which does not change in the
                        // loop, so every hop of such a chain waits.
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException ex) {
                            // Restores the interrupt flag and carries on with the redirect without
                            // finishing the pause.
                            Thread.currentThread().interrupt();
                        }
                    }

                    response = execute(get);
                    status = response.getStatusLine().getStatusCode();
                } else {
                    // A 302 with an empty or missing location is returned to the caller as it is.
                    break;
                }
            } else {
                break;
            }
        }

        return response;
    }

    /**
     * Gives the absolute URI of the last request the library recorded in the context, so after
     * redirects it is the final hop. Returns null before open(), after close() or before any
     * request.
     */
    public URI getCurrentLocation() {
        URI location = null;
        if (httpClientContext != null) {
            Object object = httpClientContext.getAttribute("http.request");
            if (object instanceof HttpRequestWrapper) {
                location = getCurrentLocation((HttpRequestWrapper)object);
            } else {
                location = getCurrentLocation((BasicHttpRequest) object);
            }            
        }
        return location;
    }

    private URI getCurrentLocation(BasicHttpRequest req) {
        URI location = null;

        if (req != null) {
            HttpHost host = (HttpHost) httpClientContext.getAttribute("http.target_host");
            try {

                location = new URI(req.getRequestLine().getUri());
                if (!location.isAbsolute()) {
                    location = new URI(host.toURI() + req.getRequestLine().getUri());
                }
            } catch (URISyntaxException ex) {
                throw new IllegalStateException("Unable to construct URI for [" + host.toString() + "] [" + req.getRequestLine().getUri() + "]");
            }
        }

        return location;
    }

    private URI getCurrentLocation(HttpRequestWrapper req) {
        URI location = null;

        if (req != null) {
            HttpHost host = (HttpHost) httpClientContext.getAttribute("http.target_host");
            try {

                location = req.getURI();
                if (!location.isAbsolute()) {
                    location = new URI(host.toURI() + req.getURI().toString());
                }
            } catch (URISyntaxException ex) {
                throw new IllegalStateException("Unable to construct URI for [" + host.toString() + "] [" + req.getURI().toString() + "]");
            }
        }

        return location;
    }

    /**
     * Needs a request to have been sent, since the target host is read from the context.
     */
    public URI getCurrentHost() {
        URI hostURI = null;
        if (httpClientContext != null) {
            HttpHost host = (HttpHost) httpClientContext.getAttribute("http.target_host");
            try {
                hostURI = new URI(host.toURI());
            } catch (URISyntaxException ex) {
                throw new IllegalStateException("Unable to construct URI for [" + host.toString() + "]");
            }
        }
        return hostURI;
    }

    public URI buildAbsoluteURI(URI relative) {
        if (relative == null) {
            throw new IllegalArgumentException("relative is null");
        }
        URI location = relative;
        if (!location.isAbsolute()) {
            HttpHost host = (HttpHost) httpClientContext.getAttribute("http.target_host");
            try {
                location = new URI(host.toURI() + relative.toString());
            } catch (URISyntaxException ex) {
                throw new IllegalStateException("Unable to construct URI for [" + host.toString() + "] [" + httpClientContext.getAttribute("http.request").toString() + "]");
            }
        }
        return location;
    }

    /**
     * Parses the string first; a syntax error there becomes IllegalArgumentException, while a
     * failure to join becomes IllegalStateException.
     */
    public URI buildAbsoluteURI(String relative) {
        if (relative == null) {
            throw new IllegalArgumentException("relative is null");
        }
        try {
            return buildAbsoluteURI(new URI(relative));
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Unable to create URI from [" + relative + "]");
        }
    }
}
