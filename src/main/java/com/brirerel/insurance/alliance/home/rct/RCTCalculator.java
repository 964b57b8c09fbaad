/*
 * Runs a replacement-cost valuation for one home quote against the remote web application, as a
 * PageHandler started through execute. execute calls the private steps in a fixed order. First,
 * startSession posts the previous page's hidden form and builds an RCTNavigation from the returned
 * page, and every later step reads its URIs from that navigation. Next, RCTBuilding submits the
 * parcel, refreshViewPanel reads the building panel and may post material changes, and calculate
 * triggers the computation. A fresh RCTSmarts result then decides whether save is reached. The
 * getters read the navigation and panel kept in fields, so they give results only after execute
 * has passed the steps that set them.
 */
package com.brirerel.insurance.alliance.home.rct;

import com.fasterxml.jackson.databind.JsonNode;
import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.JacksonFactory;
import com.brirerel.insurance.alliance.PageHandler;
import com.brirerel.insurance.alliance.home.HomeApplicationContext;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;

/**
 * Runs the RCT valuation for a home quote.
 *
 * The session is started by resubmitting the hidden inputs of the form the
 * server sent before, overwriting only the values that really need to change.
 *
 */
public class RCTCalculator extends PageHandler<HomeApplicationContext> {

   /**
    * Held so that startSession can read the session id and current page from the context and store
    * the posted form and RCT page back into it.
    */
   private HomeApplicationContext homeContext;
   private RCTNavigation navigation;
   private Parcel parcel;
   /**
    * Replaced on each refreshSmarts call; execute examines only the instance fetched after
    * calculate.
    */
   private RCTSmarts smarts;
   private RCTBuilding building;
   /**
    * Set from the panel GET, and replaced by the server's reply whenever updateMaterials posts
    * changes, so the getters see the panel after any material update.
    */
   private ViewPanel viewPanel;
   /**
    * Stays null until save succeeds at the end of execute; any earlier failure leaves it unset.
    */
   private URI redirectUrl;

   public RCTCalculator(AllianceClient alliance) {
      super(alliance);
   }

   /**
    * Any failing step throws, which ends the run before save. The error check after calculate
    * throws AllianceException, with the serialized smarts JSON in the message, when the
    * critical-error and error counts sum above zero. The first refreshSmarts result is fetched but
    * not checked here.
    */
   @Override
   public void execute(HomeApplicationContext allianceContext) throws AllianceException, IOException {
      this.homeContext = allianceContext;
      this.parcel = allianceContext.getQuoteInput().getParcel();
      // Must run first: it creates navigation, which refreshSmarts, RCTBuilding and every later
      // request dereference.
      startSession();
      refreshSmarts();
      building = new RCTBuilding(navigation, parcel);
      building.execute(alliance);
      refreshViewPanel();
      calculate();
      // Fetched again after calculate so that the error counts reflect the computed valuation
      // rather than the state before it.
      refreshSmarts();

      if (smarts.hasError()) {
         throw new AllianceException("Unspecified RCT error :" + smarts.toString());
      }

      redirectUrl = save();
   }

   public URI getRedirectUrl() {
      return redirectUrl;
   }

   /**
    * Read from a hidden input on the RCT page, so it is null when that input was absent.
    */
   public String getValuationId() {
      return navigation.getValuationId();
   }

   public int getYearBuilt() {
      return viewPanel.getYearBuilt();
   }

   public String getRoofGeometryCode() {
      return viewPanel.getRoofGeometryCode();
   }

   public boolean hasPoolOrHotTub() {
      return viewPanel.hasPoolOrHotTub();
   }

   public boolean isPrefill() {
      return false;
   }

   /**
    * A new RCTSmarts is built on each call instead of updating the old one, so counts from an
    * earlier fetch cannot carry over.
    */
   private void refreshSmarts() throws IOException, AllianceException {
      smarts = new RCTSmarts(navigation.getRCTSmartsURI());
      smarts.update(alliance);
   }

   /**
    * Precondition: the context must hold a non-empty session id and the current page whose hidden
    * inputs form the submission. A null or empty id throws before any request is made.
    */
   private void startSession() throws AllianceException, IOException {
      String sessionId = homeContext.getSessionId();
      if (sessionId == null || sessionId.isEmpty()) {
         throw new AllianceException("No Alliance session id available");
      }

      // The session id is placed in the request path as a ;jsessionid parameter.
      URI target
              = alliance.buildAbsoluteURI("/AgentPropertyWEB/dwellingdispatch.do;jsessionid=" + sessionId);
      List<NameValuePair> entries = FormUtils.getHiddenInputsFromPage(homeContext.getCurrentPage());
      // Duplicates are dropped and the filter call removes every old 'method' pair before new ones
      // are appended. As a result, the only method values posted are the two added below.
      entries = FormUtils.dedupe(entries);
      entries = FormUtils.filter(entries, "method"); // remove all other previous 'method' entries

      // add the new method value and SAVE button name param
      entries.add(new BasicNameValuePair("method", "retrieveRCTURL"));
      // Both pairs share the name 'method', so the form carries two method values in this order.
      // The same list is stored as the latest form in the context before it is posted.
      entries.add(new BasicNameValuePair("method", "Save"));
      homeContext.setLatestForm(entries);

      Document page = postFollowRedirects(target, entries);

      // After redirects, the last path segment of the client's current location is taken as the
      // policy id. For example, a location ending in /dwelling/12345 gives 12345, and one ending
      // in '/' gives an empty string.
      final String uri = alliance.getCurrentLocation().toASCIIString();
      final int pos = uri.lastIndexOf("/");
      final String policyId = uri.substring(pos + 1).trim();

      homeContext.setRCTPage(page);
      // Built last, from the page returned by the post. It throws if that page lacks the inputs it
      // needs.
      navigation = new RCTNavigation(page, policyId);
   }

   /**
    * Sends an XHR-style GET for the panel JSON. A 401 maps to InvalidCredentialsException and any
    * other non-200 status to AllianceException, and the body is consumed before throwing.
    */
   private void refreshViewPanel() throws AllianceException, IOException {
      try {
         URI target = alliance.buildAbsoluteURI(navigation.getViewPanelURI());
         HttpGet get = new HttpGet(target);
         get.setHeader("Accept", "*/*");
         get.setHeader("X-Requested-With", "XMLHttpRequest");
         get.setHeader("Accept-Language", "en-US");
         try (CloseableHttpResponse response = alliance.followRedirects(get)) {
            int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_UNAUTHORIZED) {
               EntityUtils.consume(response.getEntity());
               throw new InvalidCredentialsException("POST on " + target.toString() + " received unexpected status [" + status + "]");
            } else if (status != HttpStatus.SC_OK) {
               EntityUtils.consumeQuietly(response.getEntity());
               throw new AllianceException("GET on " + target.toString() + " received unexpected status [" + status + "]");
            }
            String json = EntityUtils.toString(response.getEntity());
            this.viewPanel = new ViewPanel(json);
            // Runs while this response is still open. It issues its own POST and may replace the
            // viewPanel just assigned.
            updateMaterials();
         }
      } catch (UnsupportedEncodingException ex) {
         throw new AllianceException(ex);
      }
   }

   /**
    * True when any of the three garage counts is non-null and positive; nulls and zeros all count
    * as no garage.
    */
   private boolean hasGarage(Parcel parcel) {
      boolean found = false;
      if (parcel.getGarageAttached() != null && parcel.getGarageAttached() > 0) {
         found = true;
      } else if (parcel.getGarageBuiltIn() != null && parcel.getGarageBuiltIn() > 0) {
         found = true;
      } else if (parcel.getGarageDetached() != null && parcel.getGarageDetached() > 0) {
         found = true;
      }
      return found;
   }

   /**
    * Collects up to three groups of form pairs into one list and sends them in a single POST, so
    * the same field names repeat once per group. Garage pairs are added only when the parcel has a
    * garage and viewPanel.hasGarage() is false. Kitchen and bathroom pairs are added only when
    * living area is below 4000 and the matching viewPanel check is false. With no groups, no
    * request is sent.
    */
   private void updateMaterials() throws AllianceException, IOException {

      try {
         List<NameValuePair> entries = new ArrayList<>();
         if (!viewPanel.hasGarage() && hasGarage(parcel)) {
            entries.addAll(getGarageEntries());
         }
         if (parcel.getLivingSqft() < 4000 && !viewPanel.hasBuildersGradeKitchen()) {
            entries.addAll(getBuildersGradeKitchenEntries());
         }

         if (parcel.getLivingSqft() < 4000 && !viewPanel.hasBuildersGradeBathrooms()) {
            entries.addAll(getBuildersGradeBathroomEntries());
         }

         // only update the material list on the server when we actually need to update it
         if (!entries.isEmpty()) {
            URI target = alliance.buildAbsoluteURI(navigation.getAddMaterialURI());

            HttpPost post = new HttpPost(target);
            post.addHeader("Accept", "*/*");
            post.addHeader("X-Requested-With", "XMLHttpRequest");

            // Pairs are encoded in list order, which keeps each group's run from DeletedMaterials
            // to amount contiguous.
            UrlEncodedFormEntity form = new UrlEncodedFormEntity(entries);
            post.setEntity(form);

            try (CloseableHttpResponse response = alliance.followRedirects(post)) {
               int status = response.getStatusLine().getStatusCode();
               if (status == HttpStatus.SC_OK) {
                  String json = EntityUtils.toString(response.getEntity());
                  // The server answers the update with a fresh panel, which replaces the one whose
                  // contents prompted the change.
                  this.viewPanel = new ViewPanel(json);
               } else if (status == HttpStatus.SC_UNAUTHORIZED) {
                  EntityUtils.consume(response.getEntity());
                  throw new InvalidCredentialsException("POST on " + target.toString() + " received unexpected status [" + status + "]");
               } else {
                  EntityUtils.consumeQuietly(response.getEntity());
                  throw new AllianceException("POST on " + target.toString() + " received unexpected status [" + status + "]");
               }
            }
         }
      } catch (UnsupportedEncodingException ex) {
         throw new AllianceException(ex);
      }
   }

   /**
    * Appends a comma after every code, including the last. For example, [A, B] gives 'A,B,' and an
    * empty list gives ''.
    */
   private String toCSV(List<String> codes) {
      StringBuilder csv = new StringBuilder();
      for (String code : codes) {
         csv.append(code);
         csv.append(",");
      }
      return csv.toString();
   }

   /**
    * Builds one group that deletes all kitchen codes as a single comma list and adds the fixed
    * code 055002 with amount 1. The group targets section number 1 of the primary section.
    */
   private List<BasicNameValuePair> getBuildersGradeKitchenEntries() {
      List<BasicNameValuePair> entries = new ArrayList<>();
      entries.add(new BasicNameValuePair("DeletedMaterials", toCSV(viewPanel.getKitchenCodes())));
      entries.add(new BasicNameValuePair("ChangedMaterials", ""));
      entries.add(new BasicNameValuePair("SectionId", viewPanel.getPrimarySectionId()));
      entries.add(new BasicNameValuePair("SectionNumber", "1"));
      entries.add(new BasicNameValuePair("ValuationId", navigation.getValuationId()));
      entries.add(new BasicNameValuePair("emc", "055002"));
      entries.add(new BasicNameValuePair("amount", "1"));
      return entries;
   }

   /**
    * Replaces the last character with '2', so a code ABC1 becomes ABC2. An empty code throws
    * StringIndexOutOfBoundsException.
    */
   private String toBuildersGrade(String code) {
      return code.substring(0, code.length() - 1) + "2";
   }

   /**
    * Builds one group per bathroom code. Each group deletes that code and adds its toBuildersGrade
    * variant, using the amount the panel's material map gives for the original code.
    */
   private List<BasicNameValuePair> getBuildersGradeBathroomEntries() {
      List<BasicNameValuePair> entries = new ArrayList<>();
      for (String code : viewPanel.getBathroomCodes()) {
         entries.add(new BasicNameValuePair("DeletedMaterials", code));
         entries.add(new BasicNameValuePair("ChangedMaterials", ""));
         entries.add(new BasicNameValuePair("SectionId", viewPanel.getPrimarySectionId()));
         entries.add(new BasicNameValuePair("SectionNumber", "1"));
         entries.add(new BasicNameValuePair("ValuationId", navigation.getValuationId()));
         entries.add(new BasicNameValuePair("emc", toBuildersGrade(code)));
         entries.add(new BasicNameValuePair("amount", "" + viewPanel.getMaterials().get(code)));
      }
      return entries;
   }

   /**
    * Deletes nothing and adds one unit of the code chosen by getGarageMaterialCode.
    */
   private List<BasicNameValuePair> getGarageEntries() {
      List<BasicNameValuePair> entries = new ArrayList<>();
      entries.add(new BasicNameValuePair("DeletedMaterials", ""));
      entries.add(new BasicNameValuePair("ChangedMaterials", ""));
      entries.add(new BasicNameValuePair("SectionId", viewPanel.getPrimarySectionId()));
      entries.add(new BasicNameValuePair("SectionNumber", "1"));
      entries.add(new BasicNameValuePair("ValuationId", navigation.getValuationId()));
      entries.add(new BasicNameValuePair("emc", getGarageMaterialCode(parcel)));
      entries.add(new BasicNameValuePair("amount", "1"));
      return entries;
   }

   /**
    * A 200 body is read and discarded; the computed result is picked up afterwards through
    * RCTSmarts. Unlike the other requests, a 401 here is reported as a plain AllianceException.
    */
   private void calculate() throws AllianceException, IOException {

      try {
         URI target = alliance.buildAbsoluteURI(navigation.getCalculateURI());
         HttpGet get = new HttpGet(target);
         try (CloseableHttpResponse response = alliance.followRedirects(get)) {
            int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_OK) {
               // Reads the entity to its end so it is fully consumed before the response is
               // closed.
               EntityUtils.toString(response.getEntity());
            } else {
               EntityUtils.consumeQuietly(response.getEntity());
               throw new AllianceException("GET on " + target.toString() + " received unexpected status [" + status + "]");
            }
         }
      } catch (UnsupportedEncodingException ex) {
         throw new AllianceException(ex);
      }
   }

   /**
    * Success needs a 200 response whose JSON has isSuccessResult true and a redirectUrl. A missing
    * or false flag, a missing URL, or a URL that fails URI parsing each become AllianceException.
    */
   private URI save() throws AllianceException, IOException {

      try {
         URI target = alliance.buildAbsoluteURI(navigation.getSaveURI());
         HttpPost post = new HttpPost(target);
         post.addHeader("Accept", "application/json, text/javascript, */*; q=0.01");
         post.addHeader("X-Requested-With", "XMLHttpRequest");

         try (CloseableHttpResponse response = alliance.followRedirects(post)) {
            int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_OK) {
               String json = EntityUtils.toString(response.getEntity());
               JsonNode node = JacksonFactory.build().readTree(json);
               // booleanValue() is false for any non-boolean node, so a string "true" is also
               // treated as failure.
               if (node.get("isSuccessResult") == null || node.get("isSuccessResult").booleanValue() == false) {
                  throw new AllianceException("Final save of RCT failed: " + json);
               }

               if (node.get("redirectUrl") == null) {
                  throw new AllianceException("No redirect URL provided after save of RCT: " + json);
               }

               return new URI(node.get("redirectUrl").textValue());
            } else if (status == HttpStatus.SC_UNAUTHORIZED) {
               EntityUtils.consume(response.getEntity());
               throw new InvalidCredentialsException("POST on " + target.toString() + " received unexpected status [" + status + "]");
            } else {
               EntityUtils.consume(response.getEntity());
               throw new AllianceException("POST on " + target.toString() + " received unexpected status [" + status + "]");
            }
         }
      } catch (UnsupportedEncodingException | URISyntaxException ex) {
         throw new AllianceException(ex);
      }
   }

   /**
    * The first non-null count, checked in the order attached, detached, built-in, picks the code
    * family, even when that count is zero. Within a family, 1 and 3 have their own codes and every
    * other value takes the middle one. With all three counts null, the default 020002 is kept. For
    * example, attached null and detached 3 gives 025003.
    */
   private String getGarageMaterialCode(Parcel parcel) {
      assert parcel != null;

      String code = "020002";
      final Integer attached = parcel.getGarageAttached();
      final Integer detached = parcel.getGarageDetached();
      final Integer builtIn = parcel.getGarageBuiltIn();

      if (attached != null) {
         switch (attached) {
            case 1:
               code = "020001";
               break;
            case 3:
               code = "020003";
               break;
            default:
               code = "020002";
               break;
         }
      } else if (detached != null) {
         switch (detached) {
            case 1:
               code = "025001";
               break;
            case 3:
               code = "025003";
               break;
            default:
               code = "025002";
               break;
         }
      } else if (builtIn != null) {
         switch (builtIn) {
            case 1:
               code = "020021";
               break;
            case 3:
               code = "020023";
               break;
            default:
               code = "020022";
               break;
         }
      }
      return code;
   }
}
