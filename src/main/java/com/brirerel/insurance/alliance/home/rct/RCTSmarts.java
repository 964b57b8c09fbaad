/*
 * Fetches the RCT status JSON from one URI and keeps the flags and counts it reports. A caller
 * constructs it with the URI and then calls update, which performs the GET and fills the fields.
 * Until then, every count is zero and hasError is false. hasError reads the last parsed counts,
 * and toString serializes the whole parsed object.
 */
package com.brirerel.insurance.alliance.home.rct;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.JacksonFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.logging.Logger;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class RCTSmarts {

   private static final Logger logger = Logger.getLogger(RCTSmarts.class.getName());

   private URI uri;
   private ObjectNode jsonNode;

   private boolean success;
   private boolean error;
   private boolean validationErrors;
   private int errorCount;
   private int warningCount;
   private int infoCount;
   private int criticalErrorCount;
   private boolean missingBasementDepth;
   private boolean missingBasementLevels;
   private String sectionId;

   public RCTSmarts(URI uri) {
      this.uri = uri;
   }

   /**
    * Counts only critical errors and errors; warnings, info counts and the validation flag do not
    * affect it. For example, 0 critical errors and 2 errors gives true.
    */
   public boolean hasError() {
      return criticalErrorCount + errorCount > 0;
   }

   public void update(AllianceClient alliance) throws IOException, AllianceException {

      String json = refreshSmarts(alliance);

      // The cast fails with ClassCastException when the top-level JSON is not an object.
      jsonNode = (ObjectNode) JacksonFactory.build().readTree(json);
      JsonNode value;
      value = jsonNode.get("isSuccessResult");
      // asBoolean(false) also turns the text "true" into true, and a missing key gives false.
      success = value == null ? false : value.asBoolean(false);
      value = jsonNode.get("containsValidationErrors");
      validationErrors = value == null ? false : value.asBoolean(false);

      final JsonNode data = jsonNode.get("data");
      // Without a data object, the counts keep their current values (zero on a fresh instance) and
      // sectionId is not set.
      if (data != null) {
         errorCount = asInteger(data.get("ErrorCount"));
         warningCount = asInteger(data.get("WarningCount"));
         infoCount = asInteger(data.get("InfoCount"));
         criticalErrorCount = asInteger(data.get("CriticalErrorCount"));

         final JsonNode sections = data.get("Sections");
         // Only the first section is read, and only a positive numeric SectionID is kept. A text
         // "7" or a 0 leaves sectionId unchanged.
         if (sections != null && sections.isArray() && ((ArrayNode) sections).size() > 0) {
            final JsonNode section = ((ArrayNode) sections).get(0);
            value = section.get("SectionID");
            if (value != null && value.isNumber() && value.intValue() > 0) {
               sectionId = "" + value.intValue();
            }
         }
      }

      if (hasError()) {
         logger.warning("Some problem reported by RCT jsonNode: " + json);
      }
      
      // Both flags come from a plain substring search of the raw JSON for fixed messages,
      // independent of the parsed structure.
      this.missingBasementDepth = json.contains("Any Basement foundation (of any percent between 1 - 100) requires entry of a Basement Depth between 7 and 20 feet.");
      this.missingBasementLevels = json.contains("Any Basement foundation (of any percent between 1 - 100) requires entry of the number of Basement Levels between 1 and 2.");
   }

   /**
    * Returns the body of a 200 response. A 401 throws InvalidCredentialsException, other statuses
    * throw AllianceException, and an encoding failure is wrapped in AllianceException.
    */
   private String refreshSmarts(AllianceClient alliance) throws IOException, AllianceException {

      String json = "";
      try {
         URI target = alliance.buildAbsoluteURI(uri);
         HttpGet get = new HttpGet(target);
         get.setHeader("Accept", "application/json, text/javascript, */*; q=0.01");
         get.setHeader("X-Requested-With", "XMLHttpRequest");
         get.setHeader("Accept-Language", "en-US");
         try (CloseableHttpResponse response = alliance.followRedirects(get)) {
            final int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_UNAUTHORIZED) {
               EntityUtils.consume(response.getEntity());
               throw new InvalidCredentialsException("POST on " + target.toString() + " received unexpected status [" + status + "]");
            } else if (status != HttpStatus.SC_OK) {
               EntityUtils.consumeQuietly(response.getEntity());
               throw new AllianceException("GET on " + target.toString() + " received unexpected status [" + status + "]");
            }
            json = EntityUtils.toString(response.getEntity());
         }
      } catch (UnsupportedEncodingException ex) {
         throw new AllianceException(ex);
      }
      return json;
   }

   /**
    * Text values parse: "3" gives 3. A JSON number 3 gives 3. Null and non-numeric text give 0.
    */
   private int asInteger(JsonNode value) {
      // textValue() is null for non-text nodes such as booleans, and parseInt(null) throws
      // NumberFormatException, so those cases also give 0.
      if (value != null) {
         if (value.isNumber()) {
            return value.intValue();
         }
         try {
            return Integer.parseInt(value.textValue());
         } catch (NumberFormatException e) {
            return 0;
         }
      }
      return 0;
   }

   /**
    * Throws the unchecked IllegalStateException on serialization failure, because toString cannot
    * declare a checked exception.
    */
   @Override
   public String toString() {
      try {
         return JacksonFactory.build().writeValueAsString(jsonNode);
      } catch (JsonProcessingException ex) {
         throw new IllegalStateException(ex);
      }
   }
}
