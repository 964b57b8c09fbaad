/*
 * Turns a parcel's improvement type and story count into a two-digit style code: a townhouse
 * always gets "27", otherwise exact story values 1, 1.5, 2, 2.5 and 3 give "01" to "05", and any
 * other value (for example 1.75 or 4) keeps the default "01".
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.data.property.ImprovementType;
import com.brirerel.insurance.home.allstate.common.Parcel;

/**
 * {2 Stories=2.0 1.5 Stories=1.5 1 Stories=1.0 3 Stories=3.0 Split=2.5=04}
 *
 */
public class StyleOfHomeCode {

    public static String getCode(Parcel parcel) {

        String resultCode = "01";

        float stories = parcel.getStories();
        
        ImprovementType type = parcel.getImprovementType();
        if(type != null && type == ImprovementType.TOWNHOUSE){
            resultCode = "27";
        }else{
           
            // Exact float equality works here because 1, 1.5, 2, 2.5 and 3 are all exactly
            // representable in binary floating point.
            if(stories == 1){
                resultCode ="01";
            }else if(stories == 1.5f){
                resultCode="02";
            }else if(stories ==2.0f){
                resultCode = "03";
            }else if(stories == 2.5f){
                resultCode="04";
            }else if(stories == 3.0f){
                resultCode ="05";
            }
            
        }
     

        return resultCode;
    }
}
