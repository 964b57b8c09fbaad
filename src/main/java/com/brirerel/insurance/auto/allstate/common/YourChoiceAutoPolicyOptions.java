/*
 * Keeps, for a PolicyOptions subclass, the set of package choices on offer and which one is the
 * default. Packages are added one at a time with an optional default flag, or a whole set is
 * swapped in. Only the add path can set the default.
 */
package com.brirerel.insurance.auto.allstate.common;

import com.brirerel.insurance.policy.PolicyOptions;

import java.util.EnumSet;
import java.util.Set;

public abstract class YourChoiceAutoPolicyOptions extends PolicyOptions
{
    protected Set<YourChoiceAuto> availableYourChoiceAutoPackages;
    protected YourChoiceAuto defaultYourChoiceAutoPackage;

    public YourChoiceAutoPolicyOptions()
    {
        // Starts as an empty EnumSet, and the default stays null until a package is added with
        // isDefault true.
        this.availableYourChoiceAutoPackages = EnumSet.noneOf(YourChoiceAuto.class);
    }

    public void addYourChoiceAutoPackage(YourChoiceAuto pkg)
    {
        addYourChoiceAutoPackage(pkg, false);
    }

    public void addYourChoiceAutoPackage(YourChoiceAuto pkg, boolean isDefault)
    {
        if (pkg == null)
        {
            throw new IllegalArgumentException("pkg is null");
        }

        // Re-adding a package already in the set leaves the set unchanged, but with isDefault true
        // it still replaces any earlier default.
        availableYourChoiceAutoPackages.add(pkg);

        if (isDefault)
        {
            this.defaultYourChoiceAutoPackage = pkg;
        }
    }

    public Set<YourChoiceAuto> getYourChoiceAutoPackages()
    {
        return availableYourChoiceAutoPackages;
    }

    public void setYourChoiceAutoPackages(Set<YourChoiceAuto> packages)
    {
        if (packages == null)
        {
            throw new IllegalArgumentException("packages is null");
        }
        // The given set is kept as is, and the default is not touched.
        this.availableYourChoiceAutoPackages = packages;
    }

    public YourChoiceAuto getDefaultYourChoiceAutoPackage()
    {
        return defaultYourChoiceAutoPackage;
    }
}
