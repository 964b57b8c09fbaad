/*
 * Asks the service whether a client version is still accepted, with retries. verify checks the
 * version, stores it and the PC name in fields, then passes this object to the retryer, which runs
 * call up to four times. call sends a GET to the verify resource with version and pcName as query
 * parameters and maps the status to true, false or an exception. verify then converts the
 * retryer's failures into ServiceException or NotAuthorizedException.
 */
package com.brirerel.bluebridge.service.client;

import com.github.rholder.retry.RetryException;
import com.github.rholder.retry.Retryer;
import com.github.rholder.retry.RetryerBuilder;
import com.github.rholder.retry.StopStrategies;
import com.github.rholder.retry.WaitStrategies;
import com.google.common.base.Predicates;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class VersionVerifier implements Callable<Boolean>{
    
    private final Retryer<Boolean> retryer;
    private final CloseableHttpClient http;
    private final HttpClientContext ctx;
    private final URI uri;
    /**
     * version and pcName are read by call; verify overwrites both before each run, so the setters
     * matter only when call is invoked directly.
     */
    private String version;
    private String pcName;
    
    public VersionVerifier(CloseableHttpClient client, HttpClientContext ctx,
            String url) 
    {
        Objects.requireNonNull(client);
        Objects.requireNonNull(ctx);
        Objects.requireNonNull(url);
        
        this.http = client;
        this.ctx = ctx;
        try {
            // The base url must end with a slash for "verify" to form its own path segment; a
            // malformed result fails construction with IllegalArgumentException.
            this.uri = new URI(url.concat("verify"));
        } 
        catch (URISyntaxException ex) {
            throw new IllegalArgumentException(ex);
        }
        
        // Same policy as the progress client: it retries on null, ServiceException or runtime
        // exceptions, waits 2, 4 and 8 seconds (capped at 5 minutes), and stops after four
        // attempts.
        this.retryer = RetryerBuilder.<Boolean>newBuilder()
            .retryIfResult(Predicates.isNull())
            .retryIfExceptionOfType(ServiceException.class)
            .retryIfRuntimeException()
            .withWaitStrategy(WaitStrategies.exponentialWait(
                1000, 5, TimeUnit.MINUTES))
            .withStopStrategy(StopStrategies.stopAfterAttempt(4))
            .build();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        Objects.requireNonNull(version);
        if (version.isEmpty()) {
            throw new IllegalArgumentException("empty version");
        }
        
        this.version = version;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }
    
    public boolean verify(String version, String pcName) 
            throws ServiceException, NotAuthorizedException
    {
        Objects.requireNonNull(version);
        if (version.isEmpty()) {
            throw new IllegalArgumentException("empty version");
        }
        
        this.version = version;
        this.pcName = pcName;
        
        try {
            return retryer.call(this);
        } 
        catch (RetryException ex) {
            // All four attempts failed; the cause is the last exception thrown, or null if the
            // last attempt returned a null result.
            throw new ServiceException("Failed after " 
        		+ ex.getNumberOfFailedAttempts() + " attempts.", 
        		ex.getCause()
            );
        } 
        catch (ExecutionException ex) {
            // A non-retried exception from call arrives wrapped, and unwrapping it by type keeps
            // the declared exception types for callers.
            if (ex.getCause() instanceof NotAuthorizedException) {
                throw new NotAuthorizedException(ex.getCause());
            }
            else if (ex.getCause() instanceof ServiceException) {
                throw new ServiceException(ex.getCause());
            }
            
            throw new ServiceException("Failed " + ex.getMessage(),
                    ex.getCause());
        }
    }

    @Override
    public Boolean call() throws Exception {
        boolean result = true;
        CloseableHttpResponse response = null;
        
        try {
            URIBuilder builder = new URIBuilder(uri);          
            builder.addParameter("version", version);
            builder.addParameter("pcName", pcName);
            HttpGet request = new HttpGet(builder.build());
            response = http.execute(request, ctx);
            
            int status = response.getStatusLine().getStatusCode();
            // Only 200 (true) and 403 (false) return a result, and neither is retried; 404 and any
            // other unexpected status throw ServiceException, so they are retried up to the
            // attempt limit.
            switch (status) {
                case 200:
                    // version verified ok
                    break;
                case 401:
                	throw new NotAuthorizedException();
                case 403:
                	// version too old
                	result = false;
                	break;
                case 404:
                    throw new ServiceException("Service offline.");
                default:
                	throw new ServiceException(
	                    "Unexpected response from BlueBridge service [" + 
	                    status + "]"
	                );
            }
            
        }
        catch (URISyntaxException ex) {
            throw new ServiceException("Problem creating BlueBridge "
                + "service request.", ex);
        }
        catch (IOException ex) {
            throw new ServiceException("Problem communicating with the "
                    + "BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                // The response body is never read, only drained so that the connection can be
                // reused before closing.
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }
        
        return result;
    }
}
