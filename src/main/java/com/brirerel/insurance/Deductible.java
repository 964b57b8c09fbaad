/*
 * A deductible kept as its original text, such as "$1,000" or "2%", with an optional Peril.
 * Construction only checks that the text still parses once punctuation is stripped. asNumericValue
 * turns it into a float for comparison, scaling percentages onto the same scale as dollar amounts.
 * equals and hashCode use the text and peril, so "$1,000" and "1000" are unequal even though they
 * compare as 0.
 */
package com.brirerel.insurance;

import java.util.regex.Pattern;

public class Deductible implements CoverageAmount, NumericCoverageAmount, Comparable<NumericCoverageAmount>
{
   
    /**
     * Leaves amount and peril null.
     */
    protected Deductible()
    {
        
    }
            
    public Deductible(String amount)
    {
        if (amount == null)
            throw new IllegalArgumentException("amount is null");
        
        try
        {
            // Called only to validate; the value is discarded and recomputed on each comparison.
            // Text with no digits, like "abc", strips to an empty string, and parseFloat throws.
            toFloat(amount);
        }
        catch (NumberFormatException ex)
        {
           throw new IllegalArgumentException(String.format(
                   "Invalid amount. Unable to remove punctuation and convert [%s] to a Float", 
                   amount)); 
        }
        
        this.amount = amount;
    }
    
    public Deductible(Deductible copy)
    {
        if (copy == null)
            throw new IllegalArgumentException("copy is null");
        
        this.amount = copy.amount;
        // peril may be null here.
        this.peril = copy.peril;
    }
    
    
    
    public Deductible(String amount, Peril peril)
    {
        // The amount is validated first, so an invalid amount is reported before a null peril.
        this(amount);
        
        if (peril == null)
            throw new IllegalArgumentException("peril is null");
        
        this.peril = peril;
        
    }

    public String getAmount()
    {
        return amount;
    }

    public Peril getPeril()
    {
        return peril;
    }

    @Override
    public String toString()
    {
        // Example: amount "$500" with a peril prints "$500" followed by the peril's description.
        return peril == null 
                ? amount 
                : String.format("%s %s", amount, peril.getDescription());
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 17 * hash + (this.amount != null ? this.amount.hashCode() : 0);
        hash = 17 * hash + (this.peril != null ? this.peril.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        
        if (getClass() != obj.getClass())
            return false;
        
        final Deductible other = (Deductible) obj;

        if ((this.amount == null) ? (other.amount != null) : !this.amount.equals(other.amount))
            return false;
        
        // Peril is compared by reference.
        if (this.peril != other.peril)
            return false;
        
        return true;
    }
    
   
    
    @Override
    public int compareTo(NumericCoverageAmount other)
    {
        Float a = this.asNumericValue();
        Float b = other.asNumericValue();
        
        // Same ordering rule as CoverageLimitMax: a missing value sorts first.
        if (a == null && b == null)
            return 0;
        
        if (a == null)
            return -1;
        
        if (b == null)
            return 1;
        
        return a.compareTo(b);
    }
   
    /**
     * If the amount is a percentage, scale it by 200001 per 100% so it can be
     * compared with straight amounts.
     * A straight amount is simply translated to a float.
     */
    @Override
    public Float asNumericValue()
    {
        // Worked example: "2%" gives 2 / 100 = 0.02, times 200001 = 4000.02, so a 2% deductible
        // ranks above $4,000 and below $4,001. "$500" gives 500.
        if (amount.contains("%"))
        {
            Float scaled = toFloat(amount) / 100f;
            scaled = scaled * 200001f;
            return scaled;
        }
        else
        {
            return toFloat(amount);
        }
    }
    
    /**
     * Removes everything but digits and periods from the string
     * and parses the rest as a float.
     */
    protected Float toFloat(String s)
    {
                    
        // Dollar signs and commas go first, then every other character except digits and '.' is
        // dropped. "$1,000.50" becomes 1000.5, a minus sign is lost so "-5" gives 5, and "1.2.3"
        // makes parseFloat throw NumberFormatException.
        char[] characters = s.replaceAll("\\$","")
                             .replaceAll(",","")
                             .toCharArray();
        
        StringBuilder numeric = new StringBuilder();
        
        for (char c : characters)
        {
            if (Character.isDigit(c) || c == '.')
            {
                numeric.append(c);
            }
        }
        
        return Float.parseFloat(numeric.toString());
    }
    
    

    /**
     * The text as supplied; both display and numeric value derive from it.
     */
    protected String amount;
    protected Peril peril;
    protected static final Pattern PERCENTAGE_AMOUNT = Pattern.compile(".*%.*");
    
    
}
