/*
 * Carries home-specific quote results on top of QuoteOutput. Most fields are plain nullable
 * properties, but the coverage map is guarded: it is never null and is handed out only as a copy.
 * It changes only through setCoverages, which replaces it, or through addCoverage, which inserts
 * one entry.
 */
package com.brirerel.insurance.home.allstate.common;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.quote.QuoteOutput;

import java.util.EnumMap;
import java.util.Map;

public class HomeQuoteOutput extends QuoteOutput
{

	private Parcel parcel;
	private Integer dwellingCoverageAmount;
	private Float roofReplacementCost;
	private String disclaimer;
	/**
	 * Keyed by the Coverage enum, so iteration follows the declaration order of the Coverage
	 * constants rather than insertion order, and null keys are refused.
	 */
	private Map<Coverage, CoverageAmount> coverages = new EnumMap<Coverage, CoverageAmount>(Coverage.class);
	private String townClass;
	private String milesToFireDepartment;
	private String fireDepartment;
	private String rctValuationId;
	private Boolean rctPrefill;

	public Parcel getParcel()
	{
		return parcel;
	}

	public void setParcel(Parcel parcel)
	{
		this.parcel = parcel;
	}

	public Integer getDwellingCoverageAmount()
	{
		return dwellingCoverageAmount;
	}

	public void setDwellingCoverageAmount(Integer dwellingCoverageAmount)
	{
		this.dwellingCoverageAmount = dwellingCoverageAmount;
	}

	public String getDisclaimer()
	{
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer)
	{
		this.disclaimer = disclaimer;
	}

	/**
	 * Returns a fresh copy on every call, so edits to the returned map never reach this output;
	 * use addCoverage or setCoverages to change the stored map.
	 */
	public Map<Coverage, CoverageAmount> getCoverages()
	{
		Map<Coverage, CoverageAmount> copy = new EnumMap<Coverage, CoverageAmount>(Coverage.class);
		copy.putAll(coverages);
		return copy;
	}

	/**
	 * Null throws IllegalArgumentException. Otherwise the entries go into a new EnumMap, so any
	 * previous entries are discarded and later changes to the caller's map have no effect here.
	 */
	public void setCoverages(Map<Coverage, CoverageAmount> coverages)
	{
		if (coverages == null)
			throw new IllegalArgumentException("coverages is null");
		this.coverages = new EnumMap<Coverage, CoverageAmount>(Coverage.class);
		this.coverages.putAll(coverages);
	}

	/**
	 * Replaces any existing amount for the same coverage and returns the amount it replaced, or
	 * null if the coverage was absent. A null argument throws before the map is touched.
	 */
	public CoverageAmount addCoverage(Coverage coverage, CoverageAmount amount)
	{
		if (coverage == null)
			throw new IllegalArgumentException("coverage is null");
		if (amount == null)
			throw new IllegalArgumentException("amount is null");
		return coverages.put(coverage, amount);
	}

	public String getTownClass()
	{
		return townClass;
	}

	public void setTownClass(String townClass)
	{
		this.townClass = townClass;
	}

	public String getMilesToFireDepartment()
	{
		return milesToFireDepartment;
	}

	public void setMilesToFireDepartment(String milesToFireDepartment)
	{
		this.milesToFireDepartment = milesToFireDepartment;
	}

	public String getFireDepartment()
	{
		return fireDepartment;
	}

	public void setFireDepartment(String fireDepartment)
	{
		this.fireDepartment = fireDepartment;
	}

	public Float getRoofReplacementCost()
	{
		return roofReplacementCost;
	}

	public void setRoofReplacementCost(Float roofReplacementCost)
	{
		this.roofReplacementCost = roofReplacementCost;
	}

	public String getRctValuationId()
	{
		return rctValuationId;
	}

	public void setRctValuationId(String rctValuationId)
	{
		this.rctValuationId = rctValuationId;
	}

	/**
	 * Returns a Boolean that stays null until setRctPrefill is called, so unboxing it to a boolean
	 * without a check throws NullPointerException.
	 */
	public Boolean isRctPrefill()
	{
		return rctPrefill;
	}

	public void setRctPrefill(Boolean rctPrefill)
	{
		this.rctPrefill = rctPrefill;
	}

}
