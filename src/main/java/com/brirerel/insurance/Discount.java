/*
 * Enumerates the discount kinds, each tied to a fixed display label, and maps labels back to
 * constants through fromDescription. The label is set once in the private constructor and read
 * through getDescription, so a constant and its label stay paired for the life of the program.
 * Declaration order matters outside this file too, because DiscountComparator sorts constants by
 * their ordinal.
 */
package com.brirerel.insurance;

public enum Discount {
    
    /**
     * Constants are numbered by their position in this list, and both DiscountComparator and the
     * enum's own compareTo order by that number. Inserting, removing or moving a constant
     * therefore changes how sorted discounts come out. Labels must stay distinct, or
     * fromDescription can only ever reach the first of two equal labels.
     */
    MULTIPLE_POLICY     ("Multiple Policy"),
    FIFTYFIVE_AND_RETIRED     ("55 and Retired"),
    CLAIM_FREE          ("Claim Free"),
    HOME_BUYER     	    ("Home Buyer"),
    PROTECTIVE_DEVICE   ("Protective Device"),
    LOYALTY    			("Loyalty"),
    WELCOME     	    ("Welcome"),
    NEW_CAR      		("New Car"),
    PREMIER      		("Premier/Premier Plus"),
    FULL_PAY   			("Full Pay"),
    GOOD_PAYER   		("Good Payer"),
    EASY_PAY_PLAN       ("Easy Pay Plan"),
    EARLY_SIGNING       ("Early Signing"),
    MULTIPLE_CAR        ("Multiple Car"),
    PRIOR_INSURANCE_CARRIER        ("Prior Insurance Carrier"),
    STORM_SHUTTER        	("Storm Shutter"),
    HAIL_RESISTANT_ROOF        	("Hail Resistant Roof"),
    PREMIUM_POLICY_PLAN       	("Premium Policy Plan"),
    PREFERRED_PACKAGE       	("Preferred Package"),
    PASSIVE_RESTRAINT       	("Passive Restraint"),
    WINDSTORM_PROTECTIVE_DEVICE("Windstorm Protective Device"),
    WINDSTORM_LOSS_MITIGATION	("Windstorm Loss Mitigation"),
    ANTI_LOCK_BRAKE       		("Anti-Lock Brake"),
    ANTI_THEFT       	    	("Anti-Theft"),
    ECONOMY_CAR_DISCOUNT     	("Economy Car"),
    UTILITY     				("Utility"),
    FARM      					("Farm"),
    RESIDENT_STUDENT      		("Resident Student"),
    GOOD_STUDENT_DISCOUNT      	("Good Student"),
    TEEN_SMART					("teenSMART"),
    YOUNG_DRIVER_EDUCATION      ("Young Driver Education"),
    SENIOR_ADULT      			("Senior Adult"),
    ACCIDENT_PREVENTION_COURSE  ("Accident Prevention Course"),
    HOMEOWNERSHIP      			("Home Ownership"),
    DAYTIME_RUNNING_LIGHTS      ("Daytime Running Lights"),
    MAXIMUM_SAFETY      		("Maximum Safety"),
    ELECTRONIC_STABILITY_CONTROL("Electronic Stability Control"),
    RESPONSIBLE_PAYER			("Responsible Payer"),
    SAFE_DRIVING_CLUB			("Safe Driving Club"),
    SAFE_DRIVING_BONUS			("Safe Driving Bonus"),
    AUTO_LIFE					("Auto/Life"),
    MOTORIZED_SEAT_BELT			("Motorized Seat Belt"),
    DEFENSIVE_DRIVER			("Defensive Driver"),
    SMART_STUDENT				("Smart Student"),
    ESMART						("eSmart"),
    DRIVE_WISE					("Drive Wise"),
    INCOME_LEVEL				("Income Level"),
    PRIORITY_LEVEL				("Priority Level"),
    PRIOR_INSURANCE				("Prior Insurance"),
    PROPERTY_INSURANCE			("Property Insurance"),
    THEFT_PREVENTION_DEVICE     ("Theft Prevention Device"),
    SEATBELT     				("Seatbelt"),
    SMOKE_FREE     				("Smoke Free"),
    FUTURE_EFFECTIVE_DATE       ("Future Effective Date"),
    PERFORMANCE     			("Performance"),
    RENEWAL     				("Renewal"),
    AT_SCHOOL     				("At School"),
    GOOD_HANDS_PEOPLE     		("Good Hands People"),
    CLASS15     				("Class 15"),
    EXCELLENT_DRIVER     		("Excellent Driver"),
    EXCELLENT_DRIVER_PLUS     	("Excellent Driver Plus"),
    EXTENDED_HOME_BUYER     	("Extended Home Buyer"),
    WORK_LOSS     				("Work Loss"),
    NON_STANDARD_PRIOR_INSURANCE("Non-Standard Prior Insurance"),
    CLAIM_EXPERIENCE     		("Claim Experience"),
    PREFERRED_HOMEOWNER     	("Preferred Homeowner"),
    DWELLING_CHARACTERISTICS    ("Dwelling Characteristics"),
    POLICY_CLASS     		    ("Policy Class"),
    ATLAS_CLASS      			("Atlas Class"),
    FLEX_GROUP      	        ("Flex Group"),
    RESIDENCE_CLASS 	        ("Residence Class"),
    PRIME      	    			("Prime"),
    ALERT_DRIVING      	        ("Alert Driving"),
    TRAVELINK      	        	("Travelink"),
    TRANSITION      	        ("Transition"),
    GOOD_DRIVER      	        ("Good Driver"),
    ABOUT_ME      	        	("About Me"),
    HOME_AND_AUTO      	        ("Home & Auto"),
    EBILL      	        		("eBill"),
    EPOLICY      	        	("ePolicy"),
    RISK_AVOIDANCE      	    ("Risk Avoidance");
    
    
    /**
     * Display label given in the constructor; fromDescription matches against it exactly.
     */
    private String description;
    
    private Discount(String description) {
        this.description = description;
    }
    
    public String getDescription() {
        return description;
    }
    
    /**
     * Finds the constant whose label equals the argument, scanning values() in declaration order.
     * The match is exact and case-sensitive: "55 and Retired" returns FIFTYFIVE_AND_RETIRED, while
     * "55 and retired" or a label with extra spaces returns null.
     */
    public static Discount fromDescription(String description) {
        for (Discount type : Discount.values()) {
            if (type.getDescription().equals(description)) {
                return type;
            }                
        }
        // Reached for an unknown label and also for a null argument, since equals(null) is false
        // for every label; callers must check the result for null.
        return null;
    }

}
