/*
 * Returns a one-element list holding a Name built from a cleaned copy of a company name; null
 * input throws IllegalArgumentException. Cleaning passes the text through NameCleaner and trims
 * it. It then drops one trailing comma, then one trailing &, then one leading comma, and moves a
 * trailing THE to the front.
 */
package com.brirerel.names;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses company names - presently does cleaning but not parsing
 */
class CompanyNameParser {

    public static List<Name> parse(String name){
        if(name == null){
            throw new IllegalArgumentException("name is null");
        }

        List<Name> result = new ArrayList<Name>();
        
        result.add(new Name(clean(name)));
        
        return result;
    }
    
    private static String clean(String name){
        name = NameCleaner.removeEverythingAfter(name, "(");
       
        name = NameCleaner.removeMultiSpaces(name);
        
        name = name.trim();
        
        //clean up trailing comma and &
        if(name.endsWith(",")){
            name = name.substring(0, name.length() - 1).trim();
        }
        
        if(name.endsWith("&")){
            name = name.substring(0, name.length() - 1).trim();
        }
        
        if(name.startsWith(",")){
          if(name.length() > 1){
            name = name.substring(1).trim();
            }  
        }
        
        if(name.endsWith(" THE")){
            // Recursing moves each trailing THE in turn, so "ACME CO THE" becomes "THE ACME CO".
            name = clean("THE " + name.substring(0, name.length() - 4));
        }
        return name;
    }    
    
}
