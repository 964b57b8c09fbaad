/*
 * Reads the hidden inputs of the RCT page once and derives every endpoint the valuation steps
 * call. The smarts and calculate URLs are taken from the page. The building, assumptions, panel,
 * material and save paths are built from the first path segment of the smarts URL plus the
 * valuation id. All URIs are fixed at construction, and those carrying a '_=' parameter share one
 * timestamp.
 */
package com.brirerel.insurance.alliance.home.rct;

import com.brirerel.insurance.alliance.AllianceException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Provides easier access to the RCT navigation from the RCT page
 *
 */
class RCTNavigation {

   private static final Logger logger = Logger.getLogger(RCTNavigation.class.getName());

   /**
    * Matches only a path that starts with '/', followed by one alphanumeric segment, another '/',
    * and at least one more character. For example, '/Rct/Smarts/Get' yields the group 'Rct', while
    * an absolute http URL does not match.
    */
   private static final Pattern PATH_PATTERN = Pattern.compile("/([A-Za-z0-9]+)/.+");

   private String valuationId;
   private URI calculateValuation;
   private URI smarts;
   private URI addPrimaryBuilding;
   private URI reloadAssumptions;
   private URI viewPanel;
   private URI addMaterial;
   private URI save;

   /**
    * Builds every URI once from the page's hidden inputs. A missing RCTSmartsURL or
    * CalculateValuationUrl throws AllianceException. A URI that cannot be built throws
    * IllegalStateException.
    */
   public RCTNavigation(Document rctPage, String policyId) throws AllianceException {

      // cache buster
      final long cacheBust = System.currentTimeMillis();

      valuationId = getValueOfElement(rctPage, "input#CurrentValuation_ValuationId");
      try {
         String uri = getValueOfElement(rctPage, "input#RCTSmartsURL");
         if (uri == null) {
            throw new AllianceException("Unable to find RCTSmartsURL on " + rctPage.title());
         }

         smarts = new URI(uri);
         final String calculateUri = getValueOfElement(rctPage, "input#CalculateValuationUrl");
         if (calculateUri == null) {
            throw new AllianceException("Unable to find CalculateValuationUrl on " + rctPage.title());
         }
         // For example, a CalculateValuationUrl of '/Rct/Calc' with valuation id 42 gives
         // '/Rct/Calc?id=42&_=' followed by the timestamp.
         calculateValuation = new URI(
                 calculateUri
                 .concat("?id=" + valuationId)
                 .concat("&_=" + cacheBust)
         );

         final Matcher matcher = PATH_PATTERN.matcher(smarts.toASCIIString());
         if (matcher.matches()) {
            final String base = matcher.group(1);
            addPrimaryBuilding = new URI(
                    "/" + base + "/Building/Edit/" + valuationId + "?_=" + cacheBust
            );
            reloadAssumptions = new URI(
                    "/" + base + "/Building/ReloadAssumptions?updatedSectionNumber=1"
            );
            viewPanel = new URI("/" + base + "/Building/ViewPanel/" + valuationId + "?_=" + cacheBust);
            addMaterial = new URI("/" + base + "/Material/Update/" + valuationId);
            // policyId is concatenated as given, so characters not allowed in a URI make
            // construction fail through the catch below.
            save = new URI("/" + base + "/ValuationEditor/SaveValuation/" + valuationId + "?policyId=" + policyId + "&InvalidCalculation=N");

         } else {
            // Raising URISyntaxException sends a non-matching smarts URL to the same
            // IllegalStateException as a malformed one.
            throw new URISyntaxException(smarts.toASCIIString(), "Unable to construct URI from smarts URI");
         }
      } catch (URISyntaxException ex) {
         throw new IllegalStateException("Unable to parse URI: " + ex.getMessage(), ex);
      }
   }

   public String getValuationId() {
      return valuationId;
   }

   /**
    * Returns the value of the first element matching the CSS query, or null for a null page or no
    * match.
    */
   private String getValueOfElement(Document page, String query) {

      if (page != null) {
         final Elements elements = page.select(query);
         if (elements != null && !elements.isEmpty()) {
            return elements.first().val();
         }
      }
      return null;
   }

   public URI getRCTSmartsURI() {
      return smarts;
   }

   public URI getCalculateURI() {
      return calculateValuation;
   }

   public URI getAddPrimaryBuildingURI() {
      return addPrimaryBuilding;
   }

   public URI getReloadAssumptionsURI() {
      return reloadAssumptions;
   }

   public URI getViewPanelURI() {
      return viewPanel;
   }

   public URI getAddMaterialURI() {
      return addMaterial;
   }

   public URI getSaveURI() {
      return save;
   }
}
