/*
 * An amount given as a whole percentage of another coverage, identified by its Coverage constant.
 * calculate applies the percentage to a value for that coverage supplied by the caller. Ordering
 * ranks by percentage and, at equal percentages, by the coverage's declaration order in Coverage.
 * Its compareTo accepts only another DependentCoverageAmount.
 */
package com.brirerel.insurance;

/**
 * Represents a coverage amount that is a percentage of another coverage amount
 */
public class DependentCoverageAmount implements CoverageAmount, Comparable<DependentCoverageAmount>
{
    /**
     * Leaves coverage null and percentage 0.
     */
    protected DependentCoverageAmount()
    {
        
    }
    
    public DependentCoverageAmount(Coverage coverage, int percentage)
    {
        // Only negatives are rejected; percentages above 100, such as 150, are allowed.
        if (percentage < 0)
        {
            throw new IllegalArgumentException("percentage < 0");
        }
        
        if (coverage == null)
        {
            throw new IllegalArgumentException("coverage is null");
        }
        
        this.coverage = coverage;
        this.percentage = percentage;
    }
    
    public DependentCoverageAmount(DependentCoverageAmount copy)
    {
        if (copy == null)
        {
            throw new IllegalArgumentException("copy is null");
        }
        
        this.coverage = copy.coverage;
        this.percentage = copy.percentage;
        
    }


    public int getPercentage()
    {
        return percentage;
    }
    
    

    public Coverage getCoverage()
    {
        return coverage;
    }
    
    /**
     * Rounds to the nearest int through float arithmetic: 20% of 250000 gives 50000, and 15% of
     * 333 gives 49.95, rounded to 50. Float holds whole numbers exactly only up to 16,777,216, so
     * larger products may be off.
     */
    public int calculate(int coverageAmount)
    {
        return Math.round(coverageAmount * (percentage / 100f) );
    }
    
   

    @Override
    public String toString()
    {
        // Example: "20% of Coverage A", using the constant name rather than the description.
        return percentage + "% of Coverage " + coverage.name();
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 97 * hash + this.percentage;
        hash = 97 * hash + (this.coverage != null ? this.coverage.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        
        if (getClass() != obj.getClass())
        {
            return false;
        }
        
        final DependentCoverageAmount other = (DependentCoverageAmount) obj;
        
        if (this.percentage != other.percentage)
        {
            return false;
        }
        
        // Coverage is compared by reference.
        if (this.coverage != other.coverage)
        {
            return false;
        }
        
        return true;
    }

    @Override
    public int compareTo(DependentCoverageAmount other)
    {
        // A null other is rejected with IllegalArgumentException rather than sorted.
        if (other == null)
        {
            throw new IllegalArgumentException("other is null");
        }
        
        // Example: 10% of A sorts before 20% of A, and 20% of A sorts before 20% of B because A is
        // declared earlier.
        if (this.percentage == other.percentage)
        {
            return this.coverage.compareTo( other.coverage);
        }
        
        return this.percentage <  other.percentage ? -1 : 1;
    }
    

    protected int percentage;
    protected Coverage coverage;
    
}
