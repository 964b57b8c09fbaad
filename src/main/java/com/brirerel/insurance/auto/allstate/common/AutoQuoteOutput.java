package com.brirerel.insurance.auto.allstate.common;

import com.brirerel.insurance.quote.QuoteOutput;

/**
 * The quote output of an auto quote.
 * 
 */
public class AutoQuoteOutput extends QuoteOutput
{
}
