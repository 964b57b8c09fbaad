package com.brirerel.insurance.auto.allstate.common;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One accident on a driver's record: when it happened and whether it was major. PremierDiscountLevel
 * needs the date, so an accident read without one cannot be rated.
 */
public class Accident implements Serializable
{
    private Date date;
    private boolean major;

    public Accident()
    {
    }

    public Accident(Date date, boolean major)
    {
        this.date = date;
        this.major = major;
    }

    /**
     * The date is cloned so the two accidents do not share one Date.
     */
    public Accident(Accident copy)
    {
        if (copy.date != null)
            this.date = (Date) copy.date.clone();
        this.major = copy.major;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public boolean isMajor()
    {
        return major;
    }

    public void setMajor(boolean major)
    {
        this.major = major;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 67 * hash + Objects.hashCode(this.date);
        hash = 67 * hash + (this.major ? 1 : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        final Accident other = (Accident) obj;

        if (!Objects.equals(this.date, other.date))
            return false;
        if (this.major != other.major)
            return false;

        return true;
    }

    @Override
    public String toString()
    {
        return "Accident{" + date + (major ? " major" : " minor") + '}';
    }

}
