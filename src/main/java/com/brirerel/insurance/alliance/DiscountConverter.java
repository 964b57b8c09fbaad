/*
 * Maps discount descriptions read from the quoting pages onto the Discount enum, using a fixed
 * table for names that differ from the enum's own descriptions. get tries the table first, then
 * Discount.fromDescription, then a "Preferred Package" prefix rule. When all three miss it throws,
 * so an unknown discount stops processing rather than being silently dropped.
 */
package com.brirerel.insurance.alliance;

import com.brirerel.insurance.Discount;

import java.util.HashMap;
import java.util.Map;

public class DiscountConverter {

  /**
   * Filled once by the static block. Several spellings map to one constant; for example,
   * "FullPaySM" and "FullPay" both give FULL_PAY, and three Premier names give PREMIER. Lookups
   * are exact and case-sensitive.
   */
  public static final Map<String, Discount> translations = new HashMap<>();

  static {
    translations.put("FullPaySM", Discount.FULL_PAY);
    translations.put("FullPay", Discount.FULL_PAY);
    translations.put("Allstate Easy Pay Plan", Discount.EASY_PAY_PLAN);
    translations.put("Homeowner", Discount.HOMEOWNERSHIP);
    translations.put("Allstate eSmart", Discount.ESMART);
    translations.put("Responsible Payment", Discount.RESPONSIBLE_PAYER);
    translations.put("Premier Plus", Discount.PREMIER);
    translations.put("Premier Level 2", Discount.PREMIER);
    translations.put("Premier Plus Level 3", Discount.PREMIER);
    translations.put("Seat Belt", Discount.SEATBELT);
    translations.put("Prior Carrier", Discount.PRIOR_INSURANCE_CARRIER);
    translations.put("Drive Wise Enrollment", Discount.DRIVE_WISE);
    translations.put("Drivewise", Discount.DRIVE_WISE);
    translations.put("Multi-Car", Discount.MULTIPLE_CAR);
    translations.put("Accident Prevention", Discount.ACCIDENT_PREVENTION_COURSE);
    translations.put("Auto/Life Discount", Discount.AUTO_LIFE);
    translations.put("Driver Training", Discount.DEFENSIVE_DRIVER);
    translations.put("Driver Training", Discount.RISK_AVOIDANCE);
    translations.put("Preferred Homeowner Discount SM", Discount.PREFERRED_HOMEOWNER);
    translations.put("Continuous Prior Insurance Factor", Discount.PRIOR_INSURANCE);
    translations.put("Home & Auto", Discount.HOME_AND_AUTO);
    translations.put("Two Wheel Anti-Lock Brake", Discount.ANTI_LOCK_BRAKE);

  }

  /**
   * Converts a discount from alliance into our canonical implementation.
   *
   * @param description the description of the discount as defined by alliance
   * @return the matching discount
   * @throws AllianceException if the discount can't be found
   */
  public static Discount get(String description) throws AllianceException {
    // Trimming lets " Seat Belt " still find SEATBELT; a null description throws
    // NullPointerException here before any lookup.
    Discount discount = translations.get(description.trim());
    if (discount == null) {
      discount = Discount.fromDescription(description.trim());
    }
    // Tested on the untrimmed description, and any text after the prefix is accepted, so every
    // package variant maps to PREFERRED_PACKAGE.
    if (discount == null && description.startsWith("Preferred Package")) {
      discount = Discount.PREFERRED_PACKAGE;
    }
    if (discount == null) {
      throw new AllianceException("Unable to translate Discount for: " + description);
    }
    return discount;
  }

}
