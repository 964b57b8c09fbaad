package com.brirerel.names;

import java.util.Comparator;

/**
 * Sorts strings longest first (TrustParser tries its longer trust identifiers before the
 * shorter ones they contain).
 */
public class ReverseStringLengthComparator implements Comparator<String> {

    /**
     * Descending by length. Equal lengths compare as 0, so their input order is kept.
     */
    @Override
    public int compare(String a, String b) {
        return Integer.compare(b.length(), a.length());
    }
}
