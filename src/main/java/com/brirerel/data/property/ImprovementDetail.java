/*
 * Holds one sub-part of an improvement, such as a garage or a pool, as a mutable bean whose fields
 * are nullable boxed numbers, enums or strings, plus an optional attribute map. Improvement keeps
 * these in its details list and filters them by getType. The attribute map stays null until the
 * first setAttribute call creates it, and each attribute reader returns null while it is absent.
 * The copy constructor, equals and hashCode all cover the same fourteen fields, so a copy equals
 * its source until either one is changed.
 */
package com.brirerel.data.property;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Represents a detail on a buildings description. Details are items that
 * do not rise to the level of new building/improvements. Any detail
 * must also be associated with some sort of improvement. Detail items
 * cannot exist on their own.
 */
public class ImprovementDetail implements Serializable {
    
    /**
     * Improvement.getDetails(ImprovementDetailType) matches this field with ==, so a detail with a
     * null type is returned only for a null query.
     */
    protected ImprovementDetailType type;
    protected String description;
    protected Integer yearBuilt;
    protected Integer effectiveYearBuilt;
    /**
     * A single square-foot figure, unlike the per-SqftType map held by Improvement.
     */
    protected Integer sqft;
    protected Integer count;
    protected Integer value;
    protected Float stories;
    protected ExteriorWallMaterial exteriorWallMaterial;
    protected RoofMaterial roofMaterial;
    protected Foundation foundation;
    protected ISOConstructionClass construction;
    /**
     * Keys are free-form strings or ImprovementAttribute names.
     */
    protected Map<String, String> attributes;
    protected String sketchCommands;
    
    public ImprovementDetail(){
        
    }
    
    /**
     * Boxed numbers, enums and strings are immutable, so sharing them between copies is harmless;
     * only the attribute map is rebuilt, so puts and removes on the copy leave the source alone. A
     * null argument throws NullPointerException on the first field read.
     */
    public ImprovementDetail(ImprovementDetail copy){
        this.type = copy.type;
        this.description = copy.description;
        this.yearBuilt = copy.yearBuilt;
        this.effectiveYearBuilt = copy.effectiveYearBuilt;
        this.sqft = copy.sqft;
        this.count = copy.count;
        this.value = copy.value;
        this.stories = copy.stories;
        this.exteriorWallMaterial = copy.exteriorWallMaterial;
        this.roofMaterial = copy.roofMaterial;
        this.foundation = copy.foundation;
        this.construction = copy.construction;
        this.sketchCommands = copy.sketchCommands;
        
        // A null source map stays null rather than becoming empty, which keeps the copy equal to
        // its source.
        if (copy.attributes != null){
            this.attributes = new HashMap<>();
            this.attributes.putAll(copy.attributes);
        }
    }
    
    public Map<String, String> getAttributes(){
        return attributes;
    }
    
    /**
     * Stores the caller's map itself, so later changes made through either reference are shared.
     */
    public void setAttributes(Map<String, String> attributes){
        this.attributes = attributes;
    }

    /**
     * Returns the previous value for the key, or null when there was none; a null value may be
     * stored. A null key raises IllegalArgumentException, where Improvement raises
     * NullPointerException.
     */
    public String setAttribute(String key, String value){
        if (key == null){
            throw new IllegalArgumentException("key is null");
        }
        if (attributes == null){
            attributes = new HashMap<>();
        }
        return attributes.put(key, value);
    }

    public String setAttribute(ImprovementAttribute attr, String value){
        if (attr == null){
            throw new IllegalArgumentException("attr is null");
        }
        if (attributes == null){
            attributes = new HashMap<>();
        }
        // Enum keys are stored under their constant name, so BEDROOM and the string key "BEDROOM"
        // share one entry.
        return attributes.put(attr.toString(), value);
    }

    /**
     * A null result cannot tell apart a missing map, a missing key and a stored null.
     */
    public String getAttribute(String key){
        return attributes == null ? null : attributes.get(key);
    }

    public String removeAttribute(String key){
        return attributes != null ? attributes.remove(key) : null;
    }

    public Integer getCount(){
        return count;
    }
    
    public void setCount(Integer count){
        this.count = count;
    }
    
    public String getDescription(){
        return description;
    }
    
    public void setDescription(String description){
        this.description = description;
    }
    
    public Integer getSqft(){
        return sqft;
    }
    
    public void setSqft(Integer sqft){
        this.sqft = sqft;
    }
    
    public ImprovementDetailType getType(){
        return type;
    }
    
    public void setType(ImprovementDetailType type){
        this.type = type;
    }
    
    public Integer getValue(){
        return value;
    }
    
    public void setValue(Integer value){
        this.value = value;
    }
    
    public Integer getYearBuilt(){
        return yearBuilt;
    }
    
    public void setYearBuilt(Integer yearBuilt){
        this.yearBuilt = yearBuilt;
    }
    
    public Integer getEffectiveYearBuilt(){
        return effectiveYearBuilt;
    }
    
    public void setEffectiveYearBuilt(Integer effectiveYearBuilt){
        this.effectiveYearBuilt = effectiveYearBuilt;
    }
    
    public Float getStories(){
        return stories;
    }
    
    public void setStories(Float stories){
        this.stories = stories;
    }

    public ExteriorWallMaterial getExteriorWallMaterial(){
        return exteriorWallMaterial;
    }
    
    public void setExteriorWallMaterial(ExteriorWallMaterial exteriorWallMaterial){
        this.exteriorWallMaterial = exteriorWallMaterial;
    }

    public RoofMaterial getRoofMaterial(){
        return roofMaterial;
    }
    
    public void setRoofMaterial(RoofMaterial roofMaterial){
        this.roofMaterial = roofMaterial;
    }

    public Foundation getFoundation(){
        return foundation;
    }
    
    public void setFoundation(Foundation foundation){
        this.foundation = foundation;
    }
    
    public ISOConstructionClass getConstruction(){
        return construction;
    }
    
    public void setConstruction(ISOConstructionClass constructionClass){
        construction = constructionClass;
    }

    public String getSketchCommands(){
        return sketchCommands;
    }
    
    public void setSketchCommands(String sketchCommands){
        this.sketchCommands = sketchCommands;
    }

    /**
     * type wins over description: GARAGE gives ImprovementDetail{GARAGE}, and with both null the
     * result is ImprovementDetail{}.
     */
    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();
        s.append("ImprovementDetail{");
        if (type != null){
            s.append(type.toString());
        }
        else if (description != null){
            s.append(description);
        }
        s.append("}");
        return s.toString();
    }

    /**
     * Seed 5 and multiplier 67 fold the same fields that equals compares. Because every field can
     * be changed, changing one after adding the detail to a hash-based set or map leaves it stored
     * under its old hash.
     */
    @Override
    public int hashCode(){
        int hash = 5;
        hash = 67 * hash + Objects.hashCode(this.type);
        hash = 67 * hash + Objects.hashCode(this.description);
        hash = 67 * hash + Objects.hashCode(this.yearBuilt);
        hash = 67 * hash + Objects.hashCode(this.effectiveYearBuilt);
        hash = 67 * hash + Objects.hashCode(this.sqft);
        hash = 67 * hash + Objects.hashCode(this.count);
        hash = 67 * hash + Objects.hashCode(this.value);
        hash = 67 * hash + Objects.hashCode(this.stories);
        hash = 67 * hash + Objects.hashCode(this.exteriorWallMaterial);
        hash = 67 * hash + Objects.hashCode(this.roofMaterial);
        hash = 67 * hash + Objects.hashCode(this.foundation);
        hash = 67 * hash + Objects.hashCode(this.construction);
        // A null map and an empty map both hash to 0, yet equals tells them apart.
        hash = 67 * hash + Objects.hashCode(this.attributes);
        hash = 67 * hash + Objects.hashCode(this.sketchCommands);
        return hash;
    }

    @Override
    public boolean equals(Object obj){
        if (obj == null){
            return false;
        }
        // Exact class match means a subclass instance never equals a plain ImprovementDetail.
        if (getClass() != obj.getClass()){
            return false;
        }
        final ImprovementDetail other = (ImprovementDetail) obj;
        if (this.type != other.type){
            return false;
        }
        if (!Objects.equals(this.description, other.description)){
            return false;
        }
        if (!Objects.equals(this.yearBuilt, other.yearBuilt)){
            return false;
        }
        if (!Objects.equals(this.effectiveYearBuilt, other.effectiveYearBuilt)){
            return false;
        }
        if (!Objects.equals(this.sqft, other.sqft)){
            return false;
        }
        if (!Objects.equals(this.count, other.count)){
            return false;
        }
        if (!Objects.equals(this.value, other.value)){
            return false;
        }
        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ.
        if (!Objects.equals(this.stories, other.stories)){
            return false;
        }
        if (this.exteriorWallMaterial != other.exteriorWallMaterial){
            return false;
        }
        if (this.roofMaterial != other.roofMaterial){
            return false;
        }
        if (this.foundation != other.foundation){
            return false;
        }
        if (this.construction != other.construction){
            return false;
        }
        // Map equality is by entries, whatever the map implementation.
        if (!Objects.equals(this.attributes, other.attributes)){
            return false;
        }
        if (!Objects.equals(this.sketchCommands, other.sketchCommands)){
            return false;
        }
        return true;
    }


}
