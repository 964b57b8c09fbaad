/*
 * Carries every DiscountDoesNotApplyException from one PolicyOptions.validate(Collection) call, so
 * a caller sees all rejected discounts at once. validate throws it only after add has stored at
 * least one entry.
 */
package com.brirerel.insurance.policy;

import java.util.ArrayList;
import java.util.List;

public class DiscountsDoNotApplyException extends Exception{
	
	private List<DiscountDoesNotApplyException> exceptions 
		= new ArrayList<DiscountDoesNotApplyException>();

	public List<DiscountDoesNotApplyException> getExceptions() {
		return exceptions;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so the caller's later changes show here.
	 */
	public void setExceptions(List<DiscountDoesNotApplyException> exceptions) {
		if(exceptions == null) {
			throw new IllegalArgumentException("exceptions is null");
		}
		this.exceptions = exceptions;
	}
	
	public void add(DiscountDoesNotApplyException exception) {
		if(exception == null) {
			throw new IllegalArgumentException("exception is null");
		}
		this.exceptions.add(exception);
	}
	
	public int getSize() {
		return this.exceptions.size();
	}

	public boolean isEmpty() {
		return this.exceptions.isEmpty();
	}
	
	
}
