/*
 * Decides whether a parcel needs a wind/hail exclusion by looking up four classpath lists loaded
 * once when the class initializes: exclusion zips for LA and MS, SC exclusion county codes and SC
 * inclusion zips. isExclusionRequired first checks the inclusion zips, which override everything,
 * then the exclusion zips or county code, then SC cities whose names contain coastal words.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.home.allstate.common.Parcel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class WindHailExclusion {

    private static final Pattern FIVE_DIGIT_PATTERN = Pattern.compile("[0-9]{5}");
    private static List<String> exclusionZips = new ArrayList<>();
    private static List<String> exclusionCounties;
    private static List<String> inclusionZips;


    static {

        // Runs once, at class initialization. A missing resource makes getResourceAsStream return
        // null and the reader constructor throw, and an IOException becomes IllegalStateException;
        // either way the class fails to initialize.
        exclusionZips.addAll(readFile("windHailExclusionZipcodes-LA.txt"));
        exclusionZips.addAll(readFile("windHailExclusionZipcodes-MS.txt"));
        
        exclusionCounties = new ArrayList<>();
        // The five-digit filter in readFile also applies here, so only five-digit county codes are
        // kept.
        exclusionCounties.addAll(readFile("windHailExclusionCounties-SC.txt"));

        inclusionZips = new ArrayList<>();
        inclusionZips.addAll(readFile("windHailInclusionZipcodes-SC.txt"));
   
    }

    public static boolean isExclusionRequired(Parcel parcel) {

        Objects.requireNonNull(parcel);

        String fips = parcel.getFips();
        // Keeps the first five characters, so "29401-1234" becomes "29401"; a null zip becomes "",
        // which matches no entry because every loaded entry is five digits.
        String zip = getZip5(parcel.getZip());

        boolean result = false;

        // If zip code is included then ignore any exclusion
        if (inclusionZips.contains(zip)) {
            // An inclusion match returns false even for a coastal-sounding SC city.
            return result;
        }
        
        if(exclusionZips.contains(zip) || exclusionCounties.contains(fips)){
            result = true;
        }

        //South Carolina cities whose names sound coastal
        if(isSouthCarolina(parcel) && isCoastalSoundingCityName(parcel)){
            result = true;
        }
        
        return result;
    }

    private static boolean isCoastalSoundingCityName(Parcel parcel){
        
        // Upper-casing lets "Folly Beach" match. "ISLE " needs its trailing space, so "ISLE OF
        // PALMS" matches but "CARLISLE" does not.
        String city = parcel.getCity() == null ? "" : parcel.getCity().toUpperCase();
        
        return city.contains("ISLAND") || city.contains("ISLE ") || city.contains("BEACH");
    }
    
    private static String getZip5(String zip) {

        String zip5 = zip == null ? "" : zip;
        if (zip5.length() > 5) {
            zip5 = zip5.substring(0, 5);
        }

        return zip5;

    }

    private static boolean isSouthCarolina(Parcel parcel) {

        String state = parcel.getState();
        return state != null && state.equals("SC");
    }

    private static List<String> readFile(String filename)  {

        List<String> result = new ArrayList<>();

        try(BufferedReader reader = new BufferedReader(new InputStreamReader(WindHailExclusion.class.getResourceAsStream(filename)))) {

            for (String line = reader.readLine(); line != null; line = reader.readLine()) {

                // Any line that is not exactly five digits, such as a blank line, a header or
                // "29401 " with a trailing space, is skipped.
                if (FIVE_DIGIT_PATTERN.matcher(line).matches()) {
                    result.add(line);
                }

            }

        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }

        return result;
    }

}
