/*
 * Holds one driver's identity, address, rating facts and accident list, with defaults for age,
 * driving start, gender, marital status, prior-carrier years and property ownership. The setters
 * for names, state, zip, phone, age and age started driving check their input and throw
 * IllegalArgumentException on bad values. The accident setters refuse null, and the others store
 * what they are given. The static helpers work out operator status and driving experience from
 * ages alone. The copy constructor duplicates all twenty fields and copies each accident, and
 * equals and hashCode cover those same twenty fields.
 */
package com.brirerel.insurance.auto.allstate.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class Driver implements Serializable
{
    /**
     * matches() must cover the whole string, so the number must be exactly ten digits with no
     * separators: 5551234567 passes, 555-123-4567 fails.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("[0-9]{10}");
    /**
     * Two upper-case letters only, so a lower-case code such as ny is rejected.
     */
    private static final Pattern STATE_PATTERN = Pattern.compile("[A-Z]{2}");
    /**
     * Exactly five digits, so a zip with a hyphen and four more digits fails.
     */
    private static final Pattern ZIPCODE_PATTERN = Pattern.compile("[0-9]{5}");

    /**
     * Public so other code can apply the same rule. It allows only upper-case letters, hyphens,
     * apostrophes and spaces, with at least one character: O'NEIL passes, while Smith or an empty
     * string fails.
     */
    public static final Pattern VALID_NAME_PATTERN = Pattern.compile("[A-Z\\-' ]+");

    private String firstName;
    private String lastName;
    private String address;
    private String city;
    private String state;
    private String zip;
    private String fips;
    private String phoneNumber;
    /**
     * These defaults stand until a setter runs, so a new driver is 35, started driving at 16,
     * male, single, six years with the prior carrier and a property owner.
     */
    private int age = 35;
    private int ageStartedDriving = 16;
    private boolean male = true;
    private boolean single = true;
    private boolean activeDutyMilitary = false;
    private String policyGroup;
    private int yearsWithPriorCarrier = 6;
    private boolean propertyOwner = true;
    private boolean newBusinessLapse = false;
    /**
     * Both prior bodily injury limits start at 0, and their setters accept any int, negatives
     * included.
     */
    private int priorBodilyInjuryLimitPerAccident;
    private int priorBodilyInjuryLimitTotal;
    private List<Accident> accidents;

    public Driver()
    {
        // Only the two constructors create the list, and setAccidents refuses null, so the list is
        // never null.
        accidents = new ArrayList<>();
    }

    public Driver(Driver copy)
    {
        this.firstName = copy.firstName;
        this.lastName = copy.lastName;
        this.address = copy.address;
        this.city = copy.city;
        this.state = copy.state;
        this.zip = copy.zip;
        this.fips = copy.fips;
        this.age = copy.age;
        this.ageStartedDriving = copy.ageStartedDriving;
        this.male = copy.male;
        this.single = copy.single;
        this.activeDutyMilitary = copy.activeDutyMilitary;
        this.policyGroup = copy.policyGroup;
        this.yearsWithPriorCarrier = copy.yearsWithPriorCarrier;
        this.propertyOwner = copy.propertyOwner;
        this.newBusinessLapse = copy.newBusinessLapse;
        this.priorBodilyInjuryLimitPerAccident = copy.priorBodilyInjuryLimitPerAccident;
        this.priorBodilyInjuryLimitTotal = copy.priorBodilyInjuryLimitTotal;
        this.phoneNumber = copy.phoneNumber;

        // Each accident is copied into a new list, so adding or removing accidents on the copy
        // does not change the source list.
        accidents = new ArrayList<>();
        for (Accident a : copy.accidents)
            accidents.add(new Accident(a));
    }

    public boolean isActiveDutyMilitary()
    {
        return activeDutyMilitary;
    }

    public void setActiveDutyMilitary(boolean activeDutyMilitary)
    {
        this.activeDutyMilitary = activeDutyMilitary;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        // Zero and negatives throw. There is no upper bound and no check against
        // ageStartedDriving.
        if (age <= 0)
        {
            throw new IllegalArgumentException("invalid age:" + age);
        }

        this.age = age;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getFips()
    {
        return fips;
    }

    public void setFips(String fips)
    {
        this.fips = fips;
    }

    public boolean isMale()
    {
        return male;
    }

    public void setMale(boolean male)
    {
        this.male = male;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        // Null is accepted and clears the name, while any non-null value must match
        // VALID_NAME_PATTERN.
        if (firstName != null && !VALID_NAME_PATTERN.matcher(firstName).matches())
        {
            throw new IllegalArgumentException("invalid first name: " + firstName);
        }

        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        if (lastName != null && !VALID_NAME_PATTERN.matcher(lastName).matches())
        {
            throw new IllegalArgumentException("invalid last name: " + lastName);
        }

        this.lastName = lastName;
    }

    public boolean isSingle()
    {
        return single;
    }

    public void setSingle(boolean single)
    {
        this.single = single;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        // Unlike the name and phone setters, null is rejected here and in setZip, so state and zip
        // can only hold codes that passed their patterns.
        if (state == null)
        {
            throw new IllegalArgumentException("state is null");
        } else if (!STATE_PATTERN.matcher(state).matches())
        {
            throw new IllegalArgumentException("invalid state [" + state + "]");
        }

        this.state = state;
    }

    public String getZip()
    {
        return zip;
    }

    public void setZip(String zip)
    {
        if (zip == null)
        {
            throw new IllegalArgumentException("zip is null");
        } else if (!ZIPCODE_PATTERN.matcher(zip).matches())
        {
            throw new IllegalArgumentException("invalid zip [" + zip + "]");
        }

        this.zip = zip;
    }

    /**
     * Returns true if the driver in question is considered an operator based on the given age of 
     * the driver. 
     * 
     * @param age
     * @return 
     */
    public static boolean isOperator(int age)
    {
        // Ages at or below zero throw before any test is made.
        if(age <= 0)
        {
            throw new IllegalArgumentException("invalid age ["+age+"]"); 
        }
        // Any age of 25 or more passes the first test, and 14 to 24 passes the second, so every
        // age from 14 up gives true. For example, 30 is true directly, 18 is true through
        // isYoungOperator, and 13 is false.
        return age >= 25 || isYoungOperator(age);
    }

    /**
     * Returns true if the given age is considered a young operator. 
     * 
     * @param age
     * @return 
     */
    public static boolean isYoungOperator(int age)
    {
        // Both ends are inclusive: 14 and 24 are young operators, 25 is not.
        return age >= 14 && age <= 24;
    }

    public boolean isNewBusinessLapse()
    {
        return newBusinessLapse;
    }

    public void setNewBusinessLapse(boolean businessLapse)
    {
        newBusinessLapse = businessLapse;
    }

    public int getPriorBodilyInjuryLimitPerAccident()
    {
        return priorBodilyInjuryLimitPerAccident;
    }

    public void setPriorBodilyInjuryLimitPerAccident(int priorBodilyInjuryLimitPerAccident)
    {
        this.priorBodilyInjuryLimitPerAccident = priorBodilyInjuryLimitPerAccident;
    }

    public int getPriorBodilyInjuryLimitTotal()
    {
        return priorBodilyInjuryLimitTotal;
    }

    public void setPriorBodilyInjuryLimitTotal(int priorBodilyInjuryLimitTotal)
    {
        this.priorBodilyInjuryLimitTotal = priorBodilyInjuryLimitTotal;
    }

    public boolean isPropertyOwner()
    {
        return propertyOwner;
    }

    public void setPropertyOwner(boolean propertyOwner)
    {
        this.propertyOwner = propertyOwner;
    }

    public int getYearsWithPriorCarrier()
    {
        return yearsWithPriorCarrier;
    }

    public void setYearsWithPriorCarrier(int yearsWithPriorCarrier)
    {
        this.yearsWithPriorCarrier = yearsWithPriorCarrier;
    }

    public List<Accident> getAccidents()
    {
        return accidents;
    }

    public void setAccidents(List<Accident> accidents)
    {
        if (accidents == null)
        {
            throw new IllegalArgumentException("accidents == null");
        }

        this.accidents = accidents;
    }

    public void addAccident(Accident accident)
    {
        if (accident == null)
        {
            throw new IllegalArgumentException("accident == null");
        }

        // Appends to the live list, which may be the very list a caller passed to setAccidents.
        this.accidents.add(accident);
    }

    public int getAgeStartedDriving()
    {
        return ageStartedDriving;
    }

    public void setAgeStartedDriving(int ageStartedDriving)
    {
        // Zero and negatives throw, and no upper bound is enforced.
        if (ageStartedDriving <= 0)
        {
            throw new IllegalArgumentException("ageStartedDriving <= 0: " + ageStartedDriving);
        }

        this.ageStartedDriving = ageStartedDriving;
    }

    /**
     * Returns the number of years of driving experience based on the given age and
     * age started driving.
     *
     * Will return a min of 0.
     *
     * @param age
     * @param ageStartedDriving
     *
     * @return
     */
    public static int getYearsOfDrivingExperience(int age, int ageStartedDriving)
    {
        if (age <= 0)
        {
            // Bad input raises IllegalStateException here, not the IllegalArgumentException the
            // setters use.
            throw new IllegalStateException("age <= 0");
        }

        if (ageStartedDriving <= 0)
        {
            throw new IllegalStateException("ageStartedDriving <= 0");
        }

        // For example, age 35 with a start at 16 gives 19 years, while age 15 with a start at 16
        // gives -1, which is raised to 0 below.
        int years = age - ageStartedDriving;

        if (years < 0)
        {
            years = 0;
        }

        return years;
    }

    public String getPolicyGroup()
    {
        return policyGroup;
    }

    public void setPolicyGroup(String policyGroup)
    {
        this.policyGroup = policyGroup;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        // Null is allowed and clears the number.
        if (phoneNumber != null && !PHONE_PATTERN.matcher(phoneNumber).matches())
        {
            throw new IllegalArgumentException("invalid phoneNumber [" + phoneNumber + "] should be XXXXXXXXXX");
        }

        this.phoneNumber = phoneNumber;
    }

    @Override
    public int hashCode()
    {
        // Starts at 5 and multiplies by 89 before adding each field, with booleans counted as 1 or
        // 0 and int overflow simply wrapping. It uses the same twenty fields equals compares, so
        // equal drivers hash alike.
        int hash = 5;
        hash = 89 * hash + Objects.hashCode(this.firstName);
        hash = 89 * hash + Objects.hashCode(this.lastName);
        hash = 89 * hash + Objects.hashCode(this.address);
        hash = 89 * hash + Objects.hashCode(this.city);
        hash = 89 * hash + Objects.hashCode(this.state);
        hash = 89 * hash + Objects.hashCode(this.zip);
        hash = 89 * hash + Objects.hashCode(this.fips);
        hash = 89 * hash + Objects.hashCode(this.phoneNumber);
        hash = 89 * hash + this.age;
        hash = 89 * hash + this.ageStartedDriving;
        hash = 89 * hash + (this.male ? 1 : 0);
        hash = 89 * hash + (this.single ? 1 : 0);
        hash = 89 * hash + (this.activeDutyMilitary ? 1 : 0);
        hash = 89 * hash + Objects.hashCode(this.policyGroup);
        hash = 89 * hash + this.yearsWithPriorCarrier;
        hash = 89 * hash + (this.propertyOwner ? 1 : 0);
        hash = 89 * hash + (this.newBusinessLapse ? 1 : 0);
        hash = 89 * hash + this.priorBodilyInjuryLimitPerAccident;
        hash = 89 * hash + this.priorBodilyInjuryLimitTotal;
        hash = 89 * hash + Objects.hashCode(this.accidents);
        
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        // Exact class comparison keeps a subclass instance from equalling a plain Driver.
        if (getClass() != obj.getClass())
            return false;
        
        final Driver other = (Driver) obj;
        
        if (!Objects.equals(this.firstName, other.firstName))
            return false;
        if (!Objects.equals(this.lastName, other.lastName))
            return false;
        if (!Objects.equals(this.address, other.address))
            return false;
        if (!Objects.equals(this.city, other.city))
            return false;
        if (!Objects.equals(this.state, other.state))
            return false;
        if (!Objects.equals(this.zip, other.zip))
            return false;
        if (!Objects.equals(this.fips, other.fips))
            return false;
        if (!Objects.equals(this.phoneNumber, other.phoneNumber))
            return false;
        if (this.age != other.age)
            return false;
        if (this.ageStartedDriving != other.ageStartedDriving)
            return false;
        if (this.male != other.male)
            return false;
        if (this.single != other.single)
            return false;
        if (this.activeDutyMilitary != other.activeDutyMilitary)
            return false;
        if (!Objects.equals(this.policyGroup, other.policyGroup))
            return false;
        if (this.yearsWithPriorCarrier != other.yearsWithPriorCarrier)
            return false;
        if (this.propertyOwner != other.propertyOwner)
            return false;
        if (this.newBusinessLapse != other.newBusinessLapse)
            return false;
        if (this.priorBodilyInjuryLimitPerAccident != other.priorBodilyInjuryLimitPerAccident)
            return false;
        if (this.priorBodilyInjuryLimitTotal != other.priorBodilyInjuryLimitTotal)
            return false;
        // List equality needs the same accidents in the same order, each judged by Accident's own
        // equals.
        if (!Objects.equals(this.accidents, other.accidents))
            return false;
        
        return true;
    }

}
