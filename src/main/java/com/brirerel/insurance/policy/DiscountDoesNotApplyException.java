/*
 * Exception for one discount that a policy's options don't offer.
 * PolicyOptions.validate(Collection) creates one for each unknown discount, using the discount's
 * description as the message.
 */
package com.brirerel.insurance.policy;

import com.brirerel.insurance.quote.QuoteException;

public class DiscountDoesNotApplyException extends QuoteException{

	public DiscountDoesNotApplyException() {
		super();
	}

	public DiscountDoesNotApplyException(String message) {
		super(message);
	}

	public DiscountDoesNotApplyException(String message, Throwable cause) {
		super(message, cause);
	}

	public DiscountDoesNotApplyException(Throwable cause) {
		super(cause);
	}

	
}
