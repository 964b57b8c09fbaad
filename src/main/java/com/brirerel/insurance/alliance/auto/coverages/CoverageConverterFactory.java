/*
 * Picks the coverage converter for a two-letter state code. States without their own class fall
 * back to the base converter.
 */
package com.brirerel.insurance.alliance.auto.coverages;

public class CoverageConverterFactory {

    /**
     * Build a Converter for the state
     *
     * @param state
     * @return
     */
    public static CoverageConverter build(String state) {
        // Matching is exact and case-sensitive, so "co" gets the base converter, and a null state
        // throws a NullPointerException from the string switch. A new converter is built on every
        // call, so the set changes made for one state never reach another. Indiana and South
        // Carolina map to classes that add nothing to the base.
        switch (state) {
            case "CO":
                return new ColoradoCoverageConverter();
            case "GA":
                return new GeorgiaCoverageConverter();
            case "HI":
                return new HawaiiCoverageConverter();
            case "IN":
                return new IndianaCoverageConverter();
            case "KY":
                return new KentuckyCoverageConverter();
            case "MA":
                return new MassachusettsCoverageConverter();
            case "MI":
                return new MichiganCoverageConverter();
            case "NC":
                return new NorthCarolinaCoverageConverter();
            case "NH":
                return new NewHampshireCoverageConverter();
            case "NV":
                return new NevadaCoverageConverter();
            case "NY":
                return new NewYorkCoverageConverter();
            case "OH":
                return new OhioCoverageConverter();
            case "OK":
                return new OklahomaCoverageConverter();
            case "PA":
                return new PennsylvaniaCoverageConverter();
            case "RI":
                return new RhodeIslandCoverageConverter();
            case "SC":
                return new SouthCarolinaCoverageConverter();
            case "TX":
                return new TexasCoverageConverter();
            case "VA":
                return new VirginiaCoverageConverter();
            default:
                return new BaseCoverageConverter();
        }       
    }
}
