package com.brirerel.names;

/**
 * A person's name in parts (prefix, first, middle, last, suffix), or a company name kept whole.
 * Unset parts are null; a part holding empty text counts as missing for the has... methods.
 */
public class Name {

    private String prefix;
    private String first;
    private String middle;
    private String last;
    private String suffix;

    /**
     * A company name is held whole in last; the other parts stay unset.
     */
    private boolean companyName;

    public Name() {
    }

    /**
     * A company name, not split into parts.
     * @param companyName the whole company name
     */
    public Name(String companyName) {
        this.last = companyName;
        this.companyName = true;
    }

    /**
     * Copies every part of another Name.
     * @param name the Name to copy
     */
    public Name(Name name) {
        this.prefix = name.prefix;
        this.first = name.first;
        this.middle = name.middle;
        this.last = name.last;
        this.suffix = name.suffix;
        this.companyName = name.companyName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public boolean hasPrefix() {
        return has(prefix);
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public boolean hasFirst() {
        return has(first);
    }

    /**
     * Several middle names are separated by single spaces, e.g. "ANN MARIE".
     */
    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    /**
     * Appends one more middle name, separated by a space from those already held.
     * @param middle the middle name to add
     */
    public void addMiddle(String middle) {
        this.middle = hasMiddle() ? this.middle.concat(" ").concat(middle) : middle;
    }

    public boolean hasMiddle() {
        return has(middle);
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public boolean hasLast() {
        return has(last);
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean hasSuffix() {
        return has(suffix);
    }

    public boolean isCompanyName() {
        return companyName;
    }

    /**
     * The full name: the company name, or "Prefix First Middle Last Suffix" with missing parts
     * left out. A Name with no parts gives "".
     */
    @Override
    public String toString() {
        if (companyName) {
            return has(last) ? last : "";
        }

        StringBuilder s = new StringBuilder();
        for (String part : new String[]{prefix, first, middle, last, suffix}) {
            if (has(part)) {
                s.append(part.trim()).append(" ");
            }
        }
        return s.toString().trim();
    }

    private static boolean has(String part) {
        return part != null && !part.isEmpty();
    }
}
