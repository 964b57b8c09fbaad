package com.brirerel.data.property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Bean containing information on a single improvement on the property.
 * An improvement is anything built on the property: swimming pools, decks,
 * buildings, etc. with some well-defined home improvement classes. 
 * Improvements are relative to the property and do not bind the property
 * to any particular home or other type of building.
 * In this sense, an improvement is almost synonymous with a building. For 
 * larger projects, such as master planned communities, improvements 
 * maximally represent levels and sectors or blocks of a particular project.
 * Improvements would, of course, be a collection of lots/sites/units.
 * No caveat can be given for mall, as some buildings might be café’s, 
 * while others might contain multiple stories and many different
 * tenants, so the structure is probably inadequate to hold the necessary 
 * complexity. 
 */
public class Improvement implements Serializable {

    /**
     * toString shows this in preference to description.
     */
    protected ImprovementType type;
    
    /** Optional free-form text describing the improvement. */
    protected String description;
    
    /** Optional year the improvement was built. */
    protected Integer yearBuilt;
    
    protected Integer effectiveYearBuilt;

    /** Dominant exterior wall material for the improvement. */
    protected ExteriorWallMaterial exteriorWallMaterial;
    
    /** Dominant roof material on this improvement. */ 
    protected RoofMaterial roofMaterial;
    
    /** ISO construction class of the improvement. */
    protected ISOConstructionClass construction;
    
    protected Foundation foundation;

    /**
     * Sqft related to the improvement. Possibly useful to determine taxes.
     * Note that an improvements is an abstract concept, so sqft in the context
     * of the improvement itself is also abstract. Similarly, a description
     * that an improvement is a forest has no sqft and maybe is best
     * described by a type of Acres. Therefore, a small related map is used.
     * <p>
     * We are using an enum map in order to guarantee there is only one of any
     * given SqftType per improvement. This is not necessarily a true limitation,
     * as these should be defined per improvement side card, which represent
     * the major subsections within an improvement. 
     */
    protected Map<SqftType, Integer> sqft;
    
    /** Values that require detail on a per-improvement basis.*/
    protected Set<Value> values;
    
    /**
     * A Float, so a fractional count such as 1.5 can be held. It is null when unset.
     */
    protected Float stories;
    
    protected String sketchCommands;
    
    /**
     * Representations of features and attributes about the improvement,
     * but not necessarily a part of the improvement. This is largely free-form
     * information provided by the tax assessor or provided by a third-party
     * company that does property inspection small stuff but does not
     * rise to a detailed level.
     * <p>
     * For example, attributes might include EXERIOR WALL -> STUCCO
     * or HEATING -> HERTZ sorts of thing. In these cases, we can see keys 
     * for EXTERIOR WALL should not change too much since an accurate count
     * of those items might be considered to match the improvement type.
     * However, the corresponding values could be anything so are free-form.
     */    
    protected Map<String, String> attributes;

    /**
     * List of detailed components that the improvement defines or includes. 
     * For example, a residence will almost certainly have information related
     * to the number of bedrooms, bathrooms, fireplaces, etc. These items do
     * not rise to the level of creating separate improvements. 
     */
    protected List<ImprovementDetail> details;
    
    /** 
     * Get a free-form description of the improvement. 
     * Although details of the improvement exist in type and attributes, they
     * are not unstructured and are often listed as a single, hard-to-parse
     * string by the tax assessor's office.
     * @return a free-form string description of the improvement 
     */
    public String getDescription(){
        return description;
    }

    /**
     * Set a free-form description of the improvement. 
     * Although details of the improvement exist in type and attributes, they
     * are not unstructured and are often listed as a single, hard-to-parse
     * string by the tax assessor's office.
     * @param s improvement description
     */    
    public void setDescription(String s){
        this.description = s;
    }
    
    /**
     * Returns the held list itself or null, so changes to the returned list change this
     * improvement.
     */
    public List<ImprovementDetail> getDetails(){
        return details;
    }
    
    /**
     * Never returns null. It is empty when details is unset or nothing matches. Matching uses ==,
     * so a null type selects details that have no type. Entries must be non-null: addDetail
     * guarantees that, setDetails does not.
     */
    public List<ImprovementDetail> getDetails(ImprovementDetailType type){
        List<ImprovementDetail> result = new ArrayList<>();
        if(details != null){
            for (ImprovementDetail d : details){
                if (d.getType() == type) result.add(d);
            }
        }
        return result;
    }
    
    public void setDetails(List<ImprovementDetail> details){
        this.details = details;
    }
    
    /**
     * Rejects null so that every entry can have getType called on it. The list is created on first
     * use.
     */
    public void addDetail(ImprovementDetail detail){
        if (detail == null) throw new IllegalArgumentException("detail is null");
        if (details == null) details = new ArrayList<>();
        details.add(detail);
    }
    
    public Map<String, String> getAttributes(){
        return attributes;
    }
    
    public void setAttributes(Map<String, String> attributes){
        this.attributes = attributes;
    }
    
    /**
     * Never creates the map. Returns the removed value, or null when the key is absent or no map
     * exists yet.
     */
    public String removeAttribute(String key){
        return attributes != null ? attributes.remove(key) : null;
    }
    
    /**
     * Creates the map on first use. Returns the previous value for the key, or null. A null value
     * is stored as given.
     */
    public String setAttribute(String key, String value){
        Objects.requireNonNull(key);
        
        if (attributes == null) attributes = new HashMap<>();
        return attributes.put(key, value);
    }
    
    /**
     * The key is attr.toString(), which is the constant name, so getAttribute("HEATING") reads
     * what setAttribute(HEATING, v) wrote.
     */
    public String setAttribute(ImprovementAttribute attr, String value){
        Objects.requireNonNull(attr);
        if (attributes == null) attributes = new HashMap<>();
        return attributes.put(attr.toString(), value);
    }
    
    public String getAttribute(String key){
        return attributes == null ? null : attributes.get(key);
    }
    
    /**
     * A value equal to one already held, by Value's own equals, is not added again. The set is
     * created on first use.
     */
    public void addValue(Value value){
        Objects.requireNonNull(value);
        if (values == null) values = new HashSet<>(5);
        if (!values.contains(value)){
            values.add(value);
        }
    }
    
    public Set<Value> getValues(){
        return values;
    }
    
    public void setValues(Set<Value> values){
        this.values = values;
    }
    
    /**
     * Never returns null and returns a new set, so changes to it do not affect this improvement.
     * Null entries are skipped.
     */
    public Set<Value> getValues(ValueType type){
        Objects.requireNonNull(type);
        
        Set<Value> result = new HashSet<>();
        if (values != null){
            for (Value v : values){
                if (v != null && v.getType().equals(type)){
                    result.add(v);
                }
            }
        }
        
        return result;
    }
    
    /**
     * The EnumMap keeps at most one area per SqftType, and a null type throws. Returns the
     * previous area for that type, or null.
     */
    public Integer setSqft(SqftType type, Integer sqft){
        if (this.sqft == null){
            this.sqft = new EnumMap<>(SqftType.class);
        }
        
        return this.sqft.put(type, sqft);
    }

    public Integer getSqft(SqftType type){
        return sqft == null ? null : sqft.get(type);
    }

    public Map<SqftType, Integer> getSqft(){
        return sqft;
    }

    /**
     * Stored as given, not copied, so later changes made by the caller show here.
     */
    public void setSqft(Map<SqftType, Integer> sqft){
        this.sqft = sqft;
    }

    public String getSketchCommands(){
        return sketchCommands;
    }
    
    public void setSketchCommands(String sketchCommands){
        this.sketchCommands = sketchCommands;
    }
    
    public Float getStories(){
        return stories;
    }
    
    public void setStories(Float stories){
        this.stories = stories;
    }
    
    public ImprovementType getType(){
        return type;
    }
    
    public void setType(ImprovementType type){
        this.type = type;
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
    
    public ISOConstructionClass getConstruction(){
        return construction;
    }
    
    public void setConstruction(ISOConstructionClass constructionClass){
        construction = constructionClass;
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
    
    /**
     * Shows type if set, else description, else nothing. A description of Barn with no type gives
     * Improvement{Barn}, and neither field gives Improvement{}.
     */
    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();
        s.append("Improvement{");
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
     * Covers every field that equals compares, so equal improvements hash alike. Collections hash
     * by content, so do not change an Improvement while it is held in a hash-based set or map.
     */
    @Override
    public int hashCode(){
        int hash = 5;
        hash = 73 * hash + Objects.hashCode(this.type);
        hash = 73 * hash + Objects.hashCode(this.description);
        hash = 73 * hash + Objects.hashCode(this.yearBuilt);
        hash = 73 * hash + Objects.hashCode(this.effectiveYearBuilt);
        hash = 73 * hash + Objects.hashCode(this.exteriorWallMaterial);
        hash = 73 * hash + Objects.hashCode(this.foundation);
        hash = 73 * hash + Objects.hashCode(this.roofMaterial);
        hash = 73 * hash + Objects.hashCode(this.construction);
        hash = 73 * hash + Objects.hashCode(this.sqft);
        hash = 73 * hash + Objects.hashCode(this.values);
        hash = 73 * hash + Objects.hashCode(this.stories);
        hash = 73 * hash + Objects.hashCode(this.sketchCommands);
        hash = 73 * hash + Objects.hashCode(this.attributes);
        hash = 73 * hash + Objects.hashCode(this.details);
        return hash;
    }
    
    /**
     * Requires the exact same class, so a subclass instance never equals an Improvement. Enums
     * compare by identity and the rest with Objects.equals, so two nulls count as equal. Details
     * compare as a list, so order matters.
     */
    @Override
    public boolean equals(Object obj){
        if (obj == null){
            return false;
        }

        if (getClass() != obj.getClass()){
            return false;
        }

        final Improvement other = (Improvement) obj;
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
        if (!Objects.equals(this.sqft, other.sqft)){
            return false;
        }
        if (!Objects.equals(this.values, other.values)){
            return false;
        }
        if (!Objects.equals(this.stories, other.stories)){
            return false;
        }
        if (!Objects.equals(this.sketchCommands, other.sketchCommands)){
            return false;
        }
        if (!Objects.equals(this.attributes, other.attributes)){
            return false;
        }
        if (!Objects.equals(this.details, other.details)){
            return false;
        }
        return true;
    }
}
