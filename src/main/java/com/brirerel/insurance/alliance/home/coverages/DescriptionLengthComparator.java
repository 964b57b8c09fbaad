/*
 * Orders coverages by the character length of their descriptions, shortest first; equal lengths
 * compare as equal.
 */
package com.brirerel.insurance.alliance.home.coverages;

import com.brirerel.insurance.Coverage;

import java.util.Comparator;

/**
 * Used to sort coverages by description length.
 *
 */
public class DescriptionLengthComparator implements Comparator<Coverage> {

  @Override
  public int compare( Coverage a, Coverage b ) {
    return Integer.compare( a.getDescription().length(),
                            b.getDescription().length() );
  }

  
}
