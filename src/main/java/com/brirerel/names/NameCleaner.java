package com.brirerel.names;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Static helpers. clean applies them in a fixed order: upper-case, strip ownership, then strip
 * designations.
 */
class NameCleaner {

    /**
     * With matches(), the string must contain a digit directly followed by %. For example, "JOHN
     * DOE 49%" matches.
     */
    protected static final Pattern PCT_OWNERSHIP = Pattern.compile(".*\\d+[%].*");

    /**
     * Matches 49%/49%
     * Or 49/49%.
     */
    protected static final Pattern FRACTION_OWNERSHIP = Pattern.compile(".*[/\\\\]\\d+.*");

    /**
     * Matches a date such as 99/99/99, using / or \ as the separator.
     */
    protected static final Pattern DATE_PATTERN = Pattern.compile(".*\\d+[/\\\\]\\d+[/\\\\]\\d+.*");
    /**
     * Most tokens begin with a space, so they only match after some preceding text. The set keeps
     * longer tokens first, so cleanInvalid tries them before shorter ones.
     */
    private static Set<String> invalid = new TreeSet<>(
            Comparator.comparingInt(String::length).reversed().thenComparing(Comparator.naturalOrder()));

    static {
        invalid.add(" ET UX");
        invalid.add(" ETUX");
        invalid.add(" ET AL");
        invalid.add(" ETAL");
        invalid.add(" ET VIR");
        invalid.add(" ETVIR");
        invalid.add(" ESTU");
        invalid.add(" ESTIV");
        invalid.add(" TRUSTEE");
        invalid.add(" TRUSTEE OF");
        invalid.add(" TRUSTE");
        invalid.add(" TRUSTEES");
        invalid.add(" CO-TRUSTEE");
        invalid.add(" CO TRUSTEE");
        invalid.add(" AKA");
        invalid.add(" FKA");
        invalid.add(" DELETE");
        invalid.add(" CUSTODIAN");
        invalid.add(" BENEFICIARY");
        invalid.add(" LIFE ESTATE OF");
        invalid.add(" ESTATE OF");
        invalid.add(" ESTATE");
        invalid.add(" ESTAT");
        invalid.add(" LIFE EST");
        invalid.add(" LIFE ESTATE");
        invalid.add(" LFE EST");
        invalid.add(" LFE-EST");
        invalid.add(" L-EST");
        // warning, " EST", might cause REAL ESTATE problems.
        invalid.add(" EST");
        invalid.add(" EST OF");
        invalid.add(" EXECUTOR");
        invalid.add("CURRENT OWNER");
    }

    /**
     * Cleans names that contain percent or fraction ownership. This removes the
     * ownership information and all characters after it.
     *
     * @param name
     * @return
     */
    protected static String cleanPercentOwnership(String name) {
        // A % share always counts as ownership. A slash or backslash counts only when the name
        // does not also look like a date.
        if (PCT_OWNERSHIP.matcher(name).matches()
                || (FRACTION_OWNERSHIP.matcher(name).matches()
                && !DATE_PATTERN.matcher(name).matches())) {
            // trim away the owner percent
            // common formats are:
            // JOHN DOE % 49%
            // 5/5\10/1968
            // JOHN DOE 1/2
            // one note that we dont want to strip a name such as John/Sue Jones
            // TODO: this is subject to break if "John / Sue and Bill Jones"

            // find where to cut non-ownership string
            int pos = name.indexOf("%");
            if (pos < 0) {
                pos = name.indexOf("/");
            }
            if (pos < 0) {
                pos = name.indexOf("\\");
            }
            // Each branch of the match above guarantees a /, \ or % is present, so pos is not
            // negative here.
            assert (pos > 0);

            // keep trimming back over the digits preceding the cut point
            while (pos > 0) {
                try {
                    Integer.parseInt(name.substring(pos - 1, pos));
                    pos--;
                } catch (NumberFormatException ignored) {
                    break;
                }
            }

            name = name.substring(0, pos).trim();
        }
        return name;
    }

    /**
     * Remove designations such as ET UX, TRUSTEE or ESTATE OF, along with
     * everything after them.
     *
     * @param name
     * @return
     */
    public static String cleanInvalid(String name) {

        // The " EST" and " ESTATE" tokens would cut real estate company names, so such names skip
        // this step entirely.
        if (!name.contains("REAL EST")) {

            int pos = 0;
            for (String token : invalid) {

                // A token followed by a space is a whole word mid-name and cuts the rest.
                // Otherwise the token is removed only at the very end. So "JOHN ESTES" is not cut
                // by " EST".
                pos = name.indexOf(token + " ");

                if (pos >= 0) {
                    name = name.substring(0, pos).trim();
                } else {
                    if (name.endsWith(token)) {
                        name = name.substring(0, name.length() - token.length()).trim();
                    }
                }

            }
        }
        return name;
    }
    
    
    

    /**
     * Clean names by removing extraneous information
     *
     * @param name
     * @return cleaned name
     */
    public static String clean(String name) {
        // if name is null override it to empty string
        if (name == null) {
            name = "";
        }

        // Upper-casing comes first because every pattern and token here is upper case.
        String result = name.toUpperCase().trim();
        result = cleanPercentOwnership(result);
        result = cleanInvalid(result);
        
        // Strip a trailing comma.
        if (result.endsWith(",")) {
            result = result.substring(0,result.length()-1);
        }
        return result.trim();
    }
    
    
    
    
    


    /**
     * Remove all instances of two or more spaces.
     *
     * @param name
     * @return
     */
    public static String removeMultiSpaces(String name) {
        // One pass can leave doubles behind: three spaces become two. So the loop repeats until
        // none remain.
        while (name.indexOf("  ") >= 0) {
            name = name.replaceAll("  ", " ");
        }
        return name;
    }

    /**
     * Remove all characters after the target string. The target is not
     * included.
     *
     * @param name
     * @param target
     * @return
     */
    protected static String removeEverythingAfter(String name, String target) {
        int pos = name.indexOf(target);
        // A target at index 0 leaves the name unchanged.
        return pos > 0 ? name.substring(0, pos) : name;
    }

    /**
     * Prepend and append a single space to a String
     *
     * @param name
     * @return
     */
    protected static String spaceSurround(String name) {
        // Surrounding both sides lets space-bounded identifiers match whole words, even at the
        // start or end of a name.
        return " ".concat(name).concat(" ");
    }

}
