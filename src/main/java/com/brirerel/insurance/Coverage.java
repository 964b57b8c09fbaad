/*
 * Fixed catalogue of coverage codes, each carrying display text. CoverageAmountDeserializer reads
 * a coverage by its constant name through valueOf, and fromDescription maps display text back to a
 * constant. Declaration order matters because CoverageComparator and DependentCoverageAmount both
 * rank coverages by ordinal, so inserting or moving a constant changes how sorted coverages come
 * out. Descriptions are not unique: three constants share "Personal Injury Protection" and two
 * share "Funeral Expenses".
 */
package com.brirerel.insurance;

public enum Coverage
{
    /**
     * The short code, not the description, is the name that valueOf expects, so renaming a
     * constant changes what JSON must contain.
     */
    AA("Bodily Injury"),
    A8("Bodily Injury to Others"),
    BB("Property Damage"),
    BT("Limited Property Damage"),
    BV("Property Protection"),
    CC("Medical Payments"),
    VC("Medical Expense"),
    VC1("Personal Injury Protection"),
    CD("Collision for Custom Equipment"),
    CE("Combination Package"),
    CF("Funeral Expenses"),
    CH("Comprehensive for Custom Equipment"),
    FULL_TORT("Full Tort"),
    CM("Death Indemnity"),
    CW("Disability Income"),
    DA("Limited Collision"),
    DB("Broad Form Collision"),
    DD("Collision"),
    HE("Fire, Lightning, and Transportation"),
    HF("Theft"),
    HG("Fire and Theft"),
    HH("Comprehensive"),
    HS("Comprehensive with Glass"),
    HT("Comprehensive $250 Theft Deductible"),
    HP("Fire, Theft and Combined Additional"),
    HV("Comprehensive Full Glass/$250 Theft Deductible"),
    SS("Uninsured Motorist"),
    PD("Uninsured - Property Damage"),
    SN("Uninsured Motorists - In-State"),
    SU("Underinsured Motorists"),
    PU("Underinsured - Property Damage"),
    SA("Uninsured - At Fault Liablity"),
    PA("Uninsured - At Fault Property Damage"),
    SV("Uninsured Motorist - Non-Stacked"),
    ST("Uninsured Motorist - Stacked"),
    UU("Rental Reimbursement"),
    UU2("Transportation Expenses"),
    IT("Identity Theft"),
    JJ("Roadside Assistance"),
    NC("New Car Expanded Protection"),
    VA("Personal Injury Protection"),
    VA1("Personal Injury Protection"),
    VB("Additional Personal Injury Protection"),
    VM("Death Benefits"),
    VW("Income Loss"),
    VF("Funeral Expenses"),
    VQ("Alternative Care"),
    WW("Extraordinary Medical Benefits Coverage"),
    ZA("Sound System Coverage"),
    ZA2("Excess Electronic Equipment"),
    ZZ("Tape Coverage"),
    FX("Fixed Expense"),
    ZC("Customizing Equipment"),
    LG("Lease or Loan Gap Coverage"),
    RC("Repair or Replacement Cost Coverage"),
    ET("Extended Transportation"),
    OEM("Original Equipment Manufacturer"),
    A("Dwelling Protection"),
    B("Other Structures Protection"),
    C("Personal Property Protection"),
    CR("Personal Property Reimbursement"),
    D("Additional Living Expense"),
    W("Wind and Hail"),
    T("Tropical Cyclone"),
    H("Hurricane"),
    WF("Wildfire"),
    X("Family Liability Protection"),
    Y("Guest Medical Protection"),
    WINDHAIL_EXCLUSION("Wind/Hail Exclusion"),
    BC("Building Codes"),
    BP("Business Property"),
    CA("Cameras"),
    DC("Home Day Care"),
    DR("Data Recovery"),
    F("Fire Department"),
    GLASS("Glass"),
    G("Loss Assessments"),
    GC("Golf Cart"),
    GR("Green Improvement"),
    J("Jewelry, Watches, and Furs"),
    MI("Musical Instruments"),
    RS("Roof Surfaces"),
    RSBD("Roof Surfaces Endorsement Buy Down"),
    SP("Sports Equipment"),
    BSREL("Building Structure Reimbursement Extended Limits"),
    EXCESS_DWELLING_PROTECTION("Excess Dwelling Protection"),
    SPP("Scheduled Personal Property"),
    SSP("Uninsured Motorist Property Damage"),
    WC("Workers' Comp - Occasional");
    
    
    
    /**
     * Enum constructors are implicitly private; each constant passes its display text once here.
     */
    private Coverage(String description)
    {
        this.description = description;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    /**
     * Scans in declaration order using case-sensitive equals. A shared description therefore
     * resolves to the earliest constant: "Funeral Expenses" gives CF rather than VF, and "Personal
     * Injury Protection" gives VC1. A null or unmatched description falls through to null rather
     * than throwing, so callers must check the result.
     */
    public static Coverage fromDescription(String description)
    {
        for(Coverage type : values())
            if (type.getDescription().equals(description))
                return type;
        return null;
    }

    /**
     * Set only by the constructor; no shown code reassigns it.
     */
    private String description;
}
