package com.brirerel.vehicle;

/**
 * Enumeration of the common vehicle attributes.
 * 
 */
public enum VehicleAttribute {

    /**
     * The pgs associated with this vehicle. Example: "L"
     */
    PGS,
    /**
     * Descriptive body style of this vehicle. Examples: REG CAB, CLUB CAB,
     * QUAD CAB, CREW CAB
     */
    BODYSTYLE,
    /**
     * Engine used in the vehicle. Example: 5.7L
     */
    ENGINE,
    /**
     * Vehicle driver code. Example: 2WD, AWD, RWD
     */
    DRIVERCODE,
    /**
     * The cylinders used by this model of vehicle. Example: 8
     */
    CYLINDERS,
    /**
     * The number of doors on this vehicle. Example: 4
     */
    DOORS;
}
