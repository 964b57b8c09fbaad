/*
 * Holds one vehicle class record built from a pipe-delimited code string, and compares records by
 * value. parse splits the string on the pipe character and fills the eight descriptive fields in
 * order with trimmed values, but only when exactly eight pieces come out; any other input gives an
 * object with every field null. The code field is never filled by parse and can only be set
 * through setCode. equals and hashCode both use all nine fields, so two records match only when
 * every field matches, nulls included.
 */
package com.brirerel.insurance.alliance.auto;

import java.util.Objects;

public class PPVClass
{
  // 021OW2SD|TR3|H|B|08|5|P|0F_ford-expedition(sub=)
  private String code;
  private String submodel;
  private String bodyStyle;
  private String engine;
  private String driverCode;
  private String cylinders;
  private String doors;
  private String pgs;
  private String vinPrefix;

  public static PPVClass parse(String ppvClassCode)
  {
    PPVClass result = new PPVClass();

    if (ppvClassCode != null && !ppvClassCode.isEmpty())
    {
      // split takes a regular expression, so the pipe must be escaped. Trailing empty pieces are
      // dropped, so "a|b|c|d|e|f|g|" yields seven tokens and fails the length check below.
      String[] tokens = ppvClassCode.split("\\|");

      // Any other count, such as nine pieces from an extra pipe inside a value, leaves all fields
      // null rather than filling them out of position.
      if (tokens.length == 8)
      {
        result.submodel = tokens[0].trim();
        result.bodyStyle = tokens[1].trim();
        result.engine = tokens[2].trim();
        result.driverCode = tokens[3].trim();
        result.cylinders = tokens[4].trim();
        result.doors = tokens[5].trim();
        result.pgs = tokens[6].trim();
        result.vinPrefix = tokens[7].trim();
      }
    }

    return result;
  }

  public String getCode()
  {
    return code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }


  public String getSubmodel()
  {
    return submodel;
  }

  public void setSubmodel(String submodel)
  {
    this.submodel = submodel;
  }

  public String getBodyStyle()
  {
    return bodyStyle;
  }

  public void setBodyStyle(String bodyStyle)
  {
    this.bodyStyle = bodyStyle;
  }

  public String getEngine()
  {
    return engine;
  }

  public void setEngine(String engine)
  {
    this.engine = engine;
  }

  public String getDriverCode()
  {
    return driverCode;
  }

  public void setDriverCode(String driverCode)
  {
    this.driverCode = driverCode;
  }

  public String getCylinders()
  {
    return cylinders;
  }

  public void setCylinders(String cylinders)
  {
    this.cylinders = cylinders;
  }

  public String getDoors()
  {
    return doors;
  }

  public void setDoors(String doors)
  {
    this.doors = doors;
  }

  public String getPgs()
  {
    return pgs;
  }

  public void setPgs(String pgs)
  {
    this.pgs = pgs;
  }

  public String getVinPrefix()
  {
    return vinPrefix;
  }

  public void setVinPrefix(String vinPrefix)
  {
    this.vinPrefix = vinPrefix;
  }

  @Override
  public String toString()
  {
    // Only code, submodel and vinPrefix are printed, so two records that are not equal can print
    // the same text.
    return "PPVClass{" + "code=" + code + ", submodel=" + submodel + ", vin=" + vinPrefix + '}';
  }

  @Override
  public int hashCode()
  {
    // Each field's Objects.hashCode is folded in, and a null field contributes 0. It uses the same
    // nine fields as equals, so equal records always hash alike.
    int hash = 3;
    hash = 97 * hash + Objects.hashCode(this.code);
    hash = 97 * hash + Objects.hashCode(this.submodel);
    hash = 97 * hash + Objects.hashCode(this.bodyStyle);
    hash = 97 * hash + Objects.hashCode(this.engine);
    hash = 97 * hash + Objects.hashCode(this.driverCode);
    hash = 97 * hash + Objects.hashCode(this.cylinders);
    hash = 97 * hash + Objects.hashCode(this.doors);
    hash = 97 * hash + Objects.hashCode(this.pgs);
    hash = 97 * hash + Objects.hashCode(this.vinPrefix);
    return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    // An exact class comparison is used rather than instanceof, so an instance of a subclass never
    // equals a plain PPVClass.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final PPVClass other = (PPVClass) obj;
    if (!Objects.equals(this.code, other.code))
    {
      return false;
    }
    if (!Objects.equals(this.submodel, other.submodel))
    {
      return false;
    }
    if (!Objects.equals(this.bodyStyle, other.bodyStyle))
    {
      return false;
    }
    if (!Objects.equals(this.engine, other.engine))
    {
      return false;
    }
    if (!Objects.equals(this.driverCode, other.driverCode))
    {
      return false;
    }
    if (!Objects.equals(this.cylinders, other.cylinders))
    {
      return false;
    }
    if (!Objects.equals(this.doors, other.doors))
    {
      return false;
    }
    if (!Objects.equals(this.pgs, other.pgs))
    {
      return false;
    }
    if (!Objects.equals(this.vinPrefix, other.vinPrefix))
    {
      return false;
    }
    return true;
  }
}
