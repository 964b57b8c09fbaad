/*
 * Turns a finished quote's context and coverages handler into an AutoQuoteOutput. The control
 * number and id are always set. Policy months, effective date, premium, discounts and agent number
 * follow in order. An AllianceException from those steps is logged and stored as the output's
 * error instead of being thrown, and fields set before the failure are kept.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.Discount;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.auto.allstate.PolicyOptionsFactory;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteOutput;
import com.brirerel.insurance.auto.allstate.common.Driver;
import com.brirerel.insurance.policy.PolicyOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AutoQuoteOutputBuilder {
	
	private static final Logger logger = Logger.getLogger(AutoQuoteOutputBuilder.class.getName());
	
	/**
	 * Caches policy options by state for the life of this builder; it is a plain HashMap with no
	 * synchronisation.
	 */
	private final Map<String, PolicyOptions> policyOptions = new HashMap<>();
	
	public AutoQuoteOutputBuilder(){}

	public AutoQuoteOutput buildOutput(AutoApplicationContext appContext, CoveragesHandler coverages){
		
		AutoQuoteOutput quoteOutput = new AutoQuoteOutput();
		quoteOutput.setControlNum(appContext.getControlNumber());
		quoteOutput.setId(appContext.getQuoteInput().getId());

		// Get the policy options based on the first driver's state.
		String state = appContext.getQuoteInput().getDrivers().get(0).getState();
		
		try {

			PolicyOptions options = getPolicyOptions(state);
			quoteOutput.setPolicyMonths(options.getPolicyMonths());
			
			quoteOutput.setEffectiveDate(coverages.getEffectiveDate());
			quoteOutput.setPremium(coverages.getPremium());

			List<Discount> discounts = new ArrayList<>();
			discounts.addAll(coverages.getDiscountsApplied());
			quoteOutput.setDiscounts(discounts);

			quoteOutput.setAgentNumber(getAgentNumber(appContext.getCoveragesPage()));

		} catch (AllianceException ex){
			logger.log(Level.FINE, "Unable to extract quote output information.", ex);
			quoteOutput.setError(ex.getMessage());
		}
		
		return quoteOutput;
	}

	private static String getAgentNumber(Document coveragesPage) throws AllianceException{
		String agentNumber = null;

		if (coveragesPage != null){
			Elements elements = coveragesPage.select("tr.agentinfo > td");

			if (elements != null && !elements.isEmpty()){
				// Uses the first agent info cell, uppercased with "AGENT ID: " removed; "Agent ID:
				// 12345" becomes "12345". The result is null when there is no coverages page or no
				// such cell.
				agentNumber = elements.first().text()
						.toUpperCase()
						.replaceAll("AGENT ID: ", "")
						.trim();
			}
		}

		return agentNumber;
	}
	
	private PolicyOptions getPolicyOptions(String state){
		PolicyOptions options = policyOptions.get(state);
		
		// Builds each state's options once and reuses them for later quotes from the same state.
		if (options == null){ 
			options = PolicyOptionsFactory.build(state);
			policyOptions.put(state, options);
		}
		
		return options;
	}
}
