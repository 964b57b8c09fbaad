/*
 * Turns one raw owner string into a list of Name objects. The string is first cleaned, then split
 * at a care-of marker into one or two parts, and each part is sent to the trust, company or
 * individual parser, with the results added in order.
 */
package com.brirerel.names;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a String into a Name object(s) While data cleaning isn't strictly
 * needed, it will improve performance, accuracy, consistency, etc.
 *
 * @see NameCleaner
 */
public class NameParser {

    /**
     * Trust recognition is tried before company recognition, so a part matching both goes to
     * TrustParser; turning off either flag skips that check, and any part that is not recognized
     * is parsed as an individual.
     */
    public static List<Name> parse(String original, boolean lastNameFirst, boolean recognizeCompanyNames, boolean recognizeTrusts) {

        List<Name> result = new ArrayList<>();
        String[] names = SplitAtCareOf.split(NameCleaner.clean(original));

        for( String name : names ) {

            if(recognizeTrusts && TrustRecognizer.recognizes(name)) {
                result.addAll(TrustParser.parse(name, lastNameFirst));
            } else if(recognizeCompanyNames && CompanyNameRecognizer.recognizes(name)) {
                result.addAll(CompanyNameParser.parse(name));
            } else {
                result.addAll(IndividualNameParser.parse(name, lastNameFirst));
            }
        }

        return result;
    }
    
    
    /**
     * Both recognizers are turned on.
     */
    public static List<Name> parse(String original, boolean lastNameFirst) {
        return parse(original, lastNameFirst, true, true);
    }
    
    /**
     * Both recognizers are turned on and last name first is assumed.
     */
    public static List<Name> parse(String original) {
        return parse(original, true, true, true);
    }
}
