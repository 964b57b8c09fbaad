/*
 * Guesses whether a string is a company name rather than a person's. Quick checks run first: a
 * single token, any digit or an 'S word means yes, and a "LAST, FIRST I" shape means no. Otherwise
 * dots are dropped and commas, & and / are spaced out. The tokens are then tested against a
 * two-word pair shape, an all-single-letter shape, and single-word and multi-word identifiers
 * loaded once from the companyName.identifiers resource. The patterns match uppercase letters
 * only.
 */
package com.brirerel.names;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class CompanyNameRecognizer {
	
	protected static final Pattern CONTAINS_NUMBER = Pattern.compile(".*\\d+.*");
	protected static final Pattern CONTAINS_APOSTROPHE_S = Pattern.compile(".*'S .*|.*'S");
	protected static final Pattern DUAL_SINGLE_TOKEN_NAMES = Pattern.compile("[A-Z']+ (\\&|AND) [A-Z']+");
	/**
	 * "SMITH, JOHN A" matches and is rejected, while "SMITH, JOHN" lacks the trailing initial and
	 * goes on to the later checks.
	 */
	protected static final Pattern INDIVIDUAL_NAME = Pattern.compile("[A-Z\\-]+[,][ ]?[A-Z]+( [A-Z])");
	
	private static final Set<String> identifiers = new HashSet<String>();
	private static final Set<String> multiTokenIdentifiers = new HashSet<String>();
		
	static {
	    try {
	        // A missing resource gives a null stream, which fails class initialization rather than
	        // reaching the IOException catch.
	        BufferedReader in = new BufferedReader(new InputStreamReader(CompanyNameRecognizer.class.getResourceAsStream("companyName.identifiers")));
	        String s = in.readLine();
	        while(s != null) {
	        	if(s.contains(" ")){
	        		// Padding with spaces makes the later contains test, against the space-padded
	        		// name, match whole words only.
	        		multiTokenIdentifiers.add(" ".concat(s).concat(" "));
	        	}
	        	else {
	        		identifiers.add(s);
	        	}
	        	s = in.readLine();
	        }
	        in.close();
	    } catch (IOException io) {
	    	throw new IllegalStateException(io);
	    }	
	}
	
	
	public static boolean recognizes(String name) {
		if((name == null) || name.isEmpty()) {
			return false;
		}
		
		//one token names are company names
		if(isOneToken(name)) {
			return true; 
		}


		if(CONTAINS_NUMBER.matcher(name).matches()) {
			return true;
		}
		
		if(CONTAINS_APOSTROPHE_S.matcher(name).matches()) {
			return true;
		}
		
		if(INDIVIDUAL_NAME.matcher(name).matches()) {
			return false;
		}
	
        name = name.replaceAll("\\.","");
        
        // The target is used as a regex, which is literal for these three characters: "A&B"
        // becomes "A & B".
        name = separateCharacter(name, ",");
        name = separateCharacter(name, "&");
        name = separateCharacter(name, "/");
        
        name = NameCleaner.removeMultiSpaces(name);
        name = name.trim();
		if(name.isEmpty()){
			return false;
		}
		
        String[] tokens = name.split(" ");
		
		if(DUAL_SINGLE_TOKEN_NAMES.matcher(name).matches()){
			return true;
		}
		
        if(isAllSingleCharacterTokens(tokens)){
        	return true; //G & L, AA & B
        }

    	for(int x=tokens.length-1; x>=0; x--) {
    		if(identifiers.contains(tokens[x])){
    			return true;
    		}            			
        }

    	//do the multi token analysis last
    	name = " ".concat(name).concat(" "); //set up the token search
    	for(String identifier : multiTokenIdentifiers) {
			if(name.contains(identifier)){
    			return true;
    		}            			    
    	}

		return false;
	}	
	
	protected static String separateCharacter(String name, String target) {
		return name.replaceAll(target, " " + target + " ");	
	}
	
	protected static boolean isAllSingleCharacterTokens(String[] tokens) {
        for(String token : tokens){
            if(token.length() != 1){
            	return false;
            }
        }
		return true;
	}
	
    protected static boolean isOneToken(String name){
        return (name.trim().indexOf(" ") < 0) && (name.trim().indexOf(",") < 0);
    }	
	
}
