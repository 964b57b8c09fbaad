/*
 * Maps the parcel's exterior wall material to the code string the form expects; a missing material
 * is treated as brick, and every material not listed shares one fallback code.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.data.property.ExteriorWallMaterial;
import com.brirerel.insurance.home.allstate.common.Parcel;

/** Converts the Parcel exterior wall material to the Alliance code.
 * 
 */
public class ExteriorWallCode {

	public static String getCode(Parcel parcel){
		
		ExteriorWallMaterial material = parcel.getExteriorWall();
		if(material == null){
			material = ExteriorWallMaterial.BRICK;
		}
		
		switch(material){
		case BRICK:
			return "1105";
		case CONCRETE:
			return "1110";
		case STUCCO:
			return "1112";
		default:
			return "1113";
		}
	}
}
