/*
 * Builds a Name fluently: each setter changes one held Name and returns the builder, and build
 * passes that Name to the Name(Name) constructor.
 */
package com.brirerel.names;

/**
 * Utility class to easily build a Name
 */
public class NameBuilder {

    private Name name;
    
    public NameBuilder(){
        name = new Name();
    }
    
    public NameBuilder companyName(String companyName){
        // Replaces the held Name, so any parts set earlier are lost; call this first.
        name = new Name(companyName);
        return this;
    }
    
    public NameBuilder first(String firstName){
        name.setFirst(firstName);
        return this;
    }

    public NameBuilder last(String lastName){
        name.setLast(lastName);
        return this;
    }

    public NameBuilder middle (String middle){
        name.setMiddle(middle);
        return this;
    }
    
    public NameBuilder prefix (String prefix){
        name.setPrefix(prefix);
        return this;
    }    

    public NameBuilder suffix (String suffix){
        name.setSuffix(suffix);
        return this;
    }  
    
    public Name build(){
        return new Name(name);
    }
}
