/*
 * Decides whether a name is a trust by looking for trust identifier words. The identifiers are
 * read once, when the class loads, from the trust.identifiers resource, one per line. A name
 * counts as a trust only if it contains one of them and also contains none of the company words
 * INC, LLC, CORP or CO.
 */
package com.brirerel.names;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Determines if the name provided is a trust name (and not something else).
 *
 */
class TrustRecognizer {
    private static final Set<String> identifiers = new HashSet<>();
    
    private static final Set<String> companyIdentifiers = new HashSet<>();

    static {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(TrustRecognizer.class.getResourceAsStream("trust.identifiers")));
            for (String s = in.readLine(); s != null; s = in.readLine()) {
                // Each identifier is wrapped in spaces so it matches only as whole words, not
                // inside a longer word.
                identifiers.add(NameCleaner.spaceSurround(s));
            }
            
            in.close();
        } catch (IOException ex) {
            // A read failure is rethrown unchecked, which makes the class fail to load.
            throw new IllegalStateException(ex);
        }

        // names containing these are companies, not trusts
        companyIdentifiers.add(" INC ");
        companyIdentifiers.add(" LLC ");
        companyIdentifiers.add(" CORP ");
        companyIdentifiers.add(" CO ");

    }

    /**
     * Returns false for a null or empty name without checking anything.
     */
    public static boolean recognizes(String name) {

        if (name == null || name.isEmpty()) {
            return false;
        }

        // Padding the name lets identifiers at its very start or end match their space-wrapped
        // form.
        name = NameCleaner.spaceSurround(name);

        for (String identifier : identifiers) {
            // The company-word check does not depend on the identifier, so a company word rejects
            // the name whichever identifier is found.
            if (name.contains(identifier) && !isCompanyName(name)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isCompanyName(String spaceSurroundedName) {
        assert (spaceSurroundedName != null);
        assert (!spaceSurroundedName.isEmpty());

        for (String identifier : companyIdentifiers) {
            if (spaceSurroundedName.contains(identifier)) {
                return true;
            }
        }
        return false;
    }

}
