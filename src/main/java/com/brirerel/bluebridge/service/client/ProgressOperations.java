/*
 * Fetches a quote task's progress from the service with retries. retrieve stores the order id in a
 * field and hands this object to the retryer, which runs call one or more times. Each call issues
 * a GET, maps a 401 to NotAuthorizedException and other failures to ServiceException, and parses
 * the JSON body into a QuoteTaskProgress.
 */
package com.brirerel.bluebridge.service.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.rholder.retry.RetryException;
import com.github.rholder.retry.Retryer;
import com.github.rholder.retry.RetryerBuilder;
import com.github.rholder.retry.StopStrategies;
import com.github.rholder.retry.WaitStrategies;
import com.google.common.base.Predicates;
import com.brirerel.bluebridge.status.QuoteTaskProgress;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class ProgressOperations implements Callable<QuoteTaskProgress>{
    
    private final Retryer<QuoteTaskProgress> retryer;
    private final CloseableHttpClient http;
    private final HttpClientContext ctx;
    private final ObjectMapper jackson;
    private final String url;
    /**
     * Written by retrieve just before the retryer runs and read by call, so one instance should
     * serve one lookup at a time.
     */
    private long orderId;
    
    public ProgressOperations(CloseableHttpClient client, HttpClientContext ctx,
            String url, ObjectMapper jackson) 
    {
        Objects.requireNonNull(client);
        Objects.requireNonNull(ctx);
        Objects.requireNonNull(url);
        Objects.requireNonNull(jackson);
        
        this.http = client;
        this.ctx = ctx;
        this.jackson = jackson;
        this.url = url;
        
        // Retries on a null result, a ServiceException or any runtime exception. The wait is 1000
        // ms times 2 to the attempt number, capped at 5 minutes, giving 2, 4 and 8 seconds across
        // four attempts.
        this.retryer = RetryerBuilder.<QuoteTaskProgress>newBuilder()
            .retryIfResult(Predicates.isNull())
            .retryIfExceptionOfType(ServiceException.class)
            .retryIfRuntimeException()
            .withWaitStrategy(WaitStrategies.exponentialWait(
                1000, 5, TimeUnit.MINUTES))
            .withStopStrategy(StopStrategies.stopAfterAttempt(4))
            .build();
    }
    
    public QuoteTaskProgress retrieve(Long orderId) 
            throws ServiceException, NotAuthorizedException
    {
        Objects.requireNonNull(orderId);
        
        this.orderId = orderId;
        
        try {
            return retryer.call(this);
        } 
        catch (RetryException ex) {
            // Raised once all four attempts fail; its cause is the last attempt's exception, or
            // null if that attempt returned null.
            throw new ServiceException(
                    "Failed after " + ex.getNumberOfFailedAttempts() 
                    + " attempts.", ex.getCause()
            );
        } 
        catch (ExecutionException ex) {
            // An exception the retryer does not retry arrives wrapped, and it is rewrapped by type
            // so callers see only the two declared exceptions.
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
    public QuoteTaskProgress call() throws Exception {
        QuoteTaskProgress progress = null;
        CloseableHttpResponse response = null;
        try {
            // url must end with a slash: a base of "svc/" and order 42 give "svc/progress/42".
            URIBuilder builder = new URIBuilder(url.concat("progress/").
                concat("" + orderId));
            HttpGet request = new HttpGet(builder.build());
            request.addHeader("Accept", "application/json");
            response = http.execute(request, ctx);
            
            int status = response.getStatusLine().getStatusCode();
            if (status == 401) {
                throw new NotAuthorizedException();
            }
            
            if (status != 200) {
                throw new ServiceException(
                    "Unexpected response from BlueBridge service [" + 
                    status + "]"
                );
            }
            
            HttpEntity entity = response.getEntity();
            String json = EntityUtils.toString(entity);
            // Jackson parse errors are IOExceptions and become ServiceExceptions below, so a
            // malformed body is retried; a body of JSON null yields null, which is also retried.
            progress = jackson.readValue(json, QuoteTaskProgress.class);
        }
        catch (URISyntaxException | IOException ex) {
            throw new ServiceException("Problem communicating with the "
                    + "BlueBridge service.", ex);
        }
        finally {
            if (response != null) {
                // Draining the entity before closing lets the connection be reused, and this runs
                // on success and on failure alike.
                EntityUtils.consumeQuietly(response.getEntity());
                response.close();
            }
        }
        return progress;
    }
}
