package com.brirerel.insurance;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A limit known only by its code, such as "VA01", with an optional description used as its display
 * text. Equal and ordered by name alone, so a copy read back from JSON equals the choice it came from.
 * Its JSON keys are name and description; a null description is left out because the deserializer
 * would read a JSON null back as the text "null".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NamedCoverageLimit implements CoverageAmount, Comparable<NamedCoverageLimit>
{
    protected NamedCoverageLimit()
    {
        
    }
    
    public NamedCoverageLimit(String name)
    {
        if (name == null)
            throw new IllegalArgumentException("name is null");
        
        this.name = name;
    }
    
    public NamedCoverageLimit(String name, String description)
    {
        this(name);
        this.description = description;
    }
    
    
    /**
     * The code posted to Alliance.
     */
    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
    

    /**
     * The description when there is one, else the name.
     */
    @Override
    public String toString()
    {
        return description != null ? description : name;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 59 * hash + (name != null ? name.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) 
            return false;
        
        if (getClass() != obj.getClass()) 
            return false;
        
        final NamedCoverageLimit other = (NamedCoverageLimit)obj;
        
        if (name == null ? other.name != null : !name.equals(other.name)) 
            return false;
        
        return true;
    }

    /**
     * By name, so VA01 sorts before VA02. A null argument throws instead of sorting.
     */
    @Override
    public int compareTo(NamedCoverageLimit other)
    {
        if (other == null)
            throw new IllegalArgumentException("other is null");
        
        return name.compareTo(other.name);
    }
    
    
    protected String name;
    protected String description;
    
}
