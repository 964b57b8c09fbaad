/*
 * Loads a building record over HTTP, fills in fields from the parcel, asks a reload endpoint for
 * assumed values and merges them in, then posts the record back. The execute method runs retrieve,
 * applyParcelCharacteristics, refreshAssumptions and save in that order. All four steps share the
 * json field as running state, each one reading what the previous step left there. Every HTTP step
 * maps status 401 to InvalidCredentialsException and any other non-200 status to
 * AllianceException.
 */
package com.brirerel.insurance.alliance.home.rct;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.brirerel.data.property.ImprovementType;
import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.JacksonFactory;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

class RCTBuilding {

   /**
    * Holds navigation for routing get and post.
    */
   private RCTNavigation navigation;
   /**
    * The parcel is read only by applyParcelCharacteristics and the two mapping helpers getStyleId
    * and getStories. Its year built, living area, stories and improvement type feed the section
    * fields.
    */
   private Parcel parcel;

   /**
    * Running json representation of the building.
    */
   private String json;

   /**
    * Stores both collaborators without checking them; nothing is fetched until execute is called.
    */
   public RCTBuilding(RCTNavigation navigation, Parcel parcel) {
      this.navigation = navigation;
      this.parcel = parcel;
   }

   /**
    * The order is required. Retrieve sets json, and applyParcelCharacteristics replaces it with
    * the unwrapped inner building object. RefreshAssumptions posts that object and merges the
    * reply, and save posts the merged result. Any failing step throws, so the later steps,
    * including the save, do not run.
    */
   public void execute(AllianceClient allianceClient) throws IOException, AllianceException {
      retrieve(allianceClient);
      applyParcelCharacteristics();
      refreshAssumptions(allianceClient);
      save(allianceClient);
   }

   /**
    * Retrieves the primary building json and stores it as the running json.
    *
    * @param allianceClient
    */
   private void retrieve(AllianceClient allianceClient) throws IOException, AllianceException {
      try {
         // This is the same relative URI that save uses; here it is read with GET, and later it is
         // written with POST.
         final URI uri = allianceClient.buildAbsoluteURI(navigation.getAddPrimaryBuildingURI());
         final HttpGet httpGet = new HttpGet(uri);
         httpGet.setHeader("Accept", "*/*");
         httpGet.setHeader("X-Requested-With", "XMLHttpRequest");
         httpGet.setHeader("Accept-Language", "en-US");
         try (final CloseableHttpResponse response = allianceClient.followRedirects(httpGet)) {
            final int status = response.getStatusLine().getStatusCode();
            // The body is consumed before throwing so the connection is released back to the
            // client. This keeps the 401 case distinct from other non-200 statuses, which raise
            // AllianceException instead.
            if (status == 401) {
               EntityUtils.consume(response.getEntity());
               throw new InvalidCredentialsException("POST on " + uri.toString() + " received unexpected status [" + status + "]");
            } else if (status != 200) {
               EntityUtils.consumeQuietly(response.getEntity());
               throw new AllianceException("GET on " + uri.toString() + " received unexpected status [" + status + "]");
            }
            // The whole response body is kept as text. It is expected to hold a "data" field whose
            // value is itself a JSON string, which applyParcelCharacteristics unwraps.
            json = EntityUtils.toString(response.getEntity());
         }
      } catch (UnsupportedEncodingException e) {
         throw new AllianceException(e);
      }
   }

   /**
    * Posts the running json to reload the assumptions and merges the returned
    * assumptions into the running json.
    *
    * @param allianceClient
    * @throws AllianceException
    */
   private void refreshAssumptions(AllianceClient allianceClient) throws AllianceException, IOException {
      try {
         final URI uri = allianceClient.buildAbsoluteURI(navigation.getReloadAssumptionsURI());
         final HttpPost httpPost = new HttpPost(uri);
         httpPost.addHeader("Accept", "*/*");
         httpPost.addHeader("X-Requested-With", "XMLHttpRequest");

         List<NameValuePair> formParams = new ArrayList<>();
         // The running json travels as a single form-url-encoded field named building; save sends
         // it the same way.
         formParams.add(new BasicNameValuePair("building", this.json));

         final UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(formParams);
         httpPost.setEntity(formEntity);
         try (final CloseableHttpResponse response = allianceClient.followRedirects(httpPost)) {
            final int status = response.getStatusLine().getStatusCode();
            // Only a 200 body is parsed. ApplyAssumptions throws IOException when the reply's
            // isSuccessResult is not true, and that exception propagates out of execute.
            if (status == 200) {

               String result = EntityUtils.toString(response.getEntity());
               JsonNode parsedResult = JacksonFactory.build().readTree(result);
               applyAssumptions(parsedResult);
            } else if (status == 401) {
               EntityUtils.consume(response.getEntity());
               throw new InvalidCredentialsException("POST on " + uri.toString() + " received unexpected status [" + status + "]");
            } else {
               EntityUtils.consumeQuietly(response.getEntity());
               throw new AllianceException("POST on " + uri.toString() + " received unexpected status [" + status + "]");
            }
         }
      } catch (UnsupportedEncodingException e) {
         throw new AllianceException(e);
      }
   }

   /**
    * Copies the first FoundationType value from the assumption section and tags it with prefix
    * "Sections[0]". It wraps that value in a fresh object whose Values array holds just that one
    * entry. An absent field or an empty Values array yields an empty object. The tagged node is
    * the same instance as in the assumption tree, so the prefix is written there as well.
    */
   private ObjectNode getFoundationType(JsonNode section) {
      JsonNode foundationType = section.get("FoundationType");
      if (foundationType != null) {
         ArrayNode values = getArray(foundationType, "Values");
         if (values.size() > 0) {
            ObjectNode result = JacksonFactory.build().createObjectNode();
            ArrayNode array = JacksonFactory.build().createArrayNode();
            ObjectNode value = (ObjectNode) values.get(0);
            value.put("prefix", "Sections[0]");
            array.add(value);
            result.replace("Values", array);
            return result;
         }
      }
      return JacksonFactory.build().createObjectNode();
   }

   /**
    * Builds the same shape as getFoundationType, but from FoundationMaterials.
    */
   private ObjectNode getFoundationMaterials(JsonNode section) {
      JsonNode foundationMaterials = section.get("FoundationMaterials");
      if (foundationMaterials != null) {
         ArrayNode values = getArray(foundationMaterials, "Values");
         if (values.size() > 0) {
            ObjectNode result = JacksonFactory.build().createObjectNode();
            ArrayNode array = JacksonFactory.build().createArrayNode();
            ObjectNode value = (ObjectNode) values.get(0);
            value.put("prefix", "Sections[0]");
            array.add(value);
            result.replace("Values", array);
            return result;
         }
      }
      return JacksonFactory.build().createObjectNode();
   }

   /**
    * Builds the same shape as getFoundationType, but from BasementFinish.
    */
   private ObjectNode getBasementFinish(JsonNode section) {
      JsonNode basementFinish = section.get("BasementFinish");
      if (basementFinish != null) {
         ArrayNode values = getArray(basementFinish, "Values");
         if (values.size() > 0) {
            ObjectNode result = JacksonFactory.build().createObjectNode();
            ArrayNode array = JacksonFactory.build().createArrayNode();
            ObjectNode value = (ObjectNode) values.get(0);
            value.put("prefix", "Sections[0]");
            array.add(value);
            result.replace("Values", array);
            return result;
         }
      }
      return JacksonFactory.build().createObjectNode();
   }

   /**
    * Unlike the other three helpers, this returns the first BasementStairs value itself with the
    * prefix added, rather than wrapping it in a Values array.
    */
   private JsonNode getBasementStairs(JsonNode section) {
      JsonNode basementStairs = section.get("BasementStairs");
      if (basementStairs != null) {
         ArrayNode values = getArray(basementStairs, "Values");
         if (values.size() > 0) {
            ObjectNode result = (ObjectNode) values.get(0);
            result.put("prefix", "Sections[0]");
            return result;
         }
      }
      return JacksonFactory.build().createObjectNode();
   }

   /**
    * Returns a new empty array when the field is missing or is not an array, so callers can check
    * the size without testing for null.
    */
   private ArrayNode getArray(JsonNode node, String field) {
      JsonNode result = node.get(field);
      if (result != null && result.isArray()) {
         return (ArrayNode) result;
      }
      return JacksonFactory.build().createArrayNode();
   }

   /**
    * Only a real boolean true passes. A missing field, the string "true", or false all fail the
    * check.
    */
   private boolean isValidAssumptions(JsonNode node) {
      JsonNode value = node.get("isSuccessResult");
      return value != null
            && value.isBoolean()
            && value.booleanValue();
   }

   /**
    * Handles two shapes. The reload reply nests sections under data.building.Sections, while the
    * unwrapped building object has Sections at the top level. Only the first section is used. A
    * missing or empty array yields a new empty object that is not attached to the input tree.
    */
   private ObjectNode getSectionNode(JsonNode node) {
      ObjectNode section = null;

      JsonNode data = node.get("data");
      if (data != null) {
         JsonNode building = data.get("building");
         if (building != null) {
            JsonNode sections = building.get("Sections");
            if (sections != null && sections.isArray()) {
               section = (ObjectNode) ((ArrayNode) sections).get(0);
            }
         }
      } else {
         JsonNode sections = node.get("Sections");
         if (sections != null && sections.isArray()) {
            section = (ObjectNode) ((ArrayNode) sections).get(0);
         }
      }
      return section == null 
            ? JacksonFactory.build().createObjectNode() 
            : section;
   }

   /**
    * The merge rules differ per field. FoundationType and FoundationMaterials are filled only when
    * the building lacks populated Values. BasementStairs is copied only when the assumptions have
    * it and the building does not. BasementFinish is overwritten whenever the assumptions provide
    * it, even if the building already has one.
    */
   private void applyAssumptions(JsonNode assumptions) throws IOException {
      if (!isValidAssumptions(assumptions)) {
         throw new IOException("Unable to retrieve assumptions for parcel.");
      }

      JsonNode assumptionSection = getSectionNode(assumptions);

      // The running json is reparsed so the edits land in a tree that is serialized back at the
      // end; section points into this tree.
      JsonNode building = JacksonFactory.build().readTree(json);
      ObjectNode section = getSectionNode(building);

      if (!hasFoundationType(section)) {
         section.replace("FoundationType", getFoundationType(assumptionSection));
      }
      if (!hasFoundationMaterials(section)) {
         section.replace("FoundationMaterials", getFoundationMaterials(assumptionSection));
      }
      if (hasBasementStairs(assumptionSection) && !hasBasementStairs(section)) {
         section.replace("BasementStairs", getBasementStairs(assumptionSection));
      }
      if (hasBasementFinish(assumptionSection)) {
         section.replace("BasementFinish", getBasementFinish(assumptionSection));
      }
      json = JacksonFactory.build().writeValueAsString(building);

   }
   

   /**
    * Returns true when the named field exists and its Values array has at least one entry. A
    * Values field that is not an array counts as empty.
    */
   private boolean hasPopulatedValuesArray(JsonNode section, String name) {
      boolean found = false;
      JsonNode node = section.get(name);
      if (node != null){
         ArrayNode values = getArray(node, "Values");
         if (values != null && values.size() > 0){
            found = true;
         }
      }
      return found;
   }
   
   private boolean hasBasementFinish(JsonNode section) {
      return hasPopulatedValuesArray(section, "BasementFinish");
   }

   private boolean hasFoundationMaterials(JsonNode section) {
      return hasPopulatedValuesArray(section, "FoundationMaterials");
   }

   private boolean hasFoundationType(JsonNode section) {
      return hasPopulatedValuesArray(section, "FoundationType");
   }

   private boolean hasBasementStairs(JsonNode section) {
      return hasPopulatedValuesArray(section, "BasementStairs");
   }


   /**
    * Posts the merged building to the same URI that retrieve read from.
    */
   private void save(AllianceClient allianceClient) throws AllianceException, IOException {
      try {
         final URI uri = allianceClient.buildAbsoluteURI(navigation.getAddPrimaryBuildingURI());
         final HttpPost httpPost = new HttpPost(uri);
         httpPost.addHeader("Accept", "*/*");
         httpPost.addHeader("X-Requested-With", "XMLHttpRequest");

         List<NameValuePair> formParams = new ArrayList<>();
         formParams.add(new BasicNameValuePair("building", this.json));

         final UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(formParams);
         httpPost.setEntity(formEntity);

         try (final CloseableHttpResponse response = allianceClient.followRedirects(httpPost)) {
            final int status = response.getStatusLine().getStatusCode();
            if (status == 200) {
               // This local variable shadows the field, so the running json is left exactly as it
               // was posted.
               String json = EntityUtils.toString(response.getEntity());
               JsonNode node = JacksonFactory.build().readTree(json);
               if (node != null) {
                  JsonNode success = node.get("isSuccessResult");
                  // A 200 reply is rejected only when isSuccessResult is explicitly false. A
                  // missing or non-boolean flag is treated as success.
                  if (success != null && success.isBoolean() && !success.booleanValue()) {
                     throw new AllianceException("Saving the initial RCT Building was not successful: " + json);
                  }
               }
            } else if (status == 401) {
               EntityUtils.consume(response.getEntity());
               throw new InvalidCredentialsException("POST on " + uri.toString() + " received unexpected status [" + status + "]");
            } else {
               EntityUtils.consumeQuietly(response.getEntity());
               throw new AllianceException("POST on " + uri.toString() + " received unexpected status [" + status + "]");
            }
         }
      } catch (UnsupportedEncodingException e) {
         throw new AllianceException(e);
      }
   }

   private void applyParcelCharacteristics() throws AllianceException {
      try {

         // The response is parsed twice: first the outer response, then the text of its data
         // field, which holds the building as an escaped JSON string. After this method succeeds,
         // json holds only the inner object.
         JsonNode current = JacksonFactory.build().readTree(json);
         final ObjectMapper jackson = new ObjectMapper();
         final ObjectNode dataNode = (ObjectNode) jackson.readTree(current.get("data").textValue());

         // These three fields are always overwritten, unlike the section fields below, which are
         // only filled when empty.
         setValue(dataNode, "NumberOfFamilies", "1");
         setValue(dataNode, "SiteAccessId", 9);
         setValue(dataNode, "StyleId", getStyleId(parcel));

         ArrayNode sections = (ArrayNode) dataNode.get("Sections");
         ObjectNode section = null;
         // An empty Sections array gets a new section so the values below have somewhere to go.
         if (sections.size() == 0) {
            section = jackson.createObjectNode();
            sections.add(section);
         } else {
            section = (ObjectNode) sections.get(0);
         }

         // section value updates        
         setDefaultValue(section, "YearBuilt", "" + parcel.getYearBuilt());
         setDefaultValue(section, "LivingArea", "" + parcel.getLivingSqft());
         setDefaultValue(section, "FinishedLivingArea", "" + parcel.getLivingSqft());
         setDefaultValue(section, "PerimeterChoice", "2");
         // NumberOfStories is always replaced by the bucketed value from getStories and stored as
         // a number, whereas the defaulted section fields are strings.
         setValue(section, "NumberOfStories", getStories(parcel));

         // Years before 1940 select vintage "3" and all later years select "1"; for example, 1939
         // gives "3" and 1940 gives "1".
         if (parcel.getYearBuilt() < 1940) {
            setValue(section, "StandardVintageTypeId", "3");
         } else {
            setValue(section, "StandardVintageTypeId", "1");
         }

         // DataNode is serialized rather than current, so the outer wrapper from retrieve is
         // dropped from the running json.
         json = jackson.writeValueAsString(dataNode);
      } catch (IOException e) {
         // The message carries this.json, which still holds the raw retrieved text because the
         // assignment above is skipped on failure.
         throw new AllianceException("Unable to applyParcelCharacteristics AddBuildingRequest JSON for building: " + this.json);
      }

   }

   /**
    * A field counts as unset when it is absent, null, not a text node, or an empty string. Because
    * textValue is null for numbers, a numeric YearBuilt such as 1985 is replaced by the parcel's
    * string value.
    */
   private void setDefaultValue(ObjectNode node, String field, String defaultValue) {
      JsonNode value = node.get(field);
      if (value == null
            || value.textValue() == null
            || value.textValue().isEmpty()) {
         node.put(field, defaultValue);
      }
   }

   /**
    * The three overloads write a text, int or float node, so the stored JSON type follows the type
    * of the argument.
    */
   private void setValue(ObjectNode node, String field, String value) {
      node.put(field, value);
   }

   private void setValue(ObjectNode node, String field, int value) {
      node.put(field, value);
   }

   private void setValue(ObjectNode node, String field, float value) {
      node.put(field, value);
   }

   /**
    * Improvement type takes priority over stories: a townhouse gives 27 and a co-op gives 30,
    * whatever the stories. Otherwise stories map by threshold: 3 or more gives 5, 2.5 gives 4, 2
    * gives 3, 1.5 gives 2, and anything lower, including 0, gives 1. For example, 2.7 stories
    * yields 4.
    */
   private int getStyleId(Parcel parcel) {
      int style = 1;
      if (parcel.getImprovementType() == ImprovementType.TOWNHOUSE) {
         style = 27;
      } else if (parcel.getImprovementType() == ImprovementType.COOP) {
         style = 30;
      } else if (parcel.getStories() >= 3f) {
         style = 5;
      } else if (parcel.getStories() >= 2.5) {
         style = 4;
      } else if (parcel.getStories() >= 2.f) {
         style = 3;
      } else if (parcel.getStories() >= 1.5) {
         style = 2;
      }
      return style;
   }

   /**
    * Rounds the parcel's stories down to the nearest of 1, 1.5, 2, 2.5 or 3, so 2.7 becomes 2.5
    * and 4 becomes 3. A townhouse reported at 1 story or less is then raised to 2.
    */
   private float getStories(Parcel parcel) {
      float stories = 1f;
      if (parcel.getStories() >= 3f) {
         stories = 3.f;
      } else if (parcel.getStories() >= 2.5) {
         stories = 2.5f;
      } else if (parcel.getStories() >= 2.f) {
         stories = 2.f;
      } else if (parcel.getStories() >= 1.5) {
         stories = 1.5f;
      }

      if (parcel.getImprovementType() == ImprovementType.TOWNHOUSE
            && parcel.getStories() <= 1.f) {
         stories = 2.f;
      }
      return stories;
   }

}
