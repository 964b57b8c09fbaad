/*
 * A mutable, serializable vehicle record: id, year, make, model, submodel, VIN, and a string-keyed
 * attribute map. Setters upper-case make, model and submodel, and `setMake` rejects null or empty
 * input. Attributes can be read or written by enum constant or by raw string name; writing a null
 * value removes the key. `equals` and `hashCode` cover every field except id.
 */
package com.brirerel.vehicle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a vehicle.
 * 
 */
public class Vehicle implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private int year;
    private String make;
    private String model;
    private String submodel;
    private String vin;
    /**
     * Never reassigned, so it is always non-null. Keys are either enum names from `toString()` or
     * arbitrary strings.
     */
    private Map<String, String> attributes = new HashMap<String, String>();

    /**
     * Leaves every field null or 0. `VehicleBuilder` uses it from the same package and then fills
     * the fields through setters.
     */
    protected Vehicle() {
    }

    /**
     * Copies fields directly and bypasses the setters, so there is no upper-casing and no make
     * check. The copy gets its own attribute map.
     */
    public Vehicle(Vehicle copy) {
        this();
        this.id = copy.id;
        this.make = copy.make;
        this.model = copy.model;
        this.year = copy.year;
        this.submodel = copy.submodel;
        this.vin = copy.vin;

        // `getAttributes` already returns a copy, so this map is never shared with the source.
        attributes.putAll(copy.getAttributes());
    }

    /**
     * Optional user-defined id attribute.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        if (make == null) {
            throw new IllegalArgumentException("make is null");
        }
        if (make.isEmpty()) {
            throw new IllegalArgumentException("make is empty String");
        }
        // Upper-cased with the default locale, so equality on make is effectively case-insensitive
        // relative to the input.
        this.make = make.toUpperCase();
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = (model == null) ? null : model.toUpperCase();
    }

    public String getSubmodel() {
        return submodel;
    }

    public void setSubmodel(String submodel) {
        this.submodel = (submodel == null) ? null : submodel.toUpperCase();
    }

    /**
     * Gets the value of vehicle attribute a.
     * 
     * @see {@link VehicleAttribute}
     * @param a the attribute to get
     * @return the attribute value, or null if not assigned
     */
    public String getAttribute(VehicleAttribute a) {
        // Uses the constant's `toString()`; `VehicleAttribute` does not override it, so `PGS` is
        // stored under the key "PGS".
        return getAttribute(a.toString());
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public String setAttribute(VehicleAttribute a, String value) {
        return setAttribute(a.toString(), value);
    }

    public String setAttribute(String name, String value) {
        if (value == null) {
            // Returns the removed value, or null if the key was absent.
            return attributes.remove(name);
        }
        return attributes.put(name, value);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Returns a copy of the internal attributes map.
     * 
     * @return a copy of the internal attribute map
     */
    public Map<String, String> getAttributes() {
        // A shallow copy; changes to it do not affect this vehicle.
        Map<String, String> copy = new HashMap<String, String>();
        copy.putAll(this.attributes);
        return copy;
    }

    /**
     * Sets the internal attributes map to contain the given attributes. This
     * method of setting attributes ensures that deleted attributes (ie, contained
     * in the internal map but not found in the provided attributes) are removed
     * from the internal map.
     * 
     * @param attributes of this vehicle
     */
    public void setAttributes(Map<String, String> attributes) {
        if (attributes == null) {
            throw new IllegalArgumentException("attributes is null");
        }

        // copy to the internal map
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            // Entries are copied first, then keys missing from the argument are removed, so the
            // map ends up with exactly the argument's contents. Example: internal {A=1,B=2} and
            // argument {B=3,C=4} give {A=1,B=3,C=4}, then A is dropped, leaving {B=3,C=4}. Unlike
            // `setAttribute`, a null value here is stored rather than removing the key.
            this.attributes.put(e.getKey(), e.getValue());
        }

        // remove anything that's not in the new attributes map
        Set<String> toDelete = new HashSet<String>();
        // Keys are collected first and removed afterwards, because removing from the map while
        // iterating its entry set would throw ConcurrentModificationException.
        for (Map.Entry<String, String> e : this.attributes.entrySet()) {
            if (!attributes.containsKey(e.getKey())) {
                toDelete.add(e.getKey());
            }
        }
        for (String key : toDelete) {
            this.attributes.remove(key);
        }
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        // Produces "year MAKE MODEL [SUBMODEL]"; a null make or model prints as "null".
        StringBuilder s = new StringBuilder();
        s.append(year);
        s.append(" ");
        s.append(make);
        s.append(" ");
        s.append(model);
        if (submodel != null) {
            s.append(" ");
            s.append(submodel);
        }
        return s.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so a subclass instance never equals a plain `Vehicle`.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Vehicle other = (Vehicle) obj;
        // id is not compared, so vehicles differing only by id are equal.
        if (this.year != other.year) {
            return false;
        }
        if ((this.make == null) ? (other.make != null) : !this.make.equals(other.make)) {
            return false;
        }
        if ((this.model == null) ? (other.model != null) : !this.model.equals(other.model)) {
            return false;
        }
        if ((this.submodel == null) ? (other.submodel != null) : !this.submodel.equals(other.submodel)) {
            return false;
        }
        if ((this.vin == null) ? (other.vin != null) : !this.vin.equals(other.vin)) {
            return false;
        }
        // `attributes` is never null, so this reduces to map equality.
        if (this.attributes != other.attributes && (this.attributes == null || !this.attributes.equals(other.attributes))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields `equals` compares, leaving out id, so equal vehicles get equal
        // hashes.
        int hash = 3;
        hash = 59 * hash + this.year;
        hash = 59 * hash + (this.make != null ? this.make.hashCode() : 0);
        hash = 59 * hash + (this.model != null ? this.model.hashCode() : 0);
        hash = 59 * hash + (this.submodel != null ? this.submodel.hashCode() : 0);
        hash = 59 * hash + (this.vin != null ? this.vin.hashCode() : 0);
        hash = 59 * hash + (this.attributes != null ? this.attributes.hashCode() : 0);
        return hash;
    }
}
