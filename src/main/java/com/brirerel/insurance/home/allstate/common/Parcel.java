/*
 * Holds one property's location, building and household details as mutable bean fields; some
 * setters check and normalize input before storing it. getRoofAge estimates a roof age from
 * yearBuilt, capped by maxRoofAge, whenever no roof age was set, so yearBuilt and maxRoofAge
 * should be set before it is read. toString builds a multi-line report, and equals and hashCode
 * both use every field, the owner included, so the two stay consistent.
 */
package com.brirerel.insurance.home.allstate.common;

import com.brirerel.data.property.ExteriorWallMaterial;
import com.brirerel.data.property.Foundation;
import com.brirerel.data.property.ImprovementType;
import com.brirerel.data.property.RoofMaterial;

import java.util.Calendar;
import java.util.Objects;

public class Parcel {

    private Owner owner;
    private String address;
    private String city;
    private String state;
    private String zip;
    private String fips;
    private Foundation foundation;
    /**
     * Stays 0 until set; the setter only accepts 1851 through 9999, so 0 means unknown, which
     * getRoofAge tests with yearBuilt > 0.
     */
    private int yearBuilt;
    private int livingSqft;
    /**
     * These defaults (1 story, 4 occupants, 2 vehicles, cap of 4) hold until the matching setters
     * are called, and they take part in equals and hashCode.
     */
    private float stories = 1.0f;
    private int numberOfOccupants = 4;
    private int numberOfVehicles = 2;
    /**
     * Caps only the age that getRoofAge derives; an age stored through setRoofAge is returned
     * uncapped.
     */
    private int maxRoofAge = 4;
    /**
     * Null means not supplied, which makes getRoofAge derive an age instead.
     */
    private Integer roofAge;
    private ImprovementType improvementType;

    private ExteriorWallMaterial exteriorWall;
    private RoofMaterial roof;
    private Integer bathsFull;
    private Integer bathsHalf;
    private Integer garageAttached;
    private Integer garageDetached;
    private Integer garageBuiltIn;
    private Integer carport;
    private String heating;
    private String cooling;

    public Parcel() {

    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    /**
     * The empty check runs before trimming, so a blank string such as "  " passes and is stored as
     * "". Values are stored trimmed and upper-cased, for example " austin " becomes "AUSTIN", so
     * equals compares the normalized form.
     */
    public void setCity(String city) {
        if (city == null) {
            throw new IllegalArgumentException("invalid city: null");
        }
        if (city.isEmpty()) {
            throw new IllegalArgumentException("invalid city: " + city);
        }
        this.city = city.trim().toUpperCase();
    }

    public String getFips() {
        return fips;
    }

    /**
     * Needs exactly five characters that Integer.parseInt accepts, so "06037" passes and "06A37"
     * fails. The original string is stored rather than the parsed int, which keeps the leading
     * zero.
     */
    public void setFips(String fips) {
        if (fips == null) {
            throw new IllegalArgumentException("invalid fips: null");
        }
        if (fips.length() != 5) {
            throw new IllegalArgumentException("invalid fips:" + fips);
        }
        try {
            Integer.parseInt(fips);
        }
        catch (NumberFormatException e) {
            throw new IllegalArgumentException("invalid fips: " + fips);
        }

        this.fips = fips;
    }

    /**
     * Must be positive, so 0 stays the marker for a value that was never set.
     */
    public void setLivingSqft(int sqft) {
        if (sqft <= 0) {
            throw new IllegalArgumentException("invalid sqft: " + sqft);
        }
        this.livingSqft = sqft;
    }

    public int getLivingSqft() {
        return livingSqft;
    }

    public float getStories() {
        return stories;
    }

    public void setStories(float stories) {
        this.stories = stories;
    }

    public int getYearBuilt() {
        return yearBuilt;
    }

    public void setYearBuilt(int yearBuilt) {
        if (yearBuilt <= 1850) {
            throw new IllegalArgumentException("invalid yearBuilt: " + yearBuilt);
        }
        if (yearBuilt > 9999) {
            throw new IllegalArgumentException("invalid yearBuilt: " + yearBuilt);
        }
        this.yearBuilt = yearBuilt;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Needs at least five characters and keeps only the first five, so "90210-1234" is stored as
     * "90210"; the characters themselves are not checked to be digits.
     */
    public void setZip(String zip) {
        if (zip == null) {
            throw new IllegalArgumentException("invalid zip: null");
        }
        if (zip.length() < 5) {
            throw new IllegalArgumentException("invalid zip:" + zip);
        }
        if (zip.length() > 5) {
            this.zip = zip.substring(0, 5);
        } else {
            this.zip = zip;
        }
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public Foundation getFoundation() {
        return this.foundation;
    }

    public void setFoundation(Foundation foundation) {
        this.foundation = foundation;
    }

    public int getNumberOfOccupants() {
        return numberOfOccupants;
    }

    /**
     * Unlike the vehicle count, any int is accepted here, including zero or a negative.
     */
    public void setNumberOfOccupants(int numberOfOccupants) {
        this.numberOfOccupants = numberOfOccupants;
    }

    public int getNumberOfVehicles() {
        return numberOfVehicles;
    }

    public void setNumberOfVehicles(int numberOfVehicles) {
        if (numberOfVehicles < 1) {
            throw new IllegalArgumentException("numberOfVehicles < 1");
        }
        this.numberOfVehicles = numberOfVehicles;
    }

    public int getMaxRoofAge() {
        return maxRoofAge;
    }

    /**
     * Zero is allowed and makes every derived roof age 0.
     */
    public void setMaxRoofAge(int maxRoofAge) {
        if (maxRoofAge < 0) {
            throw new IllegalArgumentException("maxRoofAge < 0");
        }
        this.maxRoofAge = maxRoofAge;
    }

    /**
     * When roofAge is null and yearBuilt is set, returns currentYear - yearBuilt clamped to the
     * range 0 to maxRoofAge. For a house built 2010 with the default cap, min(4, age) gives 4; one
     * built this year gives 0. The derived value is not stored, so each call recomputes it from
     * the system calendar. If yearBuilt is unset, the result is null.
     */
    public Integer getRoofAge() {
        if (this.roofAge == null) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            if (yearBuilt > 0) {
                // Math.max guards against a yearBuilt later than the current year, which the
                // setter allows up to 9999; without it the age would be negative.
                int age = Math.max(0, currentYear - yearBuilt);
                age = Math.min(maxRoofAge, age);
                return age;
            }
        }
        return this.roofAge;
    }

    public void setRoofAge(Integer roofAge) {
        this.roofAge = roofAge;
    }

    public ExteriorWallMaterial getExteriorWall() {
        return exteriorWall;
    }

    public void setExteriorWall(ExteriorWallMaterial exteriorWall) {
        this.exteriorWall = exteriorWall;
    }

    public RoofMaterial getRoof() {
        return roof;
    }

    public void setRoof(RoofMaterial roof) {
        this.roof = roof;
    }

    public Integer getBathsFull() {
        return bathsFull;
    }

    public void setBathsFull(Integer bathsFull) {
        this.bathsFull = bathsFull;
    }

    public Integer getBathsHalf() {
        return bathsHalf;
    }

    public void setBathsHalf(Integer bathsHalf) {
        this.bathsHalf = bathsHalf;
    }

    public Integer getGarageAttached() {
        return garageAttached;
    }

    public void setGarageAttached(Integer garageAttached) {
        this.garageAttached = garageAttached;
    }

    public Integer getGarageDetached() {
        return garageDetached;
    }

    public void setGarageDetached(Integer garageDetached) {
        this.garageDetached = garageDetached;
    }

    public Integer getGarageBuiltIn() {
        return garageBuiltIn;
    }

    public void setGarageBuiltIn(Integer garageBuiltIn) {
        this.garageBuiltIn = garageBuiltIn;
    }

    public Integer getCarport() {
        return carport;
    }

    public void setCarport(Integer carport) {
        this.carport = carport;
    }

    public String getHeating() {
        return heating;
    }

    public void setHeating(String heating) {
        this.heating = heating;
    }

    public String getCooling() {
        return cooling;
    }

    public void setCooling(String cooling) {
        this.cooling = cooling;
    }

    public ImprovementType getImprovementType() {
        return improvementType;
    }

    public void setImprovementType(ImprovementType improvementType) {
        this.improvementType = improvementType;
    }

    /**
     * When an address is present, it goes on the first line and the next line is indented so city,
     * state and zip line up beneath it. A null city or state is skipped, but the zip is always
     * appended and prints "null" when unset. Heating, cooling, occupants, vehicles and roof age
     * are not printed.
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("Parcel Details:\n");
        s.append("  Location: ");
        if (getAddress() != null) {
            s.append(getAddress());
            s.append("\n");
            s.append("            ");
        }
        if (getCity() != null) {
            s.append(getCity());
            s.append(" ");
        }
        if (getState() != null) {
            s.append(getState());
            s.append(" ");
        }
        s.append(getZip());
        s.append("\n");
        s.append("  Year Built: ").append(getYearBuilt()).append("\n");
        s.append("  Sqft: ").append(getLivingSqft()).append("\n");
        s.append("  Stories: ").append(getStories()).append("\n");
        s.append("  ImprovementType: ").append(getImprovementType()).append("\n");
        s.append("  FIPS: ").append(getFips()).append("\n");
        s.append("  Baths Full: ").append(getBathsFull()).append("\n");
        s.append("  Baths Half: ").append(getBathsHalf()).append("\n");
        s.append("  Foundation: ").append(getFoundation()).append("\n");
        s.append("  Exterior Wall: ").append(getExteriorWall()).append("\n");
        s.append("  Roof: ").append(getRoof()).append("\n");
        s.append("  Garage Attached: ").append(getGarageAttached()).append("\n");
        s.append("  Garage Detached: ").append(getGarageDetached()).append("\n");
        s.append("  Garage BuiltIn: ").append(getGarageBuiltIn()).append("\n");
        s.append("  Carport: ").append(getCarport()).append("\n");
        if (owner != null) {
            s.append("  Owner: ").append("\n");
            // Owner's own toString supplies the lines below the "Owner:" header.
            s.append(owner.toString());

        }
        return s.toString();
    }

    /**
     * Folds the same fields that equals compares into one int, multiplying by 17 at each step, so
     * equal parcels hash alike. Because every field is mutable, changing one after the parcel is
     * placed in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + Objects.hashCode(this.owner);
        hash = 17 * hash + Objects.hashCode(this.address);
        hash = 17 * hash + Objects.hashCode(this.city);
        hash = 17 * hash + Objects.hashCode(this.state);
        hash = 17 * hash + Objects.hashCode(this.zip);
        hash = 17 * hash + Objects.hashCode(this.fips);
        hash = 17 * hash + Objects.hashCode(this.foundation);
        hash = 17 * hash + this.yearBuilt;
        hash = 17 * hash + this.livingSqft;
        // Uses floatToIntBits so the result matches the bitwise float comparison in equals.
        hash = 17 * hash + Float.floatToIntBits(this.stories);
        hash = 17 * hash + this.numberOfOccupants;
        hash = 17 * hash + this.numberOfVehicles;
        hash = 17 * hash + this.maxRoofAge;
        hash = 17 * hash + Objects.hashCode(this.roofAge);
        hash = 17 * hash + Objects.hashCode(this.improvementType);
        hash = 17 * hash + Objects.hashCode(this.exteriorWall);
        hash = 17 * hash + Objects.hashCode(this.roof);
        hash = 17 * hash + Objects.hashCode(this.bathsFull);
        hash = 17 * hash + Objects.hashCode(this.bathsHalf);
        hash = 17 * hash + Objects.hashCode(this.garageAttached);
        hash = 17 * hash + Objects.hashCode(this.garageDetached);
        hash = 17 * hash + Objects.hashCode(this.garageBuiltIn);
        hash = 17 * hash + Objects.hashCode(this.carport);
        hash = 17 * hash + Objects.hashCode(this.heating);
        hash = 17 * hash + Objects.hashCode(this.cooling);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Parcel other = (Parcel) obj;
        if (!Objects.equals(this.owner, other.owner)) {
            return false;
        }
        if (!Objects.equals(this.address, other.address)) {
            return false;
        }
        if (!Objects.equals(this.city, other.city)) {
            return false;
        }
        if (!Objects.equals(this.state, other.state)) {
            return false;
        }
        if (!Objects.equals(this.zip, other.zip)) {
            return false;
        }
        if (!Objects.equals(this.fips, other.fips)) {
            return false;
        }
        if (this.foundation != other.foundation) {
            return false;
        }
        if (this.yearBuilt != other.yearBuilt) {
            return false;
        }
        if (this.livingSqft != other.livingSqft) {
            return false;
        }
        // Comparing raw bits treats two NaN values as equal, and 0.0 and -0.0 as different.
        if (Float.floatToIntBits(this.stories) != Float.floatToIntBits(other.stories)) {
            return false;
        }
        if (this.numberOfOccupants != other.numberOfOccupants) {
            return false;
        }
        if (this.numberOfVehicles != other.numberOfVehicles) {
            return false;
        }
        if (this.maxRoofAge != other.maxRoofAge) {
            return false;
        }
        // Compares the stored field, not getRoofAge, so an unset roof age differs from an explicit
        // one even when the derived value would match.
        if (!Objects.equals(this.roofAge, other.roofAge)) {
            return false;
        }
        if (this.improvementType != other.improvementType) {
            return false;
        }
        if (this.exteriorWall != other.exteriorWall) {
            return false;
        }
        if (this.roof != other.roof) {
            return false;
        }
        if (!Objects.equals(this.bathsFull, other.bathsFull)) {
            return false;
        }
        if (!Objects.equals(this.bathsHalf, other.bathsHalf)) {
            return false;
        }
        if (!Objects.equals(this.garageAttached, other.garageAttached)) {
            return false;
        }
        if (!Objects.equals(this.garageDetached, other.garageDetached)) {
            return false;
        }
        if (!Objects.equals(this.garageBuiltIn, other.garageBuiltIn)) {
            return false;
        }
        if (!Objects.equals(this.carport, other.carport)) {
            return false;
        }
        if (!Objects.equals(this.heating, other.heating)) {
            return false;
        }
        if (!Objects.equals(this.cooling, other.cooling)) {
            return false;
        }
        return true;
    }
}
