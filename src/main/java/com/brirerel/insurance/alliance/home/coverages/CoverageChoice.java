/*
 * Holds one entry of a coverage form field: the text shown, the value submitted and whether it is
 * preselected. It is read either from a jsoup option element or from a single plain value.
 * Equality and hashing use all three fields, so two choices with the same text but a different
 * selection state are unequal.
 */
package com.brirerel.insurance.alliance.home.coverages;

import java.util.Objects;

import org.jsoup.nodes.Element;

/**
 * Supports methods for reporting name and values;
 * from option or select HTML tags.
 * Model object.
 *
 */
class CoverageChoice {

  private String text;
  private String value;
  private boolean selected;


  /**
   * Built from a lone input value, so text and value are the same string. The choice counts as
   * selected, which makes it the default when it is the only choice.
   */
  public CoverageChoice( String value ) {
    Objects.requireNonNull( value );
    this.text = value;
    this.value = value;
    this.selected = true;
  }


  /**
   * The text is trimmed but the value attribute is kept as written. A missing value attribute
   * gives an empty string, and selection depends only on whether the attribute is present, not on
   * its content.
   */
  public CoverageChoice( Element option ) {
    if( option == null ) {
      throw new IllegalArgumentException( "option is null" );
    }
    this.text = option.text().trim();
    this.value = option.attr( "value" );
    this.selected = option.hasAttr( "selected" );
  }


  public String getText() {
    return text;
  }


  public String getValue() {
    return value;
  }


  public boolean isSelected() {
    return selected;
  }


  /**
   * Returns the text.
   *
   * @return a String
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return text;
  }


  @Override
  public int hashCode() {
    int hash = 7;
    hash = 17 * hash + Objects.hashCode( this.text );
    hash = 17 * hash + Objects.hashCode( this.value );
    hash = 17 * hash + (this.selected ? 1 : 0);
    return hash;
  }


  @Override
  public boolean equals( Object obj ) {
    if( obj == null ) {
      return false;
    }
    if( getClass() != obj.getClass() ) {
      return false;
    }
    final CoverageChoice other = (CoverageChoice) obj;
    if( !Objects.equals( this.text, other.text ) ) {
      return false;
    }
    if( !Objects.equals( this.value, other.value ) ) {
      return false;
    }
    if( this.selected != other.selected ) {
      return false;
    }
    return true;
  }

}
