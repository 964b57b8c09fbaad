/*
 * Runs one home quote end to end against the Alliance site and returns its result. A set of page
 * handlers is built once. quote starts a transaction and runs the EasyQuote, name/address and
 * customer verification steps only when the current page calls for them. It then always runs
 * household, dwelling and coverages before building the output. The quote is saved or deleted and
 * the consecutive error count is updated; that count, or a changed URI or username, makes the next
 * call reset first.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AgentNumberMismatchException;
import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.DeleteHandler;
import com.brirerel.insurance.alliance.ExpiredCredentialsException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.MidstreamUnauthorizedException;
import com.brirerel.insurance.alliance.PageHandler;
import com.brirerel.insurance.alliance.Quoter;
import com.brirerel.insurance.alliance.TransactionHandler;
import com.brirerel.insurance.alliance.home.output.HomeQuoteOutputBuilder;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.HomeQuoteOutput;
import com.brirerel.security.SecureCredentials;

import java.io.IOException;
import java.net.URI;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HomeQuoter extends Quoter {
	private static final Logger logger = Logger.getLogger(HomeQuoter.class.getName());

	private TransactionHandler transaction;
	private EasyQuoteHandler easyQuote;
	private NameAddressHandler nameAddress;
	private HouseholdHandler household;
	private CustomerVerificationHandler customerVerification;
	private DwellingHandler dwelling;
	private CoveragesHandler coverages;
	private DeleteHandler deleteHandler;
	private PageHandler saveHandler;
	private HomeQuoteOutputBuilder outputBuilder;
	
	public HomeQuoter(){
		this(new AllianceClient());
	}
	
	/**
	 * All handlers receive the same client instance; the dwelling and save steps use the RCT4
	 * variants.
	 */
	public HomeQuoter(AllianceClient alliance){
		super(alliance);
		
		transaction = new TransactionHandler(alliance);
		easyQuote = new EasyQuoteHandler(alliance);
		nameAddress = new NameAddressHandler(alliance);
		dwelling = 	new RCT4DwellingHandler(alliance);
		household = new HouseholdHandler(alliance);
		coverages = new CoveragesHandler(alliance);
		deleteHandler = new DeleteHandler(alliance);
		saveHandler = new RCT4SaveHandler(alliance);
		customerVerification = new CustomerVerificationHandler(alliance);
		outputBuilder = new HomeQuoteOutputBuilder();
		
	}
	
	public HomeQuoteOutput quote(SecureCredentials credentials, URI allianceURI, HomeQuoteInput quoteInput) 
			throws InvalidCredentialsException, IOException, AllianceException{
		Objects.requireNonNull(credentials);
		Objects.requireNonNull(allianceURI);
		Objects.requireNonNull(quoteInput);
		
		
		// The reset decision compares against the URI and username of the previous call, so those
		// are recorded only after this check.
		if(tooManyConsecutiveQuoteErrors() 
				|| isNewAllianceURI(allianceURI) 
				|| isNewCredentials(credentials)){
			reset();
		}
		
		long start = System.currentTimeMillis();
		
		previousURI = allianceURI;
		previousUsername = credentials.getUsername();
		
		// Each call gets a fresh context for this quote's pages. The output id is copied from the
		// input so that even an error result can be matched to its request.
		HomeApplicationContext appContext = new HomeApplicationContext(quoteInput);
		appContext.setCredentials(credentials);
		appContext.setAllianceURI(allianceURI);
		
		HomeQuoteOutput quoteOutput = new HomeQuoteOutput();
		quoteOutput.setId(quoteInput.getId());
		
		try {
			
			transaction.startHome(appContext);
			if(appContext.isOnEasyQuotePage()){
				easyQuote.execute(appContext);
			}
			
			if(appContext.isOnNameAddressPage()){
				nameAddress.execute(appContext);
			}
			
			if(appContext.isOnCustomerVerificationPage()){
				customerVerification.execute(appContext);
			}
			
			try{
				
				household.execute(appContext);
	
				dwelling.execute(appContext);
				
				coverages.execute(appContext);	
				
				quoteOutput = outputBuilder.build(appContext);
				
				// The quote is saved only when it has no error and storing was requested.
				// Otherwise it is deleted, and counted as a consecutive error only when it has one.
				// A successful save clears the count.
				if(quoteOutput.getError() == null && quoteInput.isStore()){
						
						// an InvalidCredentialsException from here on is rethrown
						// as a MidstreamUnauthorizedException
						saveHandler.execute(appContext);
						quoteOutput.setStored(true);
						consecutiveErrorCount = 0;
				}else{
					deleteHandler.execute(appContext);
					quoteOutput.setStored(false);
					consecutiveErrorCount = quoteOutput.getError() != null ? consecutiveErrorCount + 1 : 0;
				}
			}catch(InvalidCredentialsException midstream){
				// An InvalidCredentialsException raised from household onward is wrapped as
				// MidstreamUnauthorizedException. Only one thrown before household reaches the
				// outer branch as itself.
				throw new MidstreamUnauthorizedException(midstream);
			}
			
		}catch (AgentNumberMismatchException 
				| InvalidCredentialsException
				| ExpiredCredentialsException ex) {
			// These three count as errors and are rethrown, so the caller gets an exception
			// instead of a result and no delete is attempted.
			consecutiveErrorCount++;
			logger.log(Level.INFO, ex.getMessage(), ex);
			quoteOutput.setError(ex.getMessage());
			throw ex;
		}catch(AllianceException ex){
			// Other Alliance failures become an error result: the count rises, the message is
			// recorded, and a delete is tried. A failing delete is only logged, and the output is
			// then not marked as unstored.
			consecutiveErrorCount++;
			logger.log(Level.INFO, ex.getMessage(), ex);
			quoteOutput.setError(ex.getMessage());
			try{
				deleteHandler.execute(appContext);
				quoteOutput.setStored(false);
			}catch(Exception ignored){
				logger.log(Level.WARNING, "Problem deleting quote after exception: {0} cause: {1}", 
						new Object[]{ex.getMessage(), ignored.getMessage()});
			}
		}catch(Exception ex){
			// unhandled error
			consecutiveErrorCount++;
			logger.log(Level.WARNING, "Unhandled error: " + ex.getMessage(), ex);
			quoteOutput.setError(ex.getMessage());
			try{
				deleteHandler.execute(appContext);
				quoteOutput.setStored(false);
			}catch(Exception ignored){
				logger.log(Level.WARNING, "Problem deleting quote after exception: {0} cause: {1}", 
						new Object[]{ex.getMessage(), ignored.getMessage()});
			}
		}
		
		// The elapsed time covers the whole call, cleanup included, and is set only on paths that
		// return.
		quoteOutput.setTimeToQuote(System.currentTimeMillis() - start);
		return quoteOutput;
	}
}
