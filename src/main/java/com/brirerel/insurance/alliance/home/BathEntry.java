/*
 * Holds the type, quality and quantity chosen for one row of the dwelling bath list on a parsed
 * page. build creates a BathEntry for each row from 0 to 2 whose type select exists. The
 * constructor reads the selected options through FormUtils and stores an empty string for any that
 * come back null. The emit flag starts true only for rows missing a value and becomes true after
 * any setter call. getQuality and getQuantity substitute "312" and "1" when the stored value is
 * empty.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.FormUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BathEntry {

    private String type;
    private String quality;
    private String quantity;
    private boolean emit;

    public BathEntry(Element root, int index) {
        this.type = FormUtils.getSelectedOption(root, "dwelling.replacementCost.bathList[" + index + "].type");
        this.quality = FormUtils.getSelectedOption(root, "dwelling.replacementCost.bathList[" + index + "].quality");
        this.quantity = FormUtils.getSelectedOption(root, "dwelling.replacementCost.bathList[" + index + "].quantity");
        if (type == null) {
            type = "";
        }
        if (quality == null) {
            quality = "";
        }
        if (quantity == null) {
            quantity = "";
        }
        emit = !isComplete();
    }

    public static List<BathEntry> build(Element root) {
        List<BathEntry> entries = new ArrayList<BathEntry>();
        if (root != null) {
            // Only indexes 0, 1 and 2 are checked, and missing rows are skipped, so a list
            // position need not equal the page row: if only rows 0 and 2 exist, the list holds two
            // entries, for rows 0 and 2.
            for (int x = 0; x < 3; x++) {
                Elements found = root.select("select[name=dwelling.replacementCost.bathList[" + x + "].type]");
                if (found != null && !found.isEmpty()) {
                    entries.add(new BathEntry(root, x));
                }
            }
        }
        return entries;
    }

    public boolean isFullBath() {
        return this.type.equals("301");
    }

    public boolean isHalfBath() {
        return this.type.equals("302");
    }

    public String getType() {
        return type;
    }

    /**
     * Every setter marks the row for emitting, even when the new value equals the old one.
     */
    public void setType(String type) {
        this.emit = true;
        this.type = type;
    }

    public String getQuantity() {
        return (quantity != null && !quantity.isEmpty()) ? quantity : "1";
    }

    public void setQuantity(String quantity) {
        this.emit = true;
        this.quantity = quantity;
    }

    public String getQuality() {
        return (quality != null && !quality.isEmpty()) ? quality : "312";
    }

    public void setQuality(String quality) {
        this.emit = true;
        this.quality = quality;
    }

    /**
     * isComplete checks the stored values, not the getter defaults. An empty quality therefore
     * counts as incomplete even though getQuality returns "312".
     */
    public boolean isComplete() {
        return !type.isEmpty() && !quality.isEmpty() && !quantity.isEmpty();
    }

    public boolean isEmit() {
        return this.emit;
    }

}
