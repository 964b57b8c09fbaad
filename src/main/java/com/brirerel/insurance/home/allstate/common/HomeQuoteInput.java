/*
 * Holds home-specific quote inputs on top of QuoteInput. The alarm type is kept non-null: the
 * no-argument constructor starts it at NONE, and both the copy constructor and setAlarmType
 * replace null with NONE, so getAlarmType never returns null.
 */
package com.brirerel.insurance.home.allstate.common;

import com.brirerel.insurance.quote.QuoteInput;

public class HomeQuoteInput extends QuoteInput
{

	private Parcel parcel;
	private YourChoiceHome yourChoiceHome;
	private String policyGroup;
	private AlarmType alarmType;

	public HomeQuoteInput()
	{
		alarmType = AlarmType.NONE;
	}

	/**
	 * Copies field values only, so the copy and the source share the same Parcel and
	 * YourChoiceHome objects, and a change made through either instance shows in both.
	 */
	public HomeQuoteInput(HomeQuoteInput copy)
	{
		super(copy);
		this.parcel = copy.parcel;
		this.yourChoiceHome = copy.yourChoiceHome;
		this.policyGroup = copy.policyGroup;
		this.alarmType = copy.alarmType == null ? AlarmType.NONE : copy.alarmType;
	}

	public Parcel getParcel()
	{
		return parcel;
	}

	public void setParcel(Parcel parcel)
	{
		this.parcel = parcel;
	}

	public YourChoiceHome getYourChoiceHome()
	{
		return yourChoiceHome;
	}

	public void setYourChoiceHome(YourChoiceHome yourChoiceHome)
	{
		this.yourChoiceHome = yourChoiceHome;
	}

	public String getPolicyGroup()
	{
		return policyGroup;
	}

	public void setPolicyGroup(String policyGroup)
	{
		this.policyGroup = policyGroup;
	}

	public AlarmType getAlarmType()
	{
		return alarmType;
	}

	public void setAlarmType(AlarmType alarmType)
	{
		this.alarmType = alarmType == null ? AlarmType.NONE : alarmType;
	}

}
