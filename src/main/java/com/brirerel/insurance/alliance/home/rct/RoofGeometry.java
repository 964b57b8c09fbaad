/*
 * Maps a material code to one of four roof shapes, each carrying the one-digit code that getCode
 * returns. fromMaterialCode strips leading zeros and compares the result against fixed codes. A
 * null input or any unlisted code gives OTHER.
 */
package com.brirerel.insurance.alliance.home.rct;

enum RoofGeometry {
   
   HIP("1"),
   OTHER("2"),
   GABLE("3"),
   FLAT("4");

   private final String code;

   private RoofGeometry(String code) {
      this.code = code;
   }
   
   public String getCode() {
      return this.code;
   }
   
   public static RoofGeometry fromMaterialCode(String material) {
      RoofGeometry result = RoofGeometry.OTHER;
      if (material != null) {
         // For example, '015102' becomes '15102' and gives GABLE, while '000' becomes '0' rather
         // than an empty string.
         final String code = material.replaceFirst("^0+(?!$)", ""); // strip leading 0s but leave one 0 intact if the whole thing is just 0s
         switch (code) {
            case "15100":
               result = RoofGeometry.FLAT;
               break;
            case "15102":
            case "15103":
            case "15104":
               result = RoofGeometry.GABLE;
               break;
            case "15106":
            case "15107":
            case "15108":
               result = RoofGeometry.HIP;
               break;
            default:
               break;
         }
      }
      return result;
   }
}
