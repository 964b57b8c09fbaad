package com.brirerel.names;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Parse a trust entity get an individual owner from the name.
 *
 */
class TrustParser {

    /**
     * Matches a string ending in a single-letter token.
     */
    protected static final Pattern LAST_TOKEN_SINGLE_LETTER = Pattern.compile(".+ [A-Z]");

    /**
     * Two names joined by AND, the second having three tokens. For example, "JOHN A AND JANE B
     * DOE" is read as first name first.
     */
    protected static final Pattern LAST_NAME_LAST_PATTERN = Pattern.compile("[A-Z]+ [A-Z]+ AND [A-Z]+ [A-Z]+ [A-Z]+");

    /**
     * Each identifier is prefixed with a space so it must follow other text. Sorting longest first
     * means that when one identifier contains another, the longer one is tried and cut first.
     */
    protected final static List<String> identifiers = new ArrayList<String>();

    static {
        try {
            // A missing or unreadable resource makes class initialization fail. Only IOException
            // is wrapped.
            BufferedReader in = new BufferedReader(new InputStreamReader(TrustParser.class.getResourceAsStream("trust.identifiers")));
            for (String s = in.readLine(); s != null; s = in.readLine()) {
                identifiers.add(" ".concat(s.trim()));
            }
            in.close();

            // reverse sort this list of trust identifiers based on the string length.
            Collections.sort(identifiers, new ReverseStringLengthComparator());

        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Parses the individual entity from the original String containing a trust
     * entity. The name is cut at the first matching trust identifier. If what
     * remains is a single token or a company name, the original is parsed as a
     * company name. If the name ends in a single letter token (such as J in
     * "NAME J") the name is assumed to be last name first.
     *
     * @see NameCleaner
     * @param original - the raw name
     * @return the first individual identified in the trust entity name.
     *
     */
    public static List<Name> parse(String original) {
        return parse(original, false);
    }

    public static List<Name> parse(String original, boolean lastNameFirst) {

        // drop everything from the first opening parenthesis
        String name = NameCleaner.removeEverythingAfter(original, "(");

        // remove multiple spaces
        name = NameCleaner.removeMultiSpaces(name);
        name = name.trim();
        for (String identifier : identifiers) {
            int pos = name.indexOf(identifier);

            // pos > 0 keeps a leading identifier from cutting the whole name away. The loop stops
            // at the first identifier found in list order.
            if (pos > 0) {

                // trim everything after the beginning of the identifier
                name = name.substring(0, pos).trim();

                // we've found one, so no bother checking other possible identifiers
                break;
            }
        }

        // a trust entity must contain multiple tokens. We parse a
        // single token as a company name.
        if (!name.contains(" ")) {
            // The raw original is passed, not the cut name, so the company name keeps its trust
            // wording.
            return CompanyNameParser.parse(original);
        }

        // a company acting as trustee is parsed as a company name
        if( CompanyNameRecognizer.recognizes(name)) {
            return CompanyNameParser.parse(original);
        }


        // Guess the format the name (last name first, or first name last)
        if (LAST_TOKEN_SINGLE_LETTER.matcher(name).matches()) {
            lastNameFirst = true;
        } else if (LAST_NAME_LAST_PATTERN.matcher(name).matches()) {
            lastNameFirst = false;
        }

        return IndividualNameParser.parse(name, lastNameFirst);
    }
}
