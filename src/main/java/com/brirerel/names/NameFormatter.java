/*
 * Static helpers that turn a parsed Name into display strings in several orders. Each method
 * appends only the parts the Name reports as present, adds a space after each part, and trims the
 * end result, so missing parts leave no gaps. getLastNameFirst and getNameNoPrefixSuffix return
 * company names whole through toString instead of laying out parts.
 */
package com.brirerel.names;

/**
 *
 * Formats a Name object into a string.
 */
public class NameFormatter {
    /**
     * No instances are needed because every method is static.
     */
    private NameFormatter() { }
    
    /**
     * Last, First M
     * @param name
     * @return 
     */
    public static String getLastNameFirst(Name name) {
        
        // A company name has no person parts to reorder, so its toString text is returned as it
        // is.
        if( name.isCompanyName() ) {
            return name.toString();
        }
        
        StringBuilder s = new StringBuilder();
        
        if(name.hasLast()) {
            s.append(name.getLast());
        }

        if(name.hasSuffix()) {
            s.append(" ").append(name.getSuffix());
        }        

        // The comma is appended even when there is no last name, so "SMITH" with suffix "JR" and
        // first "JOHN" gives "SMITH JR, JOHN", and a Name with no parts leaves only ", ".
        s.append(", ");
        
        if(name.hasPrefix()) {
            s.append(name.getPrefix()).append(" ");
        }        
        
        if(name.hasFirst()) {
            s.append(name.getFirst()).append(" ");
        }        

        if(name.hasMiddle()) {
            s.append(name.getMiddle()).append(" ");
        }
        
        String result = s.toString().trim();
        
        // With no parts at all the trimmed text is just ",", which is returned as an empty string.
        return result.equals(",") ? "" : result;
    }

    /**
     * First M Last
     * @param name
     * @return 
     */
    public static String getNameNoPrefixSuffix(Name name) {

        if( name.isCompanyName() ) {
            return name.toString();
        }
        
        StringBuilder s = new StringBuilder();
        
        if( name.hasFirst() ) {
            s.append(name.getFirst()).append(" ");
        }
        
        if( name.hasMiddle() ) {
            s.append(name.getMiddle()).append(" ");
        }

        if( name.hasLast() ) {
            s.append(name.getLast());
        }

        return s.toString().trim();
    }    
    
    /**
     * Same as name.toString()
     * Left here for completeness.
     * @param name
     * @return 
     */
    public static String getFullName(Name name) {
        return name.toString();
    }    

    /**
     * Prefix First Last Suffix
     * @param name
     * @return 
     */
    public static String getFullNameNoMiddle(Name name) {
        StringBuilder s = new StringBuilder();
                
        if(name.hasPrefix()) {
            s.append(name.getPrefix()).append(" ");
        }        
        
        if(name.hasFirst()) {
            s.append(name.getFirst()).append(" ");
        }         

        if(name.hasLast()) {
            s.append(name.getLast()).append(" ");
        }               
        
        if(name.hasSuffix()) {
            s.append(name.getSuffix());
        }
        return s.toString().trim();
    }    
    
    /**
     * Joins the first letter of each middle token with single spaces, so a middle of "ANN MARIE"
     * gives "A M"; empty tokens from doubled spaces are skipped, and no middle gives "".
     */
    public static String getMiddleInitials(Name name) {
        StringBuilder s = new StringBuilder();
        
        if(name.hasMiddle()) {
            // support multiple middle names
            String[] tokens = name.getMiddle().split(" ");
            for( String token : tokens ) {
                if(!token.isEmpty()) {
                    s.append(token.charAt(0));
                    s.append(" ");
                }
            }
        }        
        
        return s.toString().trim();
    }    
}
