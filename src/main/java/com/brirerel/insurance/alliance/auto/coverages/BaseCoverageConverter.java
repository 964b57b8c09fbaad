/*
 * Turns internal coverage enums and amount objects into the codes and strings the quoting form
 * expects, and names which coverages belong at policy level. Each instance holds its own EnumSets,
 * and state subclasses change those sets in their constructors or override the conversion methods.
 * convertAmount picks a branch by the runtime type of the amount and formats numbers through
 * fixNum, which scales coverages listed in factorOf1000 to thousands.
 */
package com.brirerel.insurance.alliance.auto.coverages;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.CoverageLimitWithDeductible;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.DependentCoverageAmount;
import com.brirerel.insurance.NamedCoverageLimit;
import com.brirerel.insurance.OptionalCoverageLimit;

import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Pattern;

public class BaseCoverageConverter implements CoverageConverter {

    protected static final Pattern NAMED_LIMIT_WITH_CODE = Pattern.compile("[A-Z]{2}[0-9]{2}"); // exactly 2 uppercase, followed by 2 digits
    protected EnumSet<Coverage> limitsSet = //limits with code
            EnumSet.of(
                    Coverage.AA,
                    Coverage.A8,
                    Coverage.BB,
                    Coverage.SS,
                    Coverage.PD,
                    Coverage.SN,
                    Coverage.CD,
                    Coverage.CH,
                    Coverage.HS,
                    Coverage.JJ,
                    Coverage.UU,
                    Coverage.ZA,
                    Coverage.VA,
                    Coverage.VB);
    protected EnumSet<Coverage> deductiblesSet
            = EnumSet.of(
                    Coverage.DD,
                    Coverage.HG,
                    Coverage.HH,
                    Coverage.ZZ);

    // coverages limited per day and per occurrence
    protected EnumSet<Coverage> perDay = EnumSet.of(Coverage.UU);
    protected EnumSet<Coverage> perOccurrence = EnumSet.of(Coverage.JJ, Coverage.ZA);

    // coverages displayed /1000 like 100 is actually 100000.
    protected EnumSet<Coverage> factorOf1000 = EnumSet.of(
            Coverage.AA,
            Coverage.A8,
            Coverage.BB,
            Coverage.SS,
            Coverage.SA,
            Coverage.SU,
            Coverage.PU,
            Coverage.PD,
            Coverage.SA,
            Coverage.PA,
            Coverage.SN);

    /**
     * Like the other sets, this is an instance field built anew for each converter, so a subclass
     * constructor that adds to it changes only its own instance.
     */
    protected EnumSet<Coverage> policyLevelCoverages = EnumSet.of(
            Coverage.CM,
            Coverage.CW,
            Coverage.IT,
            Coverage.NC);

    /**
     * Protected, so outside this package only subclasses can create one; the factory, which is in
     * the same package, uses it as the default for states without their own converter.
     */
    protected BaseCoverageConverter() {
    }

    /**
     * Keeps the text after the last underscore of the enum name, so FULL_TORT yields TORT, while a
     * name without an underscore, such as AA, is returned as is.
     */
    @Override
    public String convertCoverage(Coverage coverage) {
        String s = coverage.toString();
        if (s.contains("_")) {
            String[] covParts = s.split("_");
            s = covParts[covParts.length - 1];
        }
        return s;
    }

    /**
     * Base conversion for most of the states. Not all states conform to this.
     *
     * @param coverage
     * @param coverageAmount
     * @return
     */
    @Override
    public String convertAmount(Coverage coverage, CoverageAmount coverageAmount) {
        // Branches are tried in the order written and the first instanceof match wins. A null
        // amount matches none of them and ends in a NullPointerException from getClass in the last
        // branch.
        String retVal = null;
        if (coverageAmount instanceof OptionalCoverageLimit) {
            retVal = coverageAmount.equals(OptionalCoverageLimit.NOT_DESIRED) ? "Not Desired" : "Desired";
        }
        else if (coverageAmount instanceof NamedCoverageLimit) {
            retVal = ((NamedCoverageLimit) coverageAmount).getName();
            if (NAMED_LIMIT_WITH_CODE.matcher(retVal).matches()) {
                // if the name is 2 uppercase characters followed by 2 numbers, drop the first 2 characters
                // so NY04 turns into 04.
                retVal = retVal.substring(2);
            }
        }
        else if (coverageAmount instanceof CoverageLimitWithDeductible) {            
            // The result is the max scaled by fixNum, then a slash, then the deductible text
            // without its leading dollar sign or commas. For a max of 1000 on a coverage outside
            // factorOf1000 and a deductible printed as "$1,000", this gives "1000/1000".
            retVal = fixNum(coverage, ((CoverageLimitWithDeductible) coverageAmount).getMax()) + "/";
            String d = ((CoverageLimitWithDeductible) coverageAmount).getDeductible().toString();
            if (d.startsWith("$")) {
                d = d.substring(1); //drop the doller sign
            }
            retVal = retVal.concat(d.replaceAll(",", ""));
            
        }
        else if (coverageAmount instanceof CoverageLimit) {
            // Per-incident and max are joined by a slash, both scaled; for AA with 100000 and
            // 300000 this gives "100/300".
            retVal = fixNum(coverage, ((CoverageLimit) coverageAmount).getPerIncident()) + "/" 
                     + fixNum(coverage, ((CoverageLimit) coverageAmount).getMax());
        }
        else if (coverageAmount instanceof CoverageLimitMax) {
            // Other values come straight from fixNum, for example 50000 on AA gives "50"; for a
            // scaled coverage a max of exactly 2500 is sent as "2.5".
            retVal = fixNum(coverage, ((CoverageLimitMax) coverageAmount).getMax());
            if (factorOf1000.contains(coverage)) {
                if (((CoverageLimitMax) coverageAmount).getMax() == 2500) {
                    retVal = "2.5";
                }
            }
        }
        else if (coverageAmount instanceof Deductible) {
            // Uses the deductible's printed text, so "$1,000" becomes "1000".
            retVal = coverageAmount.toString();
            if (retVal.startsWith("$")) {
                retVal = retVal.substring(1); //drop the dollar sign
            }
            retVal = retVal.replaceAll(",", "");
        }
        else if (coverageAmount instanceof DependentCoverageAmount) {
            // Sent as the percentage followed by a percent sign, so 50 gives "50%".
            retVal = ((DependentCoverageAmount) coverageAmount).getPercentage() + "%";
        }
        else {
            throw new IllegalStateException("Don't know how to handle CoverageLimit of type: " + coverageAmount.getClass().getName());
        }
        return retVal;
    }

    /**
     * Assumes there could be a half in there.
     *
     * @param amount
     * @return
     */
    protected String fixNum(Coverage coverage, int amount) {
        // Only coverages in factorOf1000 are scaled. The amount is divided by 1000 and truncated,
        // and a remainder above 0.4 thousand appends ".5": 2500 gives "2.5", 2700 also gives
        // "2.5", 1300 gives "1" and 100000 gives "100". Other coverages are printed unchanged, so
        // 2500 stays "2500".
        String ret = "";
        if (factorOf1000.contains(coverage)) {
            int i = (int) (amount / 1000.0f);
            float f = (amount / 1000.0f);
            if ((f - i) > .4) {//close enough...
                ret = i + ".5";
            }
            else {
                ret = Integer.toString(i);
            }
        }
        else {
            ret = Integer.toString(amount);
        }
        return ret;
    }

    /**
     * Coverages set at the policy level for this state.
     *
     * @return
     */
    @Override
    public Set<Coverage> getPolicyLevelCoverages() {
        // Returns the instance's own set rather than a copy, so any change a caller makes stays in
        // this converter.
        return policyLevelCoverages;
    }
}
