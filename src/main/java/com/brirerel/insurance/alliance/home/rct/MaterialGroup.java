/*
 * Classifies numeric material codes into groups by inclusive ranges and lists every code of a
 * group as six-digit zero-padded strings. fromCode checks the groups in declaration order and
 * returns the first match, so overlapping ranges resolve to the earlier constant: 55003 lies in
 * both KITCHEN and INTERIOR_ITEM and yields KITCHEN. A code in no range throws
 * IllegalArgumentException.
 */
package com.brirerel.insurance.alliance.home.rct;

import java.util.ArrayList;
import java.util.List;

/**
 * Material class groupings.
 *
 * Each group is defined by pairs of inclusive material code ranges.
 */
enum MaterialGroup {
    EXTERIOR_WALL(10001, 10999),
    ROOFING(15001, 15099, 15200, 15999),
    ROOF_GEOMETRY(15100, 15199),
    GARAGE(20001, 20023, 20551, 20566, 20600, 20604, 25001, 25017),
    CARPORT(20041, 20045),
    ATTACHED_STRUCTURE(20030, 20040, 20101, 20550, 20580, 20999),
    DETACHED_STRUCTURE(25021, 25999),
    SPECIAL_ITEM(30001, 30999),
    PARTITION(35001, 35999),
    WALL_COVERING(40001, 40999),
    CEILING(45001, 45999),
    FLOORING(50001, 50999),
    KITCHEN(55001, 55005),
    BATHROOM(55101, 55154),
    FIREPLACE(55201, 55208),
    INTERIOR_ITEM(55001, 55999),
    HEATING_COOLING(60001, 60999),
    MISC(65001, 65999);

    private final int[] ranges;

    MaterialGroup(int... ranges) {
        // Ranges are stored as min,max pairs; this check runs only when assertions are enabled.
        assert ranges.length % 2 == 0;
        this.ranges = ranges;
    }

    public boolean isValid(String code) {
        if (code != null) {
            try {
                // Leading zeros are stripped while keeping a lone "0", so "010001" parses as 10001
                // and falls in EXTERIOR_WALL. Non-numeric text gives false rather than an
                // exception.
                return isValid(Integer.parseInt(code.replaceFirst("^0+(?!$)", "")));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public boolean isValid(int code) {
        for (int x = 0; x < ranges.length; x += 2) {
            if (code >= ranges[x] && code <= ranges[x + 1]) {
                return true;
            }
        }
        return false;
    }

    public static MaterialGroup fromCode(String code) {
        for (MaterialGroup group : values()) {
            if (group.isValid(code)) {
                return group;
            }
        }
        throw new IllegalArgumentException("invalid material code: " + code);
    }

    public static MaterialGroup fromCode(int code) {
        for (MaterialGroup group : values()) {
            if (group.isValid(code)) {
                return group;
            }
        }
        throw new IllegalArgumentException("invalid material code: " + code);
    }

    protected int[] getRanges() {
        return ranges;
    }

    public List<String> getCodes() {
        // Expands every pair into individual codes. GARAGE yields 23 + 16 + 5 + 17 = 61 codes, and
        // INTERIOR_ITEM's 999 codes repeat those of KITCHEN, BATHROOM and FIREPLACE.
        List<String> codes = new ArrayList<>();

        for (int i = 0; i < ranges.length; i += 2) {
            int min = ranges[i];
            int max = ranges[i + 1];
            for (int code = min; code <= max; code++) {
                codes.add(getSixDigitCode(code));
            }
        }

        return codes;
    }

    /**
     * Force a 6 digit code, left padded with zeros.
     */
    private String getSixDigitCode(int code) {
        // 10001 becomes "00000010001", and the last six characters give "010001".
        String result = "000000" + code;
        return result.substring(result.length() - 6);
    }
}
