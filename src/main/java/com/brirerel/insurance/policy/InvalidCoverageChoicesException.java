/*
 * Gathers the InvalidCoverageChoiceException thrown by each failing constraint in one
 * PolicyOptions.validate(Map) call. validate throws it only when it is non-empty, and
 * PolicyOptionsRandomizer treats that throw as an invalid draw.
 */
package com.brirerel.insurance.policy;

import java.util.ArrayList;
import java.util.List;

public class InvalidCoverageChoicesException extends Exception{
	
	private List<InvalidCoverageChoiceException> exceptions 
		= new ArrayList<InvalidCoverageChoiceException>();

	public List<InvalidCoverageChoiceException> getExceptions() {
		return exceptions;
	}

	/**
	 * Keeps the caller's list, not a copy, and refuses null so getSize and isEmpty always have a
	 * list to read.
	 */
	public void setExceptions(List<InvalidCoverageChoiceException> exceptions) {
		if(exceptions == null) {
			throw new IllegalArgumentException("exceptions is null");
		}
		this.exceptions = exceptions;
	}
	
	public void add(InvalidCoverageChoiceException exception) {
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
