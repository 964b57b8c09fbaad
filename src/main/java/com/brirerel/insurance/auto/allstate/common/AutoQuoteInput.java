/*
 * Holds the drivers, vehicles, package choice and future-effective flag of an auto quote, on top
 * of what QuoteInput keeps. The copy constructor builds new lists filled through per-element copy
 * constructors, while the getters and setters hand over the lists themselves. addDriver is the
 * only path that rejects a duplicate driver. equals and hashCode use the same four fields plus the
 * superclass result.
 */
package com.brirerel.insurance.auto.allstate.common;

import com.brirerel.insurance.quote.QuoteInput;
import com.brirerel.vehicle.Vehicle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AutoQuoteInput extends QuoteInput
{
    private List<Driver> drivers;
    private List<Vehicle> vehicles;
    private YourChoiceAuto yourChoiceAuto;
    private boolean futureEffectiveItem; 
    
    public AutoQuoteInput()
    {
        vehicles = new ArrayList<>(); 
        drivers = new ArrayList<>();
        yourChoiceAuto = null;
        // A new input starts as future effective until setFutureEffectiveItem or the copy
        // constructor changes it.
        futureEffectiveItem = true;
    }

    public AutoQuoteInput(AutoQuoteInput copy)
    {
        super(copy);

        // The lists are new, so adding to or removing from either list on the copy leaves the
        // source lists alone.
        vehicles = new ArrayList<>();
        drivers = new ArrayList<>();

        for (Vehicle v : copy.vehicles)
            vehicles.add(new Vehicle(v));

        for (Driver d : copy.drivers)
        {
            drivers.add(new Driver(d));
        }

        this.yourChoiceAuto = copy.yourChoiceAuto;
        this.futureEffectiveItem = copy.futureEffectiveItem;
    }

    public boolean isFutureEffectiveItem()
    {
        return futureEffectiveItem;
    }

    public void setFutureEffectiveItem(boolean futureEffectiveItem)
    {
        this.futureEffectiveItem = futureEffectiveItem;
    }

    public List<Vehicle> getVehicles()
    {
        return vehicles;
    }

    public void setVehicles(List<Vehicle> vehicles)
    {
        if (vehicles == null)
            throw new IllegalArgumentException("vehicles is null");

        // The caller's list is kept, not copied, so later changes through either reference show up
        // in both places.
        this.vehicles = vehicles;
    }

    public void addVehicle(Vehicle vehicle)
    {
        vehicles.add(vehicle);
    }

    public YourChoiceAuto getYourChoiceAuto()
    {
        return yourChoiceAuto;
    }

    public void setYourChoiceAuto(YourChoiceAuto yourChoiceAuto)
    {
        this.yourChoiceAuto = yourChoiceAuto;
    }

    public List<Driver> getDrivers()
    {
        return drivers;
    }

    public void setDrivers(List<Driver> drivers)
    {
        if (drivers == null)
            throw new IllegalArgumentException("drivers is null");
        this.drivers = drivers;
    }

    public void addDriver(Driver driver)
    {

        // Reject a driver with the same name and age as one already in the list
        for (Driver d : drivers)
        {
            // Names go through Objects.equals, so two drivers with null names and the same age
            // also clash. For example, two JOHN SMITH drivers aged 35 are rejected, but one aged
            // 35 and one aged 36 are both kept. setDrivers skips this check.
            if (Objects.equals(d.getFirstName(), driver.getFirstName())
                && Objects.equals(d.getLastName(), driver.getLastName())
                && d.getAge() == driver.getAge())
            {
                throw new IllegalArgumentException(
                    "Cannot have 2 drivers with the same name and age.");
            }
        }
        drivers.add(driver);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // Each step multiplies by 29 before adding the next field, over the same fields equals
        // compares, so equal inputs hash alike.
        hash = 29 * hash + Objects.hashCode(drivers);
        hash = 29 * hash + Objects.hashCode(vehicles);
        hash = 29 * hash + Objects.hashCode(yourChoiceAuto);
        hash = 29 * hash + (futureEffectiveItem ? 1 : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        // Comparing exact classes means a subclass instance never equals a plain AutoQuoteInput.
        if (getClass() != obj.getClass())
            return false;
        
        final AutoQuoteInput other = (AutoQuoteInput) obj;
        
        if (!Objects.equals(this.drivers, other.drivers))
            return false;
        if (!Objects.equals(this.vehicles, other.vehicles))
            return false;
        if (this.yourChoiceAuto != other.yourChoiceAuto)
            return false;
        if (this.futureEffectiveItem != other.futureEffectiveItem)
            return false; 
         
        // The superclass is consulted only after all of this class's fields match.
        return super.equals(obj);
    }

}
