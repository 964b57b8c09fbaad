/*
 * Describes one property owner with value semantics: defaults apply when nothing is set, names
 * must pass the upper-case pattern, and equals and hashCode compare all nine fields. The sold date
 * is a mutable Calendar, so the copy constructor, the getter and the setter each clone it. A
 * caller therefore can't change an Owner's date through a shared reference.
 */
package com.brirerel.insurance.home.allstate.common;

import java.util.Calendar;
import java.util.regex.Pattern;

public class Owner
{

    /**
     * Accepts one or more characters drawn only from upper-case A to Z, hyphen, apostrophe and
     * space: "O'NEIL-SMITH" passes, while "Smith", "" and names with digits or accented letters
     * fail.
     */
    public static final Pattern VALID_NAME_PATTERN = Pattern
	    .compile("[A-Z\\-\' ]+");

    private String first;
    private String last;
    /**
     * Defaults that hold when a field is never set: age 40, one mortgage held in escrow, and both
     * flags false.
     */
    private int age = 40;
    private boolean male = false;
    private boolean single = false;
    private Calendar soldDate;
    private int mortgageCount = 1;
    private boolean escrowMortgage = true;
    private String phone;

    public Owner()
    {
    }

    public Owner(Owner copy)
    {
	this.first = copy.first;
	this.last = copy.last;
	this.age = copy.age;
	this.male = copy.male;
	this.single = copy.single;
	if (copy.soldDate != null)
	    this.soldDate = (Calendar) copy.soldDate.clone();
	this.mortgageCount = copy.mortgageCount;
	this.escrowMortgage = copy.escrowMortgage;
	this.phone = copy.phone;
    }

    public String getFirst()
    {
	return first;
    }

    /**
     * Throws IllegalArgumentException for any name the pattern does not fully match and leaves the
     * old value in place. A null name throws NullPointerException from Pattern.matcher instead, so
     * callers must upper-case and null-check input first.
     */
    public void setFirst(String first)
    {
	if (!VALID_NAME_PATTERN.matcher(first).matches())
	    throw new IllegalArgumentException("invalid first name: " + first);
	this.first = first;
    }

    public String getLast()
    {
	return last;
    }

    public void setLast(String last)
    {
	if (!VALID_NAME_PATTERN.matcher(last).matches())
	    throw new IllegalArgumentException("invalid last name: " + last);
	this.last = last;
    }

    public int getAge()
    {
	return age;
    }

    public void setAge(int age)
    {
	this.age = age;
    }

    public boolean isMale()
    {
	return male;
    }

    public void setMale(boolean male)
    {
	this.male = male;
    }

    public boolean isSingle()
    {
	return single;
    }

    public void setSingle(boolean single)
    {
	this.single = single;
    }

    public Calendar getSoldDate()
    {
	return soldDate == null ? null : (Calendar) soldDate.clone();
    }

    public void setSoldDate(Calendar soldDate)
    {
	this.soldDate = soldDate == null ? null : (Calendar) soldDate.clone();
    }

    public int getMortgageCount()
    {
	return mortgageCount;
    }

    public void setMortgageCount(int mortgageCount)
    {
	this.mortgageCount = mortgageCount;
    }

    public boolean isEscrowMortgage()
    {
	return escrowMortgage;
    }

    public void setEscrowMortgage(boolean escrowMortgage)
    {
	this.escrowMortgage = escrowMortgage;
    }

    public String getPhone()
    {
	return phone;
    }

    public void setPhone(String phone)
    {
	this.phone = phone;
    }

    @Override
    public String toString()
    {
	// Leaves out mortgageCount and escrowMortgage, so two unequal owners can print the same text;
	// soldDate prints through Calendar's own toString.
	return "Owner{" + "first=" + first + ", last=" + last + ", age=" + age
		+ ", male=" + male + ", phone=" + phone + ", single=" + single
		+ ", soldDate=" + soldDate + '}';
    }

    @Override
    public int hashCode()
    {
	// Folds in the same nine fields that equals compares, multiplying by 23 at each step and
	// letting int overflow wrap. Starting from 7, a null first name gives 23 * 7 + 0 = 161 after
	// the first step.
	int hash = 7;
	hash = 23 * hash + (this.first != null ? this.first.hashCode() : 0);
	hash = 23 * hash + (this.last != null ? this.last.hashCode() : 0);
	hash = 23 * hash + this.age;
	hash = 23 * hash + (this.male ? 1 : 0);
	hash = 23 * hash + (this.single ? 1 : 0);
	hash = 23 * hash
		+ (this.soldDate != null ? this.soldDate.hashCode() : 0);
	hash = 23 * hash + this.mortgageCount;
	hash = 23 * hash + (this.escrowMortgage ? 1 : 0);
	hash = 23 * hash + (this.phone != null ? this.phone.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
	if (obj == null)
	{
	    return false;
	}
	// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
	// Owner.
	if (getClass() != obj.getClass())
	{
	    return false;
	}
	final Owner other = (Owner) obj;
	if ((this.first == null) ? (other.first != null) : !this.first
		.equals(other.first))
	{
	    return false;
	}
	if ((this.last == null) ? (other.last != null) : !this.last
		.equals(other.last))
	{
	    return false;
	}
	if (this.age != other.age)
	{
	    return false;
	}
	if (this.male != other.male)
	{
	    return false;
	}
	if (this.single != other.single)
	{
	    return false;
	}
	// Passes when both dates are the same reference, including both null. Otherwise a null on this
	// side fails, and Calendar.equals decides the rest, returning false when other.soldDate is
	// null.
	if (this.soldDate != other.soldDate
		&& (this.soldDate == null || !this.soldDate
			.equals(other.soldDate)))
	{
	    return false;
	}
	if (this.mortgageCount != other.mortgageCount)
	{
	    return false;
	}
	if (this.escrowMortgage != other.escrowMortgage)
	{
	    return false;
	}
	if ((this.phone == null) ? (other.phone != null) : !this.phone
		.equals(other.phone))
	{
	    return false;
	}
	return true;
    }

}
