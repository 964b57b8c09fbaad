/*
 * Reads an HTTP response body in one of three ways: parsed into a jsoup Document, copied to a temp
 * file, or written to the log as text. Each method consumes the entity in a finally block, so the
 * connection can be reused even when reading fails, and afterwards the body cannot be read again.
 * None of them closes the response itself; LoginHandler, for example, closes it with
 * try-with-resources.
 */
package com.brirerel.insurance.alliance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Utility methods for dealing with Responses
 */
public class ResponseUtils {
    private static final Logger logger = Logger.getLogger(ResponseUtils.class.getName());
    /**
     * Convert the HttpEntity to a Document. Does not close the request nor the
     * response.
     */
    public static Document parsePage(HttpResponse response, String baseUri)
            throws IOException {
        // Stays null when the response or its entity is null; callers use that null to mean there
        // was no page.
        Document page = null;

        if (response != null) {
            HttpEntity entity = response.getEntity();

            try {
                if (entity != null) {
                    // A null charset makes jsoup detect the encoding from a BOM or meta tag,
                    // falling back to UTF-8; baseUri is used to resolve relative links.
                    page = Jsoup.parse(entity.getContent(), null, baseUri);
                }
            } finally {
                EntityUtils.consumeQuietly(entity);
            }
        }
        return page;
    }
    
    public static File saveResponseEntity(HttpResponse response) throws IOException
    {
        // Created before the response is checked, so a null response or entity still yields an
        // empty file; deleteOnExit removes it only when the JVM exits normally.
        File file = File.createTempFile("ResponseUtils.", ".tmp");
        file.deleteOnExit();
        
        if (response != null) {
            HttpEntity entity = response.getEntity();
            try {
                if (entity != null) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // copyLarge streams the body, so even bodies larger than 2 GB are copied
                        // without being held in memory.
                        IOUtils.copyLarge(entity.getContent(), out);
                    }
                }
            } finally {
                EntityUtils.consumeQuietly(entity);
            }
        }
        return file;
    }
    
    public static void logResponseEntity(String name, HttpResponse response) throws IOException{
        if (response != null) {
            HttpEntity entity = response.getEntity();
            try {
                if (entity != null) {
                    logger.info("-----------------------------");
                    logger.info("name: " + name);
                    logger.info("----------------------------->");
                    // The whole body is read into one string as UTF-8, whatever charset the
                    // response declares.
                    logger.info(IOUtils.toString(entity.getContent(),"UTF-8"));
                    logger.info("<-----------------------------");
                }
            } finally {
                EntityUtils.consumeQuietly(entity);
            }
        }
    }
}
