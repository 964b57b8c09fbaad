/*
 * Maps a parcel's roof material to a three-digit string code, treating a null material as asphalt
 * or fiberglass shingle so that a code is always returned.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.data.property.RoofMaterial;
import com.brirerel.insurance.home.allstate.common.Parcel;

public class RoofMaterialCode {

  public static String getCode(Parcel parcel) {
    RoofMaterial roof = parcel.getRoof();
    if (roof == null) {
      roof = RoofMaterial.ASPHALT_FIBERGLASS_SHINGLE;
    }

    switch (roof) {
      case ASPHALT_FIBERGLASS_SHINGLE:
        return "101";
      case BUILT_UP_TAR_AND_GRAVEL:
        return "102";
      case CLAY_TILE:
        return "103";
      case CONCRETE_TILE:
        return "104";
      case METAL:
        return "105";
      case FOAM:
        return "107";
      case MISSION_TILE:
        return "108";
      case PLEXIGLASS:
        return "110";
      case RUBBER:
        return "111";
      case SLATE:
        return "112";
      case SPANISH_TILE:
        return "113";
      case WOOD:
        return "118";
      // Any material not listed above also gets "101", the same code as a missing roof.
      default:
        return "101";
    }

  }
}
