/*
 * Orders vehicles by their single-letter PGS attribute, using the letter's position in a fixed
 * precedence string. Vehicles without a PGS sort last, and values that are not a listed letter
 * throw IllegalArgumentException. `getSortIndex` turns a PGS into a two-digit string whose
 * ascending order matches the comparator.
 */
package com.brirerel.vehicle;

import java.util.Comparator;

public class PGSComparator implements Comparator<Vehicle> {

    /**
     * Each letter's index is its rank. The string has 21 letters, so ranks run from 0 to 20.
     */
    private static final String VALID_PGS = "MOSTUVWNPQRGIKCDEFHJL";

    @Override
    public int compare(Vehicle a, Vehicle b) {

        final String pgsA = a.getAttribute(VehicleAttribute.PGS);
        final String pgsB = b.getAttribute(VehicleAttribute.PGS);

        // A null PGS sorts after any non-null value.
        if (pgsA == null && pgsB == null) {
            return 0;
        } else if (pgsA == null) {
            return 1;
        } else if (pgsB == null) {
            return -1;
        }

        // Equal strings return 0 before validation, so two identical invalid values such as "XY"
        // compare equal without throwing.
        if (pgsA.equals(pgsB)) {
            return 0;
        }

        return comparePGS(pgsA, pgsB);

    }

    public static int comparePGS(String pgsA, String pgsB) {
        assert pgsA != null;
        assert pgsB != null;

        // Empty or multi-character values get -1 and are rejected below.
        int a = pgsA.length() == 1 ? VALID_PGS.indexOf(pgsA) : -1;
        int b = pgsB.length() == 1 ? VALID_PGS.indexOf(pgsB) : -1;

        if (a < 0) {
            throw new IllegalArgumentException("invalid pgs: " + pgsA);
        } else if (b < 0) {
            throw new IllegalArgumentException("invalid pgs: " + pgsB);
        }
        // Example: "M" has rank 0 and "L" has rank 20, so M sorts first.
        return Integer.compare(a, b);
    }

    /** This method translates a PGS value into a String that can be sorted (ascending)
     * to the same pgs precedence as the comparator.
     * @param pgs to sort
     * @return a string sort index
     */
    public static String getSortIndex(String pgs) {
        // Rank 3 becomes "03" and rank 12 becomes "12". Zero padding makes string order match
        // numeric order.
        int pos = -1;
        if (pgs != null && pgs.length() == 1) {
            pos = VALID_PGS.indexOf(pgs);
        }
        // A null or invalid PGS maps to "99", after every valid index.
        String result = "99";

        if (pos >= 0 && pos < 10) {
            result = "0" + pos;
        }

        if (pos >= 10) {
            result = "" + pos;
        }

        return result;
    }
}
