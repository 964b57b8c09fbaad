/*
 * Holds the result of a quote: id, control number, effective date text, premium, policy months,
 * time to quote, error text, stored flag, agent number and discounts. The setters make no checks,
 * except that setError strips non-ASCII characters and the discount methods reject null. The
 * discount list is final and is only refilled in place, and getDiscounts returns a copy of it. The
 * copy constructor copies all ten fields and shares the Discount elements, and equals and hashCode
 * compare the same ten fields.
 */
package com.brirerel.insurance.quote;

import com.brirerel.insurance.Discount;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents a response to a QuoteInput.
 */
public abstract class QuoteOutput {
    private String id;
    private String controlNum;
    private String effectiveDate;
    private float premium;
    private int policyMonths;
    private long timeToQuote;
    private String error;
    private boolean stored;
    private String agentNumber;
    /**
     * Final, so setDiscounts clears and refills this list instead of replacing the reference.
     */
    private final List<Discount> discounts = new ArrayList<Discount>();
    
    public QuoteOutput () {
    }
    
    public QuoteOutput(QuoteOutput copy) {
        this.controlNum = copy.controlNum;
        this.effectiveDate = copy.effectiveDate;
        this.premium = copy.premium;
        this.timeToQuote = copy.timeToQuote;
        this.error = copy.error;
        this.id = copy.id;
        this.stored = copy.stored;
        // Entries go into this object's own list, so later edits to the source's list do not show
        // here.
        this.discounts.addAll(copy.discounts);
        this.agentNumber = copy.agentNumber;
        this.policyMonths = copy.policyMonths;
    }

    public String getControlNum() {
        return controlNum;
    }

    public void setControlNum(String controlNum) {
        this.controlNum = controlNum;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public float getPremium() {
        return premium;
    }

    public void setPremium(float premium) {
        this.premium = premium;
    }

    public long getTimeToQuote() {
        return timeToQuote;
    }

    public void setTimeToQuote(long timeToQuote) {
        this.timeToQuote = timeToQuote;
    }

    public String getError() {
        return error;
    }

    /**
     * Stores the error text with all non-ASCII characters removed.
     */
    public void setError(String error) {
        // The class [^\x00-\x7F] matches every char above 0x7F, so "Café – down" becomes "Caf
        // down"; null stays null.
        this.error = (error == null) ? null : error.replaceAll("[^\\x00-\\x7F]", "");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isStored() {
        return stored;
    }

    public void setStored(boolean stored) {
        this.stored = stored;
    }

    public String getAgentNumber() {
        return agentNumber;
    }

    public void setAgentNumber(String agentNumber) {
        // Unlike QuoteInput.setAgentNumber, no null or length check is made here.
        this.agentNumber = agentNumber;
    }

    public List<Discount> getDiscounts() {
        List<Discount> copy = new ArrayList<Discount>();
        copy.addAll(discounts);
        return copy;
    }

    public void setDiscounts(List<Discount> discounts) {
        if (discounts == null) {
            throw new IllegalArgumentException("discounts is null");
        }
        this.discounts.clear();
        this.discounts.addAll(discounts);
    }

    public void addDiscount(Discount discount) {
        if (discount == null) {
            throw new IllegalArgumentException("discount is null");
        }
        discounts.add(discount);
    }

    public int getPolicyMonths() {
        return policyMonths;
    }

    public void setPolicyMonths(int policyMonths) {
        this.policyMonths = policyMonths;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 97 * hash + Objects.hashCode(this.id);
        hash = 97 * hash + Objects.hashCode(this.controlNum);
        hash = 97 * hash + Objects.hashCode(this.effectiveDate);
        // floatToIntBits gives equal premiums the same hash and matches the bitwise test in
        // equals, under which NaN equals NaN but 0.0f and -0.0f differ.
        hash = 97 * hash + Float.floatToIntBits(this.premium);
        hash = 97 * hash + this.policyMonths;
        // XOR of the high and low 32 bits folds the long into an int, the same result as
        // Long.hashCode.
        hash = 97 * hash + (int) (this.timeToQuote ^ (this.timeToQuote >>> 32));
        hash = 97 * hash + Objects.hashCode(this.error);
        hash = 97 * hash + (this.stored ? 1 : 0);
        hash = 97 * hash + Objects.hashCode(this.agentNumber);
        hash = 97 * hash + Objects.hashCode(this.discounts);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Instances of different subclasses are never equal, even when their fields are identical.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final QuoteOutput other = (QuoteOutput) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.controlNum, other.controlNum)) {
            return false;
        }
        if (!Objects.equals(this.effectiveDate, other.effectiveDate)) {
            return false;
        }
        if (Float.floatToIntBits(this.premium) != Float.floatToIntBits(other.premium)) {
            return false;
        }
        if (this.policyMonths != other.policyMonths) {
            return false;
        }
        if (this.timeToQuote != other.timeToQuote) {
            return false;
        }
        if (!Objects.equals(this.error, other.error)) {
            return false;
        }
        if (this.stored != other.stored) {
            return false;
        }
        if (!Objects.equals(this.agentNumber, other.agentNumber)) {
            return false;
        }
        if (!Objects.equals(this.discounts, other.discounts)) {
            return false;
        }
        return true;
    }

    
    
}
