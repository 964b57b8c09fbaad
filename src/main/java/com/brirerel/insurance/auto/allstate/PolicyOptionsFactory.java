/*
 * Maps a state identifier to a newly created state-specific PolicyOptions object through one
 * string switch. Each state is reachable by two spellings, its uppercase two-letter abbreviation
 * or a two-digit numeric code. The two labels of a pair fall through to the same constructor call.
 * Nothing is cached, so every call builds a fresh instance, and calls with "TX" and "48" return
 * separate objects of the same class. Any string without a case ends in IllegalArgumentException.
 * This includes lowercase forms such as "tx" and numbers written without the leading zero such as
 * "1".
 */
package com.brirerel.insurance.auto.allstate;

import com.brirerel.insurance.auto.allstate.states.AlabamaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.AlaskaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.ArizonaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.ArkansasPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.ColoradoPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.ConnecticutPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.DelawarePolicyOptions;
import com.brirerel.insurance.auto.allstate.states.DistrictOfColumbiaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.FloridaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.GeorgiaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.HawaiiPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.IdahoPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.IllinoisPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.IndianaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.IowaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.KansasPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.KentuckyPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.LouisianaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.MainePolicyOptions;
import com.brirerel.insurance.auto.allstate.states.MarylandPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.MassachusettsPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.MichiganPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.MinnesotaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.MississippiPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.MissouriPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.MontanaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.NebraskaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.NevadaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.NewHampshirePolicyOptions;
import com.brirerel.insurance.auto.allstate.states.NewJerseyPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.NewMexicoPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.NewYorkPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.NorthCarolinaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.NorthDakotaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.OhioPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.OklahomaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.OregonPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.PennsylvaniaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.RhodeIslandPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.SouthCarolinaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.SouthDakotaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.TennesseePolicyOptions;
import com.brirerel.insurance.auto.allstate.states.TexasPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.UtahPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.VermontPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.VirginiaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.WashingtonPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.WestVirginiaPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.WisconsinPolicyOptions;
import com.brirerel.insurance.auto.allstate.states.WyomingPolicyOptions;
import com.brirerel.insurance.policy.PolicyOptions;

/**
 * Holds only the static build method and no fields, so concurrent calls share no state here.
 */
public class PolicyOptionsFactory {
	
	/**
	 * state must not be null, since a switch on a String calls hashCode on it first and so throws
	 * NullPointerException. Matching uses String.equals, so it is exact and case-sensitive, with
	 * no trimming: " AL" and "AL " are both rejected.
	 */
	public static PolicyOptions build( String state ){
		switch( state ){
		// There are no statements between the paired labels, so "AL" falls through to "01" and
		// both return an AlabamaPolicyOptions.
		case "AL":
		case "01":
			return new AlabamaPolicyOptions();
		case "AK":
		case "02":
			return new AlaskaPolicyOptions();
		// The numeric sequence skips "03" here; that value has no case and reaches the default
		// branch.
		case "AZ":
		case "04":
			return new ArizonaPolicyOptions();
		case "AR":
		case "05":
			return new ArkansasPolicyOptions();
		// "06" and "07" also have no case, so they throw instead of building any options.
		case "CO":
		case "08":
			return new ColoradoPolicyOptions();
		case "CT":
		case "09":
			return new ConnecticutPolicyOptions();
		case "DE":
		case "10":
			return new DelawarePolicyOptions();
		// DC is handled like the states, by both "DC" and "11".
		case "DC":
		case "11":
			return new DistrictOfColumbiaPolicyOptions();
		case "FL":
		case "12":
			return new FloridaPolicyOptions();
		case "GA":
		case "13":
			return new GeorgiaPolicyOptions();
		// "14" has no case and falls to the default.
		case "HI":
		case "15":
			return new HawaiiPolicyOptions();
		case "ID":
		case "16":
			return new IdahoPolicyOptions();
		case "IL":
		case "17":
			return new IllinoisPolicyOptions();
		case "IN":
		case "18":
			return new IndianaPolicyOptions();
		case "IA":
		case "19":
			return new IowaPolicyOptions();
		case "KS":
		case "20":
			return new KansasPolicyOptions();
		case "KY":
		case "21":
			return new KentuckyPolicyOptions();
		case "LA":
		case "22":
			return new LouisianaPolicyOptions();
		case "ME":
		case "23":
			return new MainePolicyOptions();
		case "MD":
		case "24":
			return new MarylandPolicyOptions();
		case "MA":
		case "25":
			return new MassachusettsPolicyOptions();
		case "MI":
		case "26":
			return new MichiganPolicyOptions();
		case "MN":
		case "27":
			return new MinnesotaPolicyOptions();
		case "MS":
		case "28":
			return new MississippiPolicyOptions();
		case "MO":
		case "29":
			return new MissouriPolicyOptions();
		case "MT":
		case "30":
			return new MontanaPolicyOptions();
		case "NE":
		case "31":
			return new NebraskaPolicyOptions();
		case "NV":
		case "32":
			return new NevadaPolicyOptions();
		case "NH":
		case "33":
			return new NewHampshirePolicyOptions();
		case "NJ":
		case "34":
			return new NewJerseyPolicyOptions();
		case "NM":
		case "35":
			return new NewMexicoPolicyOptions();
		case "NY":
		case "36":
			return new NewYorkPolicyOptions();
		case "NC":
		case "37":
			return new NorthCarolinaPolicyOptions();
		case "ND":
		case "38":
			return new NorthDakotaPolicyOptions();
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
		// "43" has no case either; the sequence resumes at "44".
		case "RI":
		case "44":
			return new RhodeIslandPolicyOptions();
		case "SC":
		case "45":
			return new SouthCarolinaPolicyOptions();
		case "SD":
		case "46":
			return new SouthDakotaPolicyOptions();
		case "TN":
		case "47":
			return new TennesseePolicyOptions();
		case "TX":
		case "48":
			return new TexasPolicyOptions();
		case "UT":
		case "49":
			return new UtahPolicyOptions();
		case "VT":
		case "50":
			return new VermontPolicyOptions();
		case "VA":
		case "51":
			return new VirginiaPolicyOptions();
		// "52" is absent, so the numbers jump from "51" to "53".
		case "WA":
		case "53":
			return new WashingtonPolicyOptions();
		case "WV":
		case "54":
			return new WestVirginiaPolicyOptions();
		case "WI":
		case "55":
			return new WisconsinPolicyOptions();
		case "WY":
		case "56":
			return new WyomingPolicyOptions();
		default:
			// The message holds the rejected value in brackets, so build("ZZ") fails with "No
			// PolicyOptions defined for [ZZ]". Apart from the null case, this exception is the
			// only failure this method produces.
			throw new IllegalArgumentException( "No PolicyOptions defined for [" + state + "]" );
		
		}
		
		
	}

}
