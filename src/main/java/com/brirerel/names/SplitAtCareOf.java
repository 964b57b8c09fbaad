package com.brirerel.names;

/**
 * Split a name string at the points where "c/o" points occur.
 */
class SplitAtCareOf {

    /**
     * % is tried first. C/O is tried only when % gives no split, so the result has one or two
     * entries.
     */
    public static String[] split(String name) {

        String[] result = split(name, "%");

        // if not split at %, try splitting at C/O
        if (result.length == 1) {
            // The surrounding spaces keep C/O from matching inside another word.
            result = split(result[0], " C/O ");
        }

        return result;
    }

    /**
     * Split the input name at the first occurrence of the provided delimiter.
     * Leading and trailing delimiters are trimmed. Whitespace is trimmed from
     * both parts of a split name.
     *
     * @param name
     * @return
     */
    private static String[] split(String name, String delimiter) {

        // trim any leading and trailing delimiters
        if (name.startsWith(delimiter)) {
            name = name.substring(delimiter.length());
        }

        if (name.endsWith(delimiter)) {
            name = name.substring(0, name.length() - delimiter.length());
        }

        // split at the first occurrence of the delimiter
        int pos = name.indexOf(delimiter);

        // Only the first occurrence splits. For example, "JOHN DOE % JANE DOE" gives ["JOHN DOE",
        // "JANE DOE"]. Later delimiters stay in the second part.
        if (pos > 0) {
            String[] result = new String[2];
            result[0] = name.substring(0, pos).trim();
            result[1] = name.substring(pos + delimiter.length()).trim();
            return result;
        }

        // no delimiters found.
        // convert to a single entry of the name.
        return new String[]{name};
    }
}
