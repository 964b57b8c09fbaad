/*
 * Holds a fixed table of 51 rows, one per state plus the District of Columbia, and hands it to
 * tests either whole through all or one row at a time through of, looked up by postal code.
 */
package com.brirerel.insurance;

/**
 * Test data: each state (and the District of Columbia) as postal code, FIPS state code and the
 * name its PolicyOptions classes start with.
 */
public final class UsStates {

    /**
     * FIPS codes are strings that keep their leading zero, for example "01" for AL, so tests can
     * compare them as text with getFipsState, and a form like "6" matches no row.
     */
    private static final String[][] STATES = {
        {"AL", "01", "Alabama"}, {"AK", "02", "Alaska"}, {"AZ", "04", "Arizona"}, {"AR", "05", "Arkansas"},
        {"CA", "06", "California"}, {"CO", "08", "Colorado"}, {"CT", "09", "Connecticut"}, {"DE", "10", "Delaware"},
        {"DC", "11", "DistrictOfColumbia"}, {"FL", "12", "Florida"}, {"GA", "13", "Georgia"}, {"HI", "15", "Hawaii"},
        {"ID", "16", "Idaho"}, {"IL", "17", "Illinois"}, {"IN", "18", "Indiana"}, {"IA", "19", "Iowa"},
        {"KS", "20", "Kansas"}, {"KY", "21", "Kentucky"}, {"LA", "22", "Louisiana"}, {"ME", "23", "Maine"},
        {"MD", "24", "Maryland"}, {"MA", "25", "Massachusetts"}, {"MI", "26", "Michigan"}, {"MN", "27", "Minnesota"},
        {"MS", "28", "Mississippi"}, {"MO", "29", "Missouri"}, {"MT", "30", "Montana"}, {"NE", "31", "Nebraska"},
        {"NV", "32", "Nevada"}, {"NH", "33", "NewHampshire"}, {"NJ", "34", "NewJersey"}, {"NM", "35", "NewMexico"},
        {"NY", "36", "NewYork"}, {"NC", "37", "NorthCarolina"}, {"ND", "38", "NorthDakota"}, {"OH", "39", "Ohio"},
        {"OK", "40", "Oklahoma"}, {"OR", "41", "Oregon"}, {"PA", "42", "Pennsylvania"}, {"RI", "44", "RhodeIsland"},
        {"SC", "45", "SouthCarolina"}, {"SD", "46", "SouthDakota"}, {"TN", "47", "Tennessee"}, {"TX", "48", "Texas"},
        {"UT", "49", "Utah"}, {"VT", "50", "Vermont"}, {"VA", "51", "Virginia"}, {"WA", "53", "Washington"},
        {"WV", "54", "WestVirginia"}, {"WI", "55", "Wisconsin"}, {"WY", "56", "Wyoming"},
    };

    private UsStates() {
    }

    /**
     * Every entry as {postal code, FIPS code, class name prefix}.
     */
    public static String[][] all() {
        // clone copies only the outer array. Callers may reorder or drop rows without touching
        // STATES, but the inner rows are shared, so writing into one changes it for every later
        // caller.
        return STATES.clone();
    }

    /**
     * The entry of a postal code.
     */
    public static String[] of(String postalCode) {
        // This is a linear scan with an exact, case-sensitive match, so "il" finds nothing.
        for (String[] state : STATES) {
            if (state[0].equals(postalCode)) {
                // Returns the shared row itself, not a copy of it.
                return state;
            }
        }
        // An unknown code throws with that code as the message. So does null, since no entry
        // equals it.
        throw new IllegalArgumentException(postalCode);
    }
}
