/*
 * Collects vehicle fields, checking year, make and model as they are set, and `build()` creates a
 * new `Vehicle` through its setters. `build()` checks year, make and model again, because `from()`
 * and the defaults skip the per-field checks. A builder can be reused; each `build()` call returns
 * a separate vehicle.
 */
package com.brirerel.vehicle;

import java.util.HashMap;
import java.util.Map;

public class VehicleBuilder {

    private String id;
    private int year;
    private String make;
    private String model;
    private String submodel;
    private String vin;
    /**
     * Stays null until `from` or `attributes` is called; in that case `build()` leaves the
     * vehicle's map empty.
     */
    private Map<String, String> attributes;

    /**
     * Copies every field without validation, so a source with year 0 loads fine and then fails in
     * `build()`.
     */
    public VehicleBuilder from( Vehicle vehicle ) {
        this.id = vehicle.getId();
        this.year = vehicle.getYear();
        this.make = vehicle.getMake();
        this.model = vehicle.getModel();
        this.submodel = vehicle.getSubmodel();
        this.vin = vehicle.getVin();
        this.attributes = vehicle.getAttributes() == null ? null : new HashMap<>( vehicle.getAttributes() );

        return this;
    }

    public VehicleBuilder attributes( Map<String, String> attributes ) {
        if ( attributes == null ) {
            throw new IllegalArgumentException( "invalid attributes" );
        }
        // A fresh copy, so the caller changing its map after this call does not alter later
        // builds.
        this.attributes = new HashMap<>();
        this.attributes.putAll( attributes );
        return this;
    }

    public VehicleBuilder year( int year ) {
        // There is no upper bound. The default year of 0 fails `build()` if the year is never set.
        if ( year < 1900 ) {
            throw new IllegalArgumentException( "invalid year [" + year + "]" );
        }

        this.year = year;
        return this;
    }

    public VehicleBuilder make( String make ) {
        if ( make == null || make.isEmpty() ) {
            throw new IllegalArgumentException( "invalid make" );
        }
        // Stored as given; `Vehicle.setMake` upper-cases it during `build()`.
        this.make = make;
        return this;
    }

    public VehicleBuilder model( String model ) {
        if ( model == null || model.isEmpty() ) {
            throw new IllegalArgumentException( "invalid model" );
        }
        this.model = model;

        return this;
    }

    public VehicleBuilder submodel( String submodel ) {
        this.submodel = submodel;
        return this;
    }

    public VehicleBuilder vin( String vin ) {
        this.vin = vin;
        return this;
    }

    public VehicleBuilder id( String id ) {
        this.id = id;
        return this;
    }

    public Vehicle build() {
        if ( year < 1900 ) {
            throw new IllegalArgumentException( "Invalid year [" + year + "]" );
        }

        if ( make == null || make.isEmpty() ) {
            throw new IllegalArgumentException( "Invalid make" );
        }

        if ( model == null || model.isEmpty() ) {
            throw new IllegalArgumentException( "Invalid model" );
        }

        // The protected constructor is reachable because this class is in the same package.
        Vehicle vehicle = new Vehicle();
        vehicle.setYear( year );
        vehicle.setMake( make );
        vehicle.setModel( model );
        vehicle.setSubmodel( submodel );
        vehicle.setVin( vin );
        vehicle.setId( id );
        if ( attributes != null ) {
            // `setAttributes` copies the entries into the vehicle's own map, so reusing the
            // builder never shares a map between vehicles.
            vehicle.setAttributes( attributes );
        }
        return vehicle;
    }
}
