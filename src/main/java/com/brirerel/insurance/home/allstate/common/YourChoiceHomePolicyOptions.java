/*
 * Adds to PolicyOptions a set of offered packages and one default; addYourChoiceHomePackage grows
 * the set and can mark the added package as the default.
 */
package com.brirerel.insurance.home.allstate.common;

import com.brirerel.insurance.policy.PolicyOptions;

import java.util.EnumSet;
import java.util.Set;

public abstract class YourChoiceHomePolicyOptions extends PolicyOptions {

    /**
     * Starts empty, and adding the same package twice leaves one entry.
     */
    protected Set<YourChoiceHome> availableYourChoiceHomePackages = EnumSet.noneOf(YourChoiceHome.class);
    protected YourChoiceHome defaultYourChoiceHomePackage;

    /**
     * A later call with isDefault true replaces the earlier default.
     */
    public void addYourChoiceHomePackage(YourChoiceHome pkg, boolean isDefault){
        if (pkg == null){
            throw new IllegalArgumentException("pkg is null");
        }
        this.availableYourChoiceHomePackages.add(pkg);
        if (isDefault){
            this.defaultYourChoiceHomePackage = pkg;
        }
    }

    /**
     * Returns the stored set itself, so changes a caller makes to it change these options.
     */
    public Set<YourChoiceHome> getYourChoiceHomePackages(){
        return this.availableYourChoiceHomePackages;
    }

    /**
     * Stores the caller's set as given, replacing the EnumSet, and leaves the default as it was.
     */
    public void setYourChoiceHomePackages(Set<YourChoiceHome> packages){
        if (packages == null){
            throw new IllegalArgumentException("packages is null");
        }
        this.availableYourChoiceHomePackages = packages;
    }

    
    /**
     * Null until a package is added with isDefault true.
     */
    public YourChoiceHome getDefaultYourChoiceHomePackage() {
        return defaultYourChoiceHomePackage;
    }

}
