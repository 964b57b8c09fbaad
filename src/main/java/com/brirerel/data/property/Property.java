/*
 * Holds one property record: its identifiers, raw and parsed addresses, legal-description pieces,
 * deed and sale data, and collections of owners, improvements, land segments, taxing entities,
 * exemptions, free-form attributes, values and square footages. Every collection field starts as
 * null and is created on the first add or single-entry set call. Plain getters can therefore
 * return null, while getValues(ValueType) and getImprovements(ImprovementType) always return a
 * new, possibly empty, collection. Values are deduplicated by Value.equals inside a HashSet, and
 * square footage is held in an EnumMap keyed by SqftType. equals and hashCode read every field, so
 * two records count as equal only when all their data matches.
 */
package com.brirerel.data.property;

import com.brirerel.address.Address;
import com.brirerel.address.RawAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@SuppressWarnings("PMD.LinguisticNaming")
public class Property implements Serializable {
	/**
	 * Checks only the shape of an eight-digit year-month-day string: a year starting with 1 or 2,
	 * a month whose first digit is 0 or 1, and a day whose first digit is 0 to 3. For example,
	 * "19850614" passes and "1985-06-14" fails. Calendar validity is not checked.
	 */
	protected static final Pattern DEED_DATE_REGEX = Pattern.compile("[12][0-9]{3}[01][0-9][0123][0-9]");
	
	protected String guid;
	protected PropertyType type;
	protected List<Owner> owners;
	protected RawAddress rawAddress;
	protected Address address;
	protected String cadPropertyId;
	protected String cadGeographicId;
	protected String legalDescription;
	protected String lot;
	protected String block;
	protected String subdivision;
	protected String deedDate;
	protected Long salePrice;
	protected List<Improvement> improvements;
	protected List<LandSegment> landSegments;
	protected List<String> taxingEntities;
	protected List<TaxExemption> exemptions;
	/**
	 * Free-form string pairs; the map is created lazily by setAttribute, and getAttribute and
	 * removeAttribute treat a missing map as having no keys.
	 */
	protected Map<String, String> attributes;
	protected Set<Value> values;
	/**
	 * Created lazily as an EnumMap by setSqft(SqftType, Integer); setSqft(Map) can replace it with
	 * any map or with null.
	 */
	protected Map<SqftType, Integer> sqft;

	/**
	 * JAXB needs a public no-argument constructor to build instances while unmarshalling.
	 */
	public Property() {
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public String getAttribute(String key) {
		return attributes == null ? null : attributes.get(key);
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public String removeAttribute(String key) {
		return attributes != null ? attributes.remove(key) : null;
	}

	/**
	 * Returns the previous value for the key, or null if there was none; the HashMap is created on
	 * the first call.
	 */
	public String setAttribute(String key, String value) {
		if (attributes == null) {
			attributes = new HashMap<> ();
		}
		return attributes.put(key, value);
	}

	/**
	 * Value.equals compares type, classification and amount, so add fails only for an identical
	 * Value. Removing and re-adding then stores the new instance in place of the old one. Two
	 * Values that differ only in amount are both kept.
	 */
	public void addValue(Value value) {
		if (values == null) {
			values = new HashSet<> (5);
		}
		if (!values.add(value)) {
			values.remove(value);
			values.add(value);
		}
	}

	public Set<Value> getValues() {
		return values;
	}

	/**
	 * Throws on a null type instead of matching nothing. Returns a fresh HashSet, which is empty
	 * when values is null, so changing the result never changes this record.
	 */
	public Set<Value> getValues(ValueType type) {
		if (type == null) {
			throw new IllegalArgumentException("type is null");
		}
		Set<Value> result = new HashSet<> ();
		if (values != null) {
			for (Value v : values) {
				if (v.getType().equals(type)) {
					result.add(v);
				}
			}
		}
		return result;
	}

	/**
	 * With more than one match, for example LAND/MARKET at 100 and LAND/MARKET at 200, the result
	 * is whichever the HashSet iteration reaches first. Returns null when there is no match.
	 */
	public Value getValue(ValueType type, ValueClassification classification) {
		for (Value v : getValues(type)) {
			if (v.getClassification() == classification) {
				return v;
			}
		}
		return null;
	}

	public void setValues(Set<Value> values) {
		this.values = values;
	}

	/**
	 * Returns the previous footage for this type, or null; the EnumMap is created on the first
	 * call.
	 */
	public Integer setSqft(SqftType type, Integer sqft) {
		if (this.sqft == null) {
			this.sqft = new EnumMap<> (SqftType.class);
		}
		return this.sqft.put(type, sqft);
	}

	public Integer getSqft(SqftType type) {
		return sqft == null ? null : sqft.get(type);
	}

	public Map<SqftType, Integer> getSqft() {
		return sqft;
	}

	public void setSqft(Map<SqftType, Integer> sqft) {
		this.sqft = sqft;
	}

    public String getCadGeographicId() {
        return cadGeographicId;
    }

    public void setCadGeographicId(String cadGeographicId) {
        this.cadGeographicId = cadGeographicId;
    }

    public String getCadPropertyId() {
        return cadPropertyId;
    }

    public void setCadPropertyId(String cadPropertyId) {
		this.cadPropertyId = cadPropertyId;
    }

	public List<TaxExemption> getExemptions() {
		return exemptions;
	}

	public void setExemptions(List<TaxExemption> exemptions) {
		this.exemptions = exemptions;
	}

	/**
	 * Appends to whatever list is currently held, which may be the very list passed earlier to
	 * setExemptions; addImprovement, addLandSegment, addOwner and addTaxingEntity work the same
	 * way.
	 */
	public void addExemption(TaxExemption exemption) {
		if (exemptions == null) {
			exemptions = new ArrayList<> ();
		}
		exemptions.add(exemption);
	}

	public List<Improvement> getImprovements() {
		return improvements;
	}

	/**
	 * Matches by reference equality on each improvement's type. A null argument selects
	 * improvements whose type is null. The result is a new list, empty when there are none.
	 */
	public List<Improvement> getImprovements(ImprovementType type) {
		List<Improvement> result = new ArrayList<> ();
		if (improvements != null) {
			for (Improvement i : improvements) {
				if (i.getType() == type) {
					result.add(i);
				}
			}
		}
		return result;
	}

	public void setImprovements(List<Improvement> improvements) {
		this.improvements = improvements;
	}

	public void addImprovement(Improvement improvement) {
		if (improvements == null) {
			improvements = new ArrayList<> ();
		}
		improvements.add(improvement);
	}

	public List<LandSegment> getLandSegments() {
		return landSegments;
	}

	public void setLandSegments(List<LandSegment> segments) {
		landSegments = segments;
	}

	public void addLandSegment(LandSegment segment) {
		if (landSegments == null) {
			landSegments = new ArrayList<> ();
		}
		landSegments.add(segment);
	}

	public String getLegalDescription() {
		return legalDescription;
	}

	public void setLegalDescription(String legalDescription) {
		this.legalDescription = legalDescription;
	}

	public List<Owner> getOwners() {
		return owners;
	}

	public void setOwners(List<Owner> owners) {
		this.owners = owners;
	}

	public void addOwner(Owner owner) {
		if (owners == null) {
			owners = new ArrayList<> ();
		}
		owners.add(owner);
	}

	public RawAddress getRawAddress() {
		return rawAddress;
	}

	public void setRawAddress(RawAddress rawAddress) {
		this.rawAddress = rawAddress;
	}

	public String getSubdivision() {
		return subdivision;
	}

	public void setSubdivision(String subdivision) {
		this.subdivision = subdivision;
	}

	public List<String> getTaxingEntities() {
		return taxingEntities;
	}

	public void setTaxingEntities(List<String> taxingEntities) {
		this.taxingEntities = taxingEntities;
	}

	public void addTaxingEntity(String taxingEntity) {
		if (taxingEntities == null) {
			taxingEntities = new ArrayList<> ();
		}
		taxingEntities.add(taxingEntity);
	}

	public String getDeedDate() {
		return deedDate;
	}

	/**
	 * A null argument is accepted and clears the date. Any other string must match the whole
	 * pattern, because matches() is used rather than find(). An invalid string throws and leaves
	 * the stored date unchanged.
	 */
	public void setDeedDate(String deedDate) {
		if (deedDate != null && !DEED_DATE_REGEX.matcher(deedDate).matches()) {
			throw new IllegalArgumentException("Invalid deed date: " + deedDate);
		}
		this.deedDate = deedDate;
	}

	public PropertyType getType() {
		return type;
	}

	public void setType(PropertyType type) {
		this.type = type;
	}

	public Long getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(Long salePrice) {
		this.salePrice = salePrice;
	}

	public String getLot() {
		return lot;
	}

	public void setLot(String lot) {
		this.lot = lot;
	}

	public String getBlock() {
		return block;
	}

	public void setBlock(String block) {
		this.block = block;
	}

	/**
	 * Returns the GUID alone, which is null until setGuid is called.
	 */
	@Override
	public String toString() {
		return getGuid();
	}

	/**
	 * Every field, including the mutable collections, feeds the hash. If a Property stored in a
	 * hash-based collection is later changed, its hash changes and the collection can no longer
	 * find it.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 89 * hash + Objects.hashCode(this.guid);
		hash = 89 * hash + (this.type != null ? this.type.hashCode() : 0);
		hash = 89 * hash + Objects.hashCode(this.owners);
		hash = 89 * hash + Objects.hashCode(this.rawAddress);
		hash = 89 * hash + Objects.hashCode(this.address);
		hash = 89 * hash + Objects.hashCode(this.cadPropertyId);
		hash = 89 * hash + Objects.hashCode(this.cadGeographicId);
		hash = 89 * hash + Objects.hashCode(this.legalDescription);
		hash = 89 * hash + Objects.hashCode(this.lot);
		hash = 89 * hash + Objects.hashCode(this.block);
		hash = 89 * hash + Objects.hashCode(this.subdivision);
		hash = 89 * hash + Objects.hashCode(this.deedDate);
		hash = 89 * hash + Objects.hashCode(this.salePrice);
		hash = 89 * hash + Objects.hashCode(this.improvements);
		hash = 89 * hash + Objects.hashCode(this.landSegments);
		hash = 89 * hash + Objects.hashCode(this.taxingEntities);
		hash = 89 * hash + Objects.hashCode(this.exemptions);
		hash = 89 * hash + Objects.hashCode(this.attributes);
		hash = 89 * hash + Objects.hashCode(this.values);
		hash = 89 * hash + Objects.hashCode(this.sqft);
		return hash;
	}

	/**
	 * The getClass comparison means an instance of a subclass is never equal to a plain Property.
	 * Lists are compared element by element in order, so the same owners added in a different
	 * order make two records unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Property other = (Property) obj;
		if (!Objects.equals(this.guid, other.guid)) {
			return false;
		}
		if (this.type != other.type) {
			return false;
		}
		if (!Objects.equals(this.owners, other.owners)) {
			return false;
		}
		if (!Objects.equals(this.rawAddress, other.rawAddress)) {
			return false;
		}
		if (!Objects.equals(this.address, other.address)) {
			return false;
		}
		if (!Objects.equals(this.cadPropertyId, other.cadPropertyId)) {
			return false;
		}
		if (!Objects.equals(this.cadGeographicId, other.cadGeographicId)) {
			return false;
		}
		if (!Objects.equals(this.legalDescription, other.legalDescription)) {
			return false;
		}
		if (!Objects.equals(this.lot, other.lot)) {
			return false;
		}
		if (!Objects.equals(this.block, other.block)) {
			return false;
		}
		if (!Objects.equals(this.subdivision, other.subdivision)) {
			return false;
		}
		if (!Objects.equals(this.deedDate, other.deedDate)) {
			return false;
		}
		if (!Objects.equals(this.salePrice, other.salePrice)) {
			return false;
		}
		if (!Objects.equals(this.improvements, other.improvements)) {
			return false;
		}
		if (!Objects.equals(this.landSegments, other.landSegments)) {
			return false;
		}
		if (!Objects.equals(this.taxingEntities, other.taxingEntities)) {
			return false;
		}
		if (!Objects.equals(this.exemptions, other.exemptions)) {
			return false;
		}
		if (!Objects.equals(this.attributes, other.attributes)) {
			return false;
		}
		if (!Objects.equals(this.values, other.values)) {
			return false;
		}
		if (!Objects.equals(this.sqft, other.sqft)) {
			return false;
		}
		return true;
	}


}
