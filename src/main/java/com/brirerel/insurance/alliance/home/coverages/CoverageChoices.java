/*
 * Scans a parsed form page for coverage fields at indices 0 through 15 and maps each field to a
 * Coverage by the label in the first cell of its table row. For each coverage it keeps the parsed
 * choices and the form index. That shared state serves two directions. getSelected turns the
 * page's preselected choices into CoverageAmounts taken from the PolicyOptions. getFormEntries
 * turns requested CoverageAmounts back into form name/value pairs, falling back to the page
 * default when nothing matches. overrideIndex and removeChoice change the available and indices
 * maps after construction, so they affect every later call in both directions.
 */
package com.brirerel.insurance.alliance.home.coverages;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.policy.PolicyOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CoverageChoices {

  private static final Logger logger =
          Logger.getLogger( CoverageChoices.class.getName() );
  /**
   * The highest form index probed. The loop includes this bound, so 16 slots, 0 through 15, are
   * read.
   */
  private static final int MAX_COVERAGE_INDEX = 15;
  private Map<Coverage, List<CoverageChoice>> available;
  private Map<Coverage, Integer> indices;
  private Document page;
  private PolicyOptions policyOptions;
  /**
   * Holds every Coverage, longest description first, so a prefix test in getCoverageForDescription
   * tries a longer description before any shorter one that is a prefix of it.
   */
  private static List<Coverage> coverageCandidates = new ArrayList<>();

  static {
    coverageCandidates.addAll( Arrays.asList( Coverage.values() ) );
    // Sorts by ascending description length, then reverses so the longest descriptions come first.
    Collections.sort( coverageCandidates, new DescriptionLengthComparator() );
    Collections.reverse( coverageCandidates );
  }


  public CoverageChoices( Document currentPage, PolicyOptions policyOptions )
          throws AllianceException {
    if( currentPage == null ) {
      throw new IllegalArgumentException( "currentPage is null" );
    }

    if( policyOptions == null ) {
      throw new IllegalArgumentException( "policyOptions is null" );
    }

    page = currentPage;
    this.policyOptions = policyOptions;
    available = new HashMap();
    indices = new HashMap();
    // The page is read inside the constructor, so a label that cannot be mapped makes construction
    // fail with AllianceException.
    readAvailableCoverages();
  }


  public List<Coverage> getAvailableCoverages() {
    // Returns a fresh list of the keys, so callers can change it without touching the map. Its
    // order follows the HashMap.
    List<Coverage> result = new ArrayList();
    result.addAll( available.keySet() );
    return result;
  }


  public int getNumberOfChoices( Coverage coverage ) {
    List<CoverageChoice> choices = available.get( coverage );
    // A coverage that is not on the page, or was taken out with removeChoice, reports zero
    // choices.
    return choices == null ? 0 : choices.size();
  }


  /**
   * Returns null when the coverage has no preselected choice or when no option from the policy
   * options matches that choice.
   */
  public CoverageAmount getSelected( Coverage coverage ) {
    CoverageAmount result = null;
    CoverageChoice choice = getDefaultChoice( coverage );
    if( choice != null ) {
      result = getCoverageAmountForChoice( coverage, choice );
    }

    return result;
  }


  /**
   * Returns the first choice marked selected in page order. It returns null when there is none or
   * when the coverage is unknown.
   */
  private CoverageChoice getDefaultChoice( Coverage coverage ) {
    List<CoverageChoice> choices = available.get( coverage );
    CoverageChoice choice = null;
    if( choices != null ) {
      for( CoverageChoice entry : choices ) {
        if( entry.isSelected() ) {
          choice = entry;
          break;
        }
      }

    }
    return choice;
  }


  private void verifyAllNeededCoveragesRequested(
          Map<Coverage, CoverageAmount> requestedCoverages ) {
    Set<Coverage> temp = new HashSet<>();
    temp.addAll( available.keySet() );
    temp.removeAll( requestedCoverages.keySet() );
    for( Coverage coverage : temp ) {
      // Coverages with a single choice are left unlogged. Only those offering more than one choice
      // are reported as unspecified.
      if( available.get( coverage ).size() > 1 ) {
        logger.log( Level.FINE,
                    "Coverage [{0}] was not specified in requested coverages.",
                    coverage );
      }
    }
  }


  private void verifyRequestedCoveragesAreValid(
          Map<Coverage, CoverageAmount> requestedCoverages ) {
    Set<Coverage> temp = new HashSet<>();
    temp.addAll( requestedCoverages.keySet() );
    // Requested coverages that the page does not offer are only logged; getFormEntries never reads
    // them.
    temp.removeAll( available.keySet() );
    for( Coverage invalid : temp ) {
      logger.log( Level.WARNING, "Coverage [{0}] is not an available Coverage.",
                  invalid );
    }
  }


  /**
   * Compares the standardized request with each standardized choice text. It tries a
   * case-sensitive prefix match first, then equal first words ignoring case, and the first hit in
   * list order wins. For example, a request standardized to "1000" matches the choice "$1,000
   * deductible", which becomes "1000 deductible".
   */
  private CoverageChoice getChoiceForCoverageAmount(
          CoverageAmount requested, List<CoverageChoice> choices ) {
    CoverageChoice retVal = null;
    if( choices != null ) {

      // just return the first available option
      if( choices.size() == 1 ) {
        // A lone choice is returned even when its text does not match the request.
        retVal = choices.get( 0 );
      }

      String translation = standardize( requested );
      for( CoverageChoice choice : choices ) {
        String choiceText = standardize( choice.getText() );
        if( choiceText.startsWith( translation ) ) {
          retVal = choice;
          break;
        }
        else {
          // If the prefix test fails, only the first words are compared, ignoring case. So the
          // request "Yes" matches the choice "yes - included" although startsWith failed on case.
          String[] choiceTokens = choiceText.split( " " );
          String[] translationTokens = translation.split( " " );
          if( choiceTokens[0].equalsIgnoreCase( translationTokens[0] ) ) {
            retVal = choice;
            break;
          }
        }
      }
    }
    return retVal;
  }


  /**
   * Matches the requested amount first and falls back to the page default. With no request it goes
   * straight to the default. A null result leaves the coverage out of the form entries.
   */
  private CoverageChoice getChoice(
          Coverage coverage, CoverageAmount requested,
          List<CoverageChoice> choices ) {
    CoverageChoice choice = null;

    if( requested != null ) {
      choice = getChoiceForCoverageAmount( requested, choices );
      if( choice == null ) {
        logger.log( Level.FINE,
                    "No choice for coverage [{0}] amount [{1}]. Using default",
                    new Object[]{coverage, requested} );
        choice = getDefaultChoice( coverage );
      }
      if( choice == null ) {
        logger.log( Level.WARNING,
                    "No choice for coverage [{0}] amount [{1}] and there is no default.",
                    new Object[]{coverage, requested} );
      }
    }
    else {
      choice = getDefaultChoice( coverage );
      if( choice != null ) {
        logger.log( Level.FINE,
                    "No choice for coverage [{0}] provided in requested coverages. Using default [{1}].",
                    new Object[]{coverage, choice.getText()} );
      }
      else {
        logger.log( Level.WARNING,
                    "No choice for coverage [{0}] provided in requested coverages and there is no default.",
                    coverage );
      }
    }
    return choice;
  }


  public List<NameValuePair> getFormEntries(
          Map<Coverage, CoverageAmount> requestedCoverages )
          throws AllianceException {
    List<NameValuePair> entries = new ArrayList();

    verifyAllNeededCoveragesRequested( requestedCoverages );
    verifyRequestedCoveragesAreValid( requestedCoverages );

    // Iterates over what the page offers, not what was requested. Every field with a resolvable
    // choice is submitted, including defaults for coverages missing from the request.
    for( Map.Entry<Coverage, List<CoverageChoice>> entry : available
            .entrySet() ) {
      Coverage coverage = entry.getKey();
      List<CoverageChoice> choices = entry.getValue();
      CoverageAmount requested = requestedCoverages.get( coverage );
      CoverageChoice choice = getChoice( coverage, requested, choices );

      if( choice != null ) {
        entries.add( buildFormEntry( coverage, choice ) );
      }
    }

    return entries;
  }


  /**
   * Uses the index from the indices map, which overrideIndex may have changed, to build a name
   * such as coverageBean[3].selection. That name is paired with the choice's value attribute.
   */
  private NameValuePair buildFormEntry(
          Coverage coverage, CoverageChoice choice ) {
    if( choice == null ) {
      throw new IllegalArgumentException( "choice is null" );
    }

    Integer index = indices.get( coverage );
    if( index == null ) {
      throw new IllegalArgumentException( "no index available for Coverage ["
                                          + coverage + "]" );
    }

    return new BasicNameValuePair( "coverageBean[" + index + "].selection",
                                   choice.getValue() );
  }


  /**
   * Optional limits reduce to "Yes" or "No" to line up with yes/no choice texts. Other amounts use
   * their string form with dollar signs and commas removed.
   */
  private String standardize( CoverageAmount requested ) {
    if( requested instanceof OptionalCoverageLimit ) {
      return ( (OptionalCoverageLimit) requested ).isDesired() ? "Yes" : "No";
    }

    return standardize( requested.toString() );
  }


  private String standardize( String original ) {
    String standardized = original;
    // replaceAll takes a regular expression, so the dollar sign is escaped. For example, "$1,000"
    // becomes "1000".
    standardized = standardized.replaceAll( "\\$", "" );
    standardized = standardized.replaceAll( ",", "" );
    return standardized;
  }


  /**
   * Builds a map of every preselected amount on the page. A missing default throws, except for
   * Coverage.W and Coverage.T when state is "LA", which are simply left out. A default that
   * matches no policy option always throws.
   */
  public Map<Coverage, CoverageAmount> getSelected( String state )
          throws AllianceException {
    Map<Coverage, CoverageAmount> selected = new HashMap();
    // get the default choice
    for( Coverage coverage : available.keySet() ) {
      CoverageChoice choice = getDefaultChoice( coverage );
      if( choice != null ) {
        CoverageAmount amount = getCoverageAmountForChoice( coverage, choice );
        if( amount != null ) {
          selected.put( coverage, amount );
        }
        else {
          throw new AllianceException(
                  "No CoverageAmount could be matched for Coverage ["
                  + coverage + "] and CoverageChoice [" + choice + "]" );
        }
      }
      else if( "LA".equals( state )
               && ( coverage.equals( Coverage.W )
                    || coverage.equals( Coverage.T ) ) ) {
        // continue
      }
      else {
        throw new AllianceException(
                "No default choice available for [" + coverage + "]" );
      }
    }

    return selected;
  }


  private CoverageAmount getCoverageAmountForChoice(
          Coverage coverage, CoverageChoice choice ) {
    if( choice == null ) {
      throw new IllegalArgumentException( "choice is null" );
    }
    CoverageAmount result = null;
    // When the policy has no options for the coverage, no amount can be derived and null is
    // returned.
    List<CoverageAmount> options = policyOptions.getCoverageChoices( coverage );
    if( options != null ) {
      result = getCoverageAmount( options, choice );
    }
    return result;
  }


  /**
   * Tries several steps in order. Texts "No"/"None" and "Yes" map to the single not-desired or
   * desired optional limit in the options. If there is none, or more than one, they map to the
   * shared constant. Next, a lone option with numeric choice text equal to its value becomes a
   * CoverageLimitMax. Last comes first-word text matching.
   */
  private CoverageAmount getCoverageAmount(
          List<CoverageAmount> options, CoverageChoice choice ) {
    CoverageAmount result = null;

    String target = choice.getText();
    if( target.equalsIgnoreCase( "No" ) || target.equalsIgnoreCase( "None" ) ) {
      // Find the "not desired" item.
      result = getNotDesiredCoverageAmount( options );
      if( result == null ) {
        result = OptionalCoverageLimit.NOT_DESIRED;
      }
    }
    else if( target.equalsIgnoreCase( "Yes" ) ) {
      // Find the "desired" item.
      result = getDesiredCoverageAmount( options );
      if( result == null ) {
        result = OptionalCoverageLimit.DESIRED;
      }
    }

    // Applies whenever text equals value, as it does for every choice built from an input value.
    // For example, choice "250000" with one option becomes a CoverageLimitMax of 250000.
    // Non-numeric text falls through to text matching.
    if( result == null && options.size() == 1
        && choice.getText().equals( choice.getValue() ) ) {
      try {
        int value = Integer.parseInt( choice.getValue() );
        result = new CoverageLimitMax( value );
      }
      catch( NumberFormatException ex ) {
        // do nothing
      }
    }

    if( result == null ) {
      result = getCoverageAmount( options, choice.getText() );
    }
    return result;
  }


  /**
   * Returns the {@code CoverageAmount} from {@code options} that match
   * {@code text}.
   *
   * @param options
   * @param text
   * @return null if there is no match or multiple matches
   */
  private CoverageAmount getCoverageAmount(
          List<CoverageAmount> options, String text ) {
    List<CoverageAmount> found = new ArrayList<>();
    text = text.replaceAll( "\\$", "" ).trim();
    // Only the first space-separated word is compared, ignoring case, with the first word of each
    // standardized option. For example, "500 Deductible" matches an option whose standardized form
    // starts with "500".
    String[] textTokens = text.split( " " );
    for( CoverageAmount option : options ) {
      String test = standardize( option );
      String[] optionTokens = test.split( " " );
      if( textTokens[0].equalsIgnoreCase( optionTokens[0] ) ) {
        found.add( option );
      }
    }

    // A percentage that matched no option becomes a new Deductible built from the first word, such
    // as "10%". Because found is empty here, this result is always unique.
    if( found.isEmpty() && textTokens[0].contains( "%" ) ) {
      // ex. 10% of the dwelling limit
      found.add( new Deductible( textTokens[0] ) );
    }

    return found.size() == 1 ? found.get( 0 ) : null;
  }


  /**
   * Returns the only desired optional limit. A second one resets the result to null, so the caller
   * falls back to the DESIRED constant.
   */
  private CoverageAmount getDesiredCoverageAmount(
          List<CoverageAmount> options ) {
    CoverageAmount desired = null;
    for( CoverageAmount option : options ) {
      if( option instanceof OptionalCoverageLimit
          && OptionalCoverageLimit.isCoverageDesired( option ) ) {
        if( desired != null ) {
          // too many
          desired = null;
          break;
        }
        desired = option;
      }
    }

    return desired;
  }


  /**
   * Mirrors the desired search for not-desired limits. A duplicate also yields null, and the
   * caller then uses the NOT_DESIRED constant.
   */
  private CoverageAmount getNotDesiredCoverageAmount(
          List<CoverageAmount> options ) {
    CoverageAmount notDesired = null;
    for( CoverageAmount option : options ) {
      if( option instanceof OptionalCoverageLimit
          && !OptionalCoverageLimit.isCoverageDesired( option ) ) {
        if( notDesired != null ) {
          // too many
          notDesired = null;
          break;
        }
        notDesired = option;
      }
    }

    return notDesired;
  }


  private void readAvailableCoverages() throws AllianceException {
    // Each index is probed on its own, and missing indices are skipped, so gaps in the numbering
    // are allowed.
    for( int x = 0; x <= MAX_COVERAGE_INDEX; x++ ) {
      readAvailableCoverages( x );
    }
  }


  /**
   * Reads a {@code select} element from the page for {@code index} that would
   * describe a
   * {@code Coverage}.
   *
   * @param index
   * @throws AllianceException
   */
  private void readAvailableCoverages( int index )
          throws AllianceException {
    assert( index >= 0 );
    // Looks for a select first, then for an input with the same name. Exactly one match is
    // required; otherwise the index is skipped.
    Elements elements = page.select(
            "select[name=coverageBean[" + index + "].selection]" );
    if( elements == null || elements.isEmpty() ) {
      elements = page.select(
              "input[name=coverageBean[" + index + "].selection]" );
    }

    if( elements != null && elements.size() == 1 ) {
      Element select = elements.get( 0 );
      List<CoverageChoice> choices = getCoverageChoices( select );
      Coverage coverage = getCoverage( select );
      if( coverage != null ) {
        // Labels that are recognised but not mapped give a null coverage, and their field is
        // ignored. A later index with the same coverage replaces the earlier entry and index.
        available.put( coverage, choices );
        indices.put( coverage, index );
      }
    }
    else {
      logger.log( Level.FINE, "No select element found for index [{0}]",
                  index );
    }

  }


  private Coverage getCoverage( Element select )
          throws AllianceException {
    Coverage coverage = null;
    if( select != null ) {
      String description = getCoverageDescription( select );
      coverage = getCoverageForDescription( description );
    }

    return coverage;
  }


  private String getCoverageDescription( Element select ) {
    String description = "";
    if( select != null ) {
      // Takes the field's grandparent as the table row and reads the coverage label from that
      // row's first child.
      Element tr = select.parent().parent();
      description = tr.child( 0 ).text();
    }
    return description;
  }


  private List<CoverageChoice> getCoverageChoices( Element select )
          throws AllianceException {
    List<CoverageChoice> choices = new ArrayList();
    if( select != null ) {
      if( select.tagName().equals( "select" ) ) {
        Elements options;
        // a disabled select only offers its selected option
        if( select.hasAttr( "disabled" ) ) {
          options = select.select( "option[selected]" );
        }
        else {
          // getElementsByTag searches all descendants, so options nested inside optgroup elements
          // are collected too.
          options = select.getElementsByTag( "option" );
        }
        if( options != null ) {
          for( Element option : options ) {
            choices.add( new CoverageChoice( option ) );
          }
        }
      }
      else if( select.tagName().equals( "input" ) ) {
        String value = select.attr( "value" );
        // An input with an empty value adds no choice. The coverage then has an empty list and no
        // default.
        if( !value.isEmpty() ) {
          choices.add( new CoverageChoice( value ) );
        }
      }
      else {
        // Any other tag is rejected, and the exception aborts construction.
        throw new AllianceException( "Unable to determine coverage choices." );
      }

    }

    return choices;
  }


  /**
   * Tries candidates longest description first. Labels with no prefix match go through fixed
   * fallbacks: some map to a coverage, some return null, and any other label throws.
   */
  private Coverage getCoverageForDescription( String description )
          throws AllianceException {
    Coverage coverage = null;

    for( Coverage c : coverageCandidates ) {
      if( description.startsWith( c.getDescription() ) ) {
        coverage = c;
        break;
      }
    }

    if( coverage == null ) {
      if( description.startsWith( "Dwelling / Personal Property" ) ) {
        coverage = Coverage.A;
      }
      else if( description.startsWith( "Scheduled Personal Property" )
               || description.startsWith( "Additional Coverages" ) ) {
        // TODO capture the scheduled personal property items and their limits
      }
      else if( description
              .startsWith( "Building Structure Replacement Cost Extended Limits" ) ) {
        coverage = Coverage.BSREL;
      }
      else if( description.startsWith( "Personal Property Reimbursement" ) ) {
        coverage = Coverage.CR;
      }
      else if( description.contains( "Mississippi Windstorm Underwriting Association" ) ) {
        // not mapped to a coverage
      }
      else {
        throw new AllianceException( "Could not determine coverage described as ["
                                     + description + "]" );
      }
    }
    return coverage;
  }


  /**
   * Overrides the index, used to build NameValuePairs, for
   * a {@code Coverage}.
   *
   * @param coverage
   * @param index
   */
  public void overrideIndex( Coverage coverage, int index ) {
    // Only coverages read from the page can be re-indexed, and any non-negative index is accepted.
    if( !indices.containsKey( coverage ) ) {
      throw new IllegalArgumentException( "Coverage [" + coverage
                                          + "] is not an available choice" );
    }

    if( index < 0 ) {
      throw new IllegalArgumentException( "Invalid index [" + index + "]" );
    }

    indices.put( coverage, index );
  }


  /**
   * Removes a choice from the set of
   * {@code selected} when {@link #getSelected(java.lang.String)}
   * is called.
   *
   * @param coverage
   */
  public void removeChoice( Coverage coverage ) {
    // Removing the coverage from both maps drops it from getAvailableCoverages, getSelected and
    // getFormEntries alike.
    indices.remove( coverage );
    available.remove( coverage );
  }


  @Override
  public String toString() {
    // Lists each coverage with its description, then each choice on its own line, indented two
    // spaces, as the text followed by its value in parentheses.
    StringBuilder result = new StringBuilder();
    for( Map.Entry<Coverage, List<CoverageChoice>> entry : available
            .entrySet() ) {
      result.append( entry.getKey() );
      result.append( " (" ).append( entry.getKey().getDescription() )
              .append( ")\n" );
      for( CoverageChoice c : entry.getValue() ) {
        result.append( "  " ).append( c.getText() ).append( " (" )
                .append( c.getValue() ).append( ")\n" );
      }
    }
    return result.toString();
  }

}
