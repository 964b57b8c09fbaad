package com.brirerel.insurance.alliance;

import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;

/**
 * This class determines which Alliance URL to use based on some state of the
 * QuoteInput.
 *
 *
 */
public class AllianceURI {

    /**
     * Build a uri for the external, pre-production application.
     *
     * @return the URI
     */
    public static URI buildPreProduction() {
        // The address is a fixed literal, so the checked exception is rethrown unchecked and
        // callers need not declare it.
        try {
            return new URI("https://ext-ts.allianceweb.allstate.com");
        } catch (URISyntaxException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Build a uri based on the HomeQuoteInput.
     *
     * @param quoteInput the quote input
     * @return the correct URI based on the input
     */
    public static URI build(HomeQuoteInput quoteInput) {
        Objects.requireNonNull(quoteInput);
        // A missing parcel gets an IllegalArgumentException with a message, rather than a
        // NullPointerException from the call below.
        if (quoteInput.getParcel() == null) {
            throw new IllegalArgumentException("quoteInput has not parcel");
        }

        return build(quoteInput.getParcel().getState());
    }

    /**
     * Build a uri based on the AutoQuoteInput.
     *
     * @param quoteInput the quote input
     * @return the correct URI based on the input
     */
    public static URI build(AutoQuoteInput quoteInput) {
        // the first driver's state is used

        Objects.requireNonNull(quoteInput);
        if (quoteInput.getDrivers() == null || quoteInput.getDrivers().isEmpty()) {
            throw new IllegalArgumentException("quoteInput has no drivers");
        }

        // Only the first driver's state picks the host. Later drivers are ignored even if they
        // live in other states.
        return build(quoteInput.getDrivers().get(0).getState());
    }

    /**
     * Build the URI for the state.
     *
     * @param stateAbbv the two character state abbreviation
     *
     * @return the URI based on the State
     */
    public static URI build(String stateAbbv) {
        try {
            Objects.requireNonNull(stateAbbv);
            // The bluebridge.alliance.url setting, when given, serves every state.
            if (System.getProperty("bluebridge.alliance.url") != null) {
                return new URI(System.getProperty("bluebridge.alliance.url"));
            }
            // Case and surrounding spaces are normalised, so " tx" and "Tx" both select the TX
            // host. Null was already rejected above with a NullPointerException.
            switch (stateAbbv.toUpperCase().trim()) {
                case "CA":
                    return new URI("https://cag0101.allianceweb2.allstate.com");

                case "ME":
                case "MA":
                case "CT":
                case "FL":
                case "NH":
                case "RI":
                case "VT":
                    return new URI("https://flg0201.allianceweb2.allstate.com");

                case "IL":
                case "IN":
                case "MI":
                case "MN":
                case "ND":
                case "SD":
                case "WI":
                    return new URI("https://ilg0201.allianceweb2.allstate.com");

                case "AL":
                case "AR":
                case "IA":
                case "LA":
                case "MO":
                case "MS":
                case "GA":
                case "KS":
                case "NE":
                case "OK":
                    return new URI("https://lag0101.allianceweb2.allstate.com");

                case "KY":
                case "NC":
                case "NJ":
                case "SC":
                case "TN":
                    return new URI("https://ncg0101.allianceweb2.allstate.com");

                case "NY":
                    return new URI("https://nyg0101.allianceweb2.allstate.com");

                case "AK":
                case "CO":
                case "HI":
                case "ID":
                case "MT":
                case "OH":
                case "OR":
                case "UT":
                case "WA":
                case "WY":
                    return new URI("https://org0101.allianceweb2.allstate.com");

                case "DC":
                case "DE":
                case "MD":
                case "PA":
                case "VA":
                case "WV":
                    return new URI("https://pag0101.allianceweb2.allstate.com");

                case "TX":
                case "AZ":
                case "NV":
                case "NM":
                    return new URI("https://txg0101.allianceweb2.allstate.com");
            }
            
        } catch (URISyntaxException ex) {
            throw new IllegalStateException(ex);
        }
        // Reached only when no case matched, for example an empty string or an unlisted code. It
        // is outside the try, so it is never wrapped.
        throw new IllegalStateException("No Alliance host available for [" + stateAbbv + "]");
        
    }
}
