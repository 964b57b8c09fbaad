package com.brirerel.insurance.quote;

/**
 * A problem with a quote, as opposed to one with the connection that carries it.
 */
public class QuoteException extends Exception{

	public QuoteException() {
	}

	public QuoteException(String message) {
		super(message);
	}

	public QuoteException(String message, Throwable cause) {
		super(message, cause);
	}

	public QuoteException(Throwable cause) {
		super(cause);
	}
}
