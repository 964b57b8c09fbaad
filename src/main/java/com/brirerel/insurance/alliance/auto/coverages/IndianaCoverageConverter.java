/*
 * Indiana uses the base conversions and policy-level coverages without change.
 */
package com.brirerel.insurance.alliance.auto.coverages;

public class IndianaCoverageConverter extends BaseCoverageConverter {
}
