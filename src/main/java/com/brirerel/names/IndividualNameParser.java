/*
 * Splits a raw person-name string into Name objects, one for each person joined by AND or &. parse
 * cleans the text, may rewrite a five-word pair into comma form, splits it into entries and fully
 * parses the first entry. That entry goes to parseLastNameFirst when assumeLastFirst holds or it
 * has a comma, and otherwise to parseLastNameLast with a last name read from the entry with the
 * most tokens. Later entries go to parseSecondaryName, which takes the first Name's last name
 * unless it finds its own. The prefix, suffix and multi-token-name word sets are loaded once from
 * resources beside the class.
 */
package com.brirerel.names;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Parses individual names by brute force
 */
class IndividualNameParser {
    /**
     * Matches two words, &, then three words, as in "JOHN A & MARY B SMITH", whose final word
     * parse moves to the front as the shared last name.
     */
    protected static final Pattern MULTI_NAME_PATTERN = Pattern.compile("[A-Z\\-']+ [A-Z\\-']+ \\& [A-Z\\-']+ [A-Z\\-']+ [A-Z\\-']+");
    
    /**
     * A missing resource gives a null stream and fails class initialization; lines are stored
     * untrimmed.
     */
    protected static final Set<String> prefixIdentifiers = load("prefix.identifiers");
    protected static final Set<String> multiTokenNameIdentifiers = load("multiTokenName.identifiers");
    protected static final Set<String> suffixIdentifiers = load("suffix.identifiers");
    
    
    private static Set<String> load(String filename) {
        try {
            Set<String> result = new HashSet<String>();
            
            BufferedReader in = new BufferedReader(new InputStreamReader(IndividualNameParser.class.getResourceAsStream(filename)));
            String s = in.readLine();
            while(s != null) {
                result.add(s);
                s = in.readLine();
            }
            
            in.close();
            return result;
        } catch (IOException ioe) {
           throw new IllegalStateException(ioe);
        }    
    }
    
    /**
     * Defaults to reading the first token as the last name.
     */
    public static List<Name> parse(String name) {
        return parse(name, true);
    }
    
    /**
     * Parse a name into its various components
     * 
     * @param original
     * @param assumeLastFirst if true, assumes the first token found is the last name
     * 
     * @return parsed tokens
     */
    public static List<Name> parse(String original, boolean assumeLastFirst) {
        List<Name> names = new ArrayList<Name>();
        
        // Null or empty input yields an empty list, not an exception.
        if((original == null) || original.isEmpty()){
            return names;
        }

        String name = NameCleaner.removeEverythingAfter(original, "(");

        // Dots become spaces, and commas and & are padded so that each splits off as its own
        // token.
        name = name.replaceAll("\\.", " ");
        name = name.replaceAll(",", " , ");
        name = name.replaceAll("&", " & ");

        name = NameCleaner.removeMultiSpaces(name);
        name = name.trim();

        //clean up trailing comma and &
        if(name.endsWith(",")){
            // Only one character is cut and no trim follows, so "SMITH ," leaves a trailing space
            // that splitMultiNames trims later.
            name = name.substring(0, name.length() - 1);
        }

        if(name.startsWith(",")){
            name = name.substring(1);
        }

        if(name.endsWith("&")){
            name = name.substring(0, name.length() - 1);
        }

        if(MULTI_NAME_PATTERN.matcher(name).matches()){
            int pos = name.lastIndexOf(" ");
            // Rewrites only when the last word has two or more characters: "JOHN A & MARY B SMITH"
            // becomes "SMITH , JOHN A & MARY B", which splits into "SMITH , JOHN A" and "MARY B".
            if(pos < name.length() - 2){
                name = name.substring(pos + 1).trim().concat(" , ").concat(name.substring(0, pos));
            }
        }

        List<String> split = splitMultiNames(name);
        if(!split.isEmpty()){
            int pos = split.get(0).indexOf(",");

            // A comma after the first character of the first entry forces the last-name-first
            // path, whatever the caller passed.
            if(pos > 0){
                assumeLastFirst = true;
            }

            if(split.size() == 1){
                split = splitMultiNamesNoSeparator(split.get(0));
            }

            if(assumeLastFirst){
                names.add(parseLastNameFirst(split.get(0))); //have to get the family name plucked out first if they separated first/last with commas              
            } 
            else {
                String lastName = getLastName(split);
                //use the longest portion as the name is more likely found
                names.add(parseLastNameLast(split.get(0), lastName));
            }

            for(int x=1; x<split.size(); x++){
                String secondary = split.get(x);
                // Needed because splitMultiNamesNoSeparator returns an empty second part when the
                // repeated token is last, e.g. "A B C A".
                if(secondary != null && !secondary.isEmpty()){
                    names.add(parseSecondaryName(secondary, names.get(0)));
                }
            }
        }

        return names;
    }

    /**
     * Splits out two names where there is no explicit separator e.g., JOHN A SMITH JOHN B SMITH
     */
    private static List<String> splitMultiNamesNoSeparator(String name){
        List<String> names = new ArrayList<String>();
        
        // Needs more than three tokens and splits at the first later token equal to the first one.
        // That token is dropped, so "JOHN A SMITH JOHN B SMITH" gives "JOHN A SMITH" and "B
        // SMITH".
        String[] tokens = name.split(" ");
        if(tokens.length > 3){
            int x = 1;
            for(x = 1; x<tokens.length; x++){
                if(tokens[x].equals(tokens[0])){
                    String a = "";
                    String b = "";
                    
                    for(int y=0; y<x; y++){
                        a = a.concat(" ").concat(tokens[y]);
                    }
                    
                    for(int z=x+1; z<tokens.length; z++){
                        b = b.concat(" ").concat(tokens[z]);
                    }
                    
                    names.add(a.trim());
                    names.add(b.trim());
                    
                    return names;
                }
            }
        }
        
        names.add(name);
        return names;
    }
    
    
    private static List<String> splitMultiNames(String name){
        List<String> names = new ArrayList<String>();

        // At each step " AND " is preferred over " & ", and len is the separator's length so the
        // cut skips it: "A AND B & C" gives A, B and C.
        int pos = name.indexOf(" AND ");
        int len = 5; 
        if(pos < 0){
            pos = name.indexOf(" & ");
            len = 3;
        }
        while(pos > 0){
            // Strips a comma left before the separator, as in "SMITH , JOHN , AND MARY".
            String temp = cleanTrailingComma(name.substring(0, pos)).trim();
            if(!temp.isEmpty()){
                names.add(temp);
            }
            name = name.substring(pos + len).trim();
            pos = name.indexOf(" AND ");
            len = 5;
            if(pos < 0){
                pos = name.indexOf(" & ");
                len = 3;
            }
        }

        name = cleanTrailingComma(name).trim();
        if(!name.isEmpty()){
            names.add(name);
        }

        return names;
    }

    private static String cleanTrailingComma(String name){
        if(name.endsWith(",")){
            name = name.substring(0, name.length() - 1).trim();
        }
        return name;
    }

    private static Name parseSecondaryName(String input, Name existing){
        if(input == null || input.isEmpty()){
            throw new IllegalArgumentException("input is empty");
        }
        if(existing == null){
            throw new IllegalArgumentException("existing is null");
        }

        Name name = new Name();

        String[] parts = input.split(" ");
        //three tokens ending in an initial: the first token is taken as the last name
        if(parts.length == 3 && parts[2].length() == 1){
            name.setLast(parts[0]);
            input = parts[1].concat(" ").concat(parts[2]);
        } 
        else {
            // Otherwise the first person's last name is shared, and tokens equal to it are skipped
            // below: "MARY SMITH" with existing last name SMITH gives first name MARY.
            name.setLast(existing.getLast());
        }

        StringTokenizer tokens = new StringTokenizer(input, " ");
        while(tokens.hasMoreTokens()){
            String token = tokens.nextToken();
            if(name.getLast() != null && name.getLast().equals(token)){
                continue;
            }
            if(isAPrefix(token)){
                // A later prefix or suffix token overwrites an earlier one.
                name.setPrefix(token);
                continue;
            }
            if(isASuffix(token)){
                name.setSuffix(token);
                continue;
            }
            if(name.getFirst() == null){
                name.setFirst(token);
            } 
            else {
                name.addMiddle(token);
            }
        }

        return name;
    }    
    
    private static Name parseLastNameFirst(String input) {
        boolean foundLastName = false;
        Name name = new Name();

        int pos = input.indexOf(",");
        // A comma at index 0 is not used as a split point and is turned into a space below.
        if(pos > 0){
            //use the comma when present as the split point between last name and the rest
            name.setLast(input.substring(0, pos).trim());
            input = input.substring(pos + 1);
            foundLastName = true;
        }

        // Any further commas become spaces and then collapse, so they never become tokens.
        input = input.replaceAll(",", " ");    
        input = NameCleaner.removeMultiSpaces(input);

        StringTokenizer tokens = new StringTokenizer(input, " ");
        while(tokens.hasMoreTokens()){
            String token = tokens.nextToken();
            if(isAPrefix(token)){
                name.setPrefix(token);
                continue;
            }
            if(isASuffix(token)) {
                name.setSuffix(token);
                continue;
            }

            // Until a plain word arrives, multi-token words collect in the last name with a
            // trailing space. If VAN is in the set, "VAN BERG JOHN" gives last name VAN BERG and
            // first name JOHN.
            if(!foundLastName && isAMultiTokenName(token, input)){
                // LE, when accepted, is taken as the whole last name at once, and later tokens
                // become first and middle names.
                if(token.equals("LE")){
                    foundLastName = true;
                    name.setLast(token);
                } 
                else {
                    name.setLast(name.getLast() == null ? token.concat(" ") : name.getLast().concat(token).concat(" ")); //don't make a last name yet until the rest of the parts show up
                }
            } 
            else if(!foundLastName && token.length() == 1){
                //single-character token before the last name; held until the rest of the last name shows up
                name.setLast(token.concat(" "));
            } 
            else if(!foundLastName){
                if(name.getLast() != null){
                    name.setLast(name.getLast().concat(token));
                } 
                else {
                    name.setLast(token); //nice, easy one token last name
                }
                foundLastName = true;
            } 
            else if(name.getFirst() == null){
                name.setFirst(token);
            } 
            else{
                name.addMiddle(token);
            }
        }

        return name;
    }    

    private static String getLastName(List<String> names){
        // Chooses the entry with the most tokens, with ties going to the earliest, and reads the
        // last name from its end; parse calls this only with a non-empty list.
        return getLastNameFromEnd(getEntryWithMostTokens(names));
    }

    private static String getEntryWithMostTokens(List<String> names){
        if(names != null && !names.isEmpty()){
            String longest = names.get(0);
            int tokenCount = longest.split(" ").length;
            for(int x=1; x<names.size(); x++){
                int count = names.get(x).split(" ").length;
                if(count > tokenCount){
                    tokenCount = count;
                    longest = names.get(x);
                }
            }
            return longest;
        }
        return null;
    }

    private static String getLastNameFromEnd(String input){
        String lastName = "";
        int pos = input.lastIndexOf(" ");
        String token = null;

        // Only one trailing suffix is dropped before the last name is taken.
        if(pos >= 0 && isASuffix(input.substring(pos + 1))){ //get the last token - check against suffix identifiers
            input = input.substring(0, pos).trim();
            pos = input.lastIndexOf(" ");
        }
        // With no space left the result stays empty, so a single-token entry such as "JOHN" yields
        // an empty last name.
        if(pos >= 0){
            lastName = input.substring(pos + 1); //take the last token (last name)
            input = input.substring(0, pos).trim(); //reset
            pos = input.lastIndexOf(" ");
            if(pos >= 0){
                token = input.substring(pos + 1); 
            }
            // Walks left while each word is a multi-token name word and prepends it: with VAN in
            // the set, "JOHN VAN BERG" gives VAN BERG.
            while(token != null && isAMultiTokenName(token, input)){ 
                lastName = token + " " + lastName; //e.g. VAN DER BERG, if portion of multi-token last name, add the word to the last name
                input = input.substring(0, pos).trim();
                pos = input.lastIndexOf(" ");
                if(pos >= 0){
                    token = input.substring(pos + 1);
                } 
                else {
                    token = null;
                }
            }
        }
        return lastName;
    }    
    
    private static Name parseLastNameLast(String input, String lastName){
        Name name = new Name();
        name.setLast(lastName);

        //parse suffix first as it is easy and will take suffix out of the input string
        int pos = input.lastIndexOf(" ");
        String token = null;
        if(pos >= 0 && isASuffix(input.substring(pos + 1))){
            name.setSuffix(input.substring(pos + 1));
            input = input.substring(0, pos).trim();
            pos = input.lastIndexOf(" ");
        }

        // The last occurrence of the last name is cut only when a space precedes it, so "JOHN
        // SMITH" keeps JOHN while "JOHNSMITH" is left whole.
        pos = input.lastIndexOf(lastName);

        if(pos > 0 && input.charAt(pos - 1) == ' '){
            input = input.substring(0, pos).trim();
        }

        StringTokenizer tokens = new StringTokenizer(input, " ");
        while(tokens.hasMoreTokens()){
            token = tokens.nextToken();
            if(isAPrefix(token)){
                name.setPrefix(token);
                continue;
            }
            // The first non-prefix token is always taken as the first name, so suffixes are
            // recognised here only after it.
            if(name.getFirst() == null){
                name.setFirst(token);
                continue;
            }
            if(isASuffix(token)){
                name.setSuffix(token);
                continue;
            } 
            else {
                name.addMiddle(token);
            }
        }

        return name;
    }    

    
    private static boolean isAPrefix(String token) {
        return prefixIdentifiers.contains(token);
    }

    private static boolean isASuffix(String token) {
        return suffixIdentifiers.contains(token);
    }
    
    private static boolean isAMultiTokenName(String token, String full) {
        boolean contains = multiTokenNameIdentifiers.contains(token);
        // With LE in the set, "LE ROY JOHN" has three words longer than one character and keeps
        // LE, while "LE ROY" has two and does not.
        if(contains && token.equals("LE")){
            //special case - only allow LE for last name if there are at least three tokens longer than one character
            int count = 0;
            for(String t : full.split(" ")){
                if(t.length() > 1){
                    count++;
                }
            }
            if(count <= 2){
                contains = false;
            }
        }
        return contains;
    }  
}
