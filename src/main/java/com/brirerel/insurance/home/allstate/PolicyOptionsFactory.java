/*
 * Turns a state code into the matching state-specific PolicyOptions object, and publishes the
 * codes it accepts. Callers can pass a two-letter abbreviation or a two-digit numeric code, and
 * build maps both forms of a state to the same class. The two getters list those forms in the same
 * order, so entry i of each list (for example "AL" and "01", or "AR" and "05") reaches the same
 * case. Every code in either list has a case in build, so a value taken from these lists never
 * hits the default branch.
 */
package com.brirerel.insurance.home.allstate;

import com.brirerel.insurance.home.allstate.states.AlabamaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.ArizonaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.ArkansasPolicyOptions;
import com.brirerel.insurance.home.allstate.states.CaliforniaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.ColoradoPolicyOptions;
import com.brirerel.insurance.home.allstate.states.DelawarePolicyOptions;
import com.brirerel.insurance.home.allstate.states.DistrictOfColumbiaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.GeorgiaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.IdahoPolicyOptions;
import com.brirerel.insurance.home.allstate.states.IllinoisPolicyOptions;
import com.brirerel.insurance.home.allstate.states.IndianaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.IowaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.KansasPolicyOptions;
import com.brirerel.insurance.home.allstate.states.KentuckyPolicyOptions;
import com.brirerel.insurance.home.allstate.states.LouisianaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.MarylandPolicyOptions;
import com.brirerel.insurance.home.allstate.states.MassachusettsPolicyOptions;
import com.brirerel.insurance.home.allstate.states.MichiganPolicyOptions;
import com.brirerel.insurance.home.allstate.states.MinnesotaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.MississippiPolicyOptions;
import com.brirerel.insurance.home.allstate.states.MissouriPolicyOptions;
import com.brirerel.insurance.home.allstate.states.MontanaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.NebraskaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.NevadaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.NewMexicoPolicyOptions;
import com.brirerel.insurance.home.allstate.states.NewYorkPolicyOptions;
import com.brirerel.insurance.home.allstate.states.OhioPolicyOptions;
import com.brirerel.insurance.home.allstate.states.OklahomaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.OregonPolicyOptions;
import com.brirerel.insurance.home.allstate.states.PennsylvaniaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.RhodeIslandPolicyOptions;
import com.brirerel.insurance.home.allstate.states.SouthCarolinaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.TennesseePolicyOptions;
import com.brirerel.insurance.home.allstate.states.TexasPolicyOptions;
import com.brirerel.insurance.home.allstate.states.UtahPolicyOptions;
import com.brirerel.insurance.home.allstate.states.VirginiaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.WestVirginiaPolicyOptions;
import com.brirerel.insurance.home.allstate.states.WisconsinPolicyOptions;
import com.brirerel.insurance.policy.PolicyOptions;

import java.util.Arrays;
import java.util.List;

public class PolicyOptionsFactory
{

	/**
	 * Splits a fixed comma-separated literal on each call, giving 38 two-letter codes.
	 * Arrays.asList returns a fixed-size list backed by the split array, so add or remove throws
	 * UnsupportedOperationException, while set changes only that call's list. A code added here
	 * also needs a matching case in build, or build will reject it.
	 */
	public static List<String> getSupportedStates()
	{

		String codes = "AL,AR,AZ,CA,CO,DC,DE,GA,ID,IL,IN,IA,KS,KY,LA,MA,MD,MI,MN,MO,MS,MT,NE,NM,NY,NV,OH,OK,OR,PA,RI,SC,TN,TX,VA,WI,WV,UT";

		return Arrays.asList(codes.split(","));

	}

	/**
	 * Numeric counterpart of getSupportedStates, kept aligned with it by position: index 2 is "04"
	 * here and "AZ" there, and both return ArizonaPolicyOptions. The entries are strings with
	 * leading zeros, so build rejects "1" even though it accepts "01".
	 */
	public static List<String> getSupportedFipsStates()
	{

		String codes = "01,05,04,06,08,11,10,13,16,17,18,19,20,21,22,25,24,26,27,29,28,30,31,35,36,32,39,40,41,42,44,45,47,48,51,55,54,49";

		return Arrays.asList(codes.split(","));

	}

	/**
	 * Returns a new instance on each call, so callers never share a PolicyOptions object through
	 * this factory. Matching is exact and case-sensitive: "al" or " AL" falls to the default
	 * branch and throws IllegalArgumentException. A null state throws NullPointerException,
	 * because a Java switch on a String dereferences it.
	 */
	public static PolicyOptions build(String state)
	{

		// Each state has two stacked labels that fall through to one return, so its abbreviation
		// and its numeric code cannot lead to different classes. The cases are not in alphabetical
		// order, so search the whole switch before adding a state, since a duplicate label does
		// not compile.
		switch (state)
		{

			case "AL":
			case "01":
				return new AlabamaPolicyOptions();

			case "AZ":
			case "04":
				return new ArizonaPolicyOptions();

			case "CA":
			case "06":
				return new CaliforniaPolicyOptions();

			case "CO":
			case "08":
				return new ColoradoPolicyOptions();

			case "DC":
			case "11":
				return new DistrictOfColumbiaPolicyOptions();

			case "DE":
			case "10":
				return new DelawarePolicyOptions();

			case "GA":
			case "13":
				return new GeorgiaPolicyOptions();

			case "IA":
			case "19":
				return new IowaPolicyOptions();

			case "IL":
			case "17":
				return new IllinoisPolicyOptions();

			case "IN":
			case "18":
				return new IndianaPolicyOptions();

			case "KS":
			case "20":
				return new KansasPolicyOptions();

			case "KY":
			case "21":
				return new KentuckyPolicyOptions();

			case "LA":
			case "22":
				return new LouisianaPolicyOptions();

			case "MA":
			case "25":
				return new MassachusettsPolicyOptions();

			case "MD":
			case "24":
				return new MarylandPolicyOptions();

			case "MI":
			case "26":
				return new MichiganPolicyOptions();

			case "MO":
			case "29":
				return new MissouriPolicyOptions();

			case "MS":
			case "28":
				return new MississippiPolicyOptions();

			case "MT":
			case "30":
				return new MontanaPolicyOptions();

			case "NE":
			case "31":
				return new NebraskaPolicyOptions();

			case "NY":
			case "36":
				return new NewYorkPolicyOptions();

			case "NV":
			case "32":
				return new NevadaPolicyOptions();

			case "OH":
			case "39":
				return new OhioPolicyOptions();

			case "OK":
			case "40":
				return new OklahomaPolicyOptions();

			case "OR":
			case "41":
				return new OregonPolicyOptions();

			case "PA":
			case "42":
				return new PennsylvaniaPolicyOptions();

			case "RI":
			case "44":
				return new RhodeIslandPolicyOptions();

			case "SC":
			case "45":
				return new SouthCarolinaPolicyOptions();

			case "TN":
			case "47":
				return new TennesseePolicyOptions();

			case "TX":
			case "48":
				return new TexasPolicyOptions();

			case "VA":
			case "51":
				return new VirginiaPolicyOptions();

			case "WI":
			case "55":
				return new WisconsinPolicyOptions();

			case "WV":
			case "54":
				return new WestVirginiaPolicyOptions();

			case "ID":
			case "16":
				return new IdahoPolicyOptions();

			case "NM":
			case "35":
				return new NewMexicoPolicyOptions();

			case "MN":
			case "27":
				return new MinnesotaPolicyOptions();

			case "AR":
			case "05":
				return new ArkansasPolicyOptions();

			case "UT":
			case "49":
				return new UtahPolicyOptions();
			
			// Reached for any code without a case; the message puts the input in brackets so that
			// empty or whitespace values stay visible.
			default:
				throw new IllegalArgumentException("No PolicyOptions defined for [" + state + "]");

		}

	}
}
