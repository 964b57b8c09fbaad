/*
 * Runs one quote through the Alliance pages in a fixed order. It starts a transaction, handles the
 * easy-quote, name/address and index/portfolio pages only when the context lands on them, then
 * runs drivers, vehicles and coverages. It then builds the output and saves or deletes the quote.
 * The handlers are created once and reused for every quote, and the base class's previous URI,
 * username and consecutive error count decide when to reset. Credential and agent-number failures
 * are rethrown; other failures come back as an output with its error set, after an attempted
 * delete.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AgentNumberMismatchException;
import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.DeleteHandler;
import com.brirerel.insurance.alliance.ExpiredCredentialsException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.MidstreamUnauthorizedException;
import com.brirerel.insurance.alliance.Quoter;
import com.brirerel.insurance.alliance.TransactionHandler;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteOutput;
import com.brirerel.security.SecureCredentials;

import java.io.IOException;
import java.net.URI;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * AutoQuoter can be used to quote Allstate auto policies.
 * An instance may be used to quote multiple input records sequentially.
 * <p>
 * AutoQuoter is NOT Thread-safe. In multi-threaded environments each thread
 * must have its own AutoQuoter.
 */
public class AutoQuoter extends Quoter{
	
	private static final Logger logger = Logger.getLogger(AutoQuoter.class.getName());
	
	private TransactionHandler transaction;
	private DriversHandler drivers;
	private VehiclesHandler vehicles;
	private CoveragesHandler coverages;
	private EasyQuoteHandler easyQuote;
	private DeleteHandler deleteHandler;
	private SaveHandler saveHandler;
	private NameAddressHandler nameAddress;
	private IndexPortfolioHandler indexPortfolioHandler;
	private AutoQuoteOutputBuilder outputBuilder;

	
	public AutoQuoter(){
		this(new AllianceClient());
	}


	/**
	 * Every handler is built on the same AllianceClient passed to the base class.
	 */
	public AutoQuoter(AllianceClient alliance) {
		super(alliance);

		this.transaction = new TransactionHandler(alliance);
		this.drivers = new DriversHandler(alliance);
		this.vehicles = new VehiclesHandler(alliance);
		this.coverages = new CoveragesHandler(alliance);
		this.easyQuote = new EasyQuoteHandler(alliance);
		this.nameAddress = new NameAddressHandler(alliance);
		this.deleteHandler = new DeleteHandler(alliance);
		this.saveHandler = new SaveHandler(alliance);
		this.indexPortfolioHandler = new IndexPortfolioHandler(alliance);
		this.outputBuilder = new AutoQuoteOutputBuilder();
	}
	
	/**
	 * Generates a quote using the given credentials against the specified
	 * Alliance End-Point for the given quoteInput.
	 * 
	 * @param credentials
	 * @param allianceURI
	 * @param quoteInput
	 * @return
	 * @throws com.brirerel.insurance.alliance.InvalidCredentialsException
	 * @throws java.io.IOException
	 * @throws com.brirerel.insurance.alliance.AllianceException
	 */
	public AutoQuoteOutput quote(SecureCredentials credentials, URI allianceURI, AutoQuoteInput quoteInput)
			throws InvalidCredentialsException, IOException, AllianceException {
		
		Objects.requireNonNull(credentials);
		Objects.requireNonNull(allianceURI);
		Objects.requireNonNull(quoteInput);
		
		// Start a fresh session after repeated errors or when the end-point or credentials change.
		if (tooManyConsecutiveQuoteErrors() || isNewAllianceURI(allianceURI) || isNewCredentials(credentials))
			reset();

		
		long start = System.currentTimeMillis();
		// Recorded after the reset check, so the next call compares against this quote's URI and
		// username.
		previousURI = allianceURI;
		previousUsername = credentials.getUsername();
		
		
		AutoApplicationContext appContext = new AutoApplicationContext(quoteInput);
		appContext.setAllianceURI(allianceURI);
		appContext.setCredentials(credentials);
		AutoQuoteOutput quoteOutput = new AutoQuoteOutput();
		quoteOutput.setId(quoteInput.getId());
		
		try {
			
			transaction.startAuto(appContext);
			// Each optional page check reads the current page after the previous handler has run;
			// a page the context is not on is skipped.
			if (appContext.isOnEasyQuotePage()){
				easyQuote.execute(appContext);
			}
			
			if (appContext.isOnNameAddressPage()){
				nameAddress.execute(appContext);
			}
			
			if (appContext.isOnIndexPortfolioPage()){ 
				indexPortfolioHandler.execute(appContext);
			}

			try {
				drivers.execute(appContext);
				vehicles.execute(appContext);
				coverages.execute(appContext);
				// buildOutput replaces the placeholder output. It catches AllianceException
				// itself, so an extraction failure arrives here as getError() instead of an
				// exception.
				quoteOutput = outputBuilder.buildOutput(appContext, coverages);
				
				/*
				 * Set the stored flag based on the store flag in the
				 * inputData.
				 */
				if (quoteOutput.getError() != null || !quoteInput.isStore()){
					deleteHandler.execute(appContext);
					quoteOutput.setStored(false);
					// An output with an error increments the count, while a clean quote with
					// storing turned off resets it to zero.
					consecutiveErrorCount = quoteOutput.getError() != null ? consecutiveErrorCount + 1 : 0;
				} else {
					saveHandler.execute(appContext);
					quoteOutput.setStored(true);
					consecutiveErrorCount = 0;		
				}
				
			} catch (InvalidCredentialsException midstream) {
				// Credentials rejected after the drivers step has begun are rethrown wrapped as
				// MidstreamUnauthorizedException, separating them from a failed start.
				throw new MidstreamUnauthorizedException(midstream);
			}

		} catch (AgentNumberMismatchException | InvalidCredentialsException | ExpiredCredentialsException ex){
			/*
				Catch and throw the authentication specific errors and cede control back to the client.
			*/
			consecutiveErrorCount++;
			logger.log(Level.INFO, ex.getMessage(), ex);
			quoteOutput.setError(ex.getMessage());
			// These exceptions go back to the caller, so no output is returned and the quote time
			// is not recorded.
			throw ex;
		} catch (AllianceException ex){
			consecutiveErrorCount++;
			logger.log(Level.WARNING, null, ex);
			quoteOutput.setError(ex.getMessage());

			try {
				// The delete is attempted on a best-effort basis; if it fails, the failure is only
				// logged, stored stays unset and the original error is still returned.
				deleteHandler.execute(appContext);
				quoteOutput.setStored(false);
			} catch (Exception ex_) {
				logger.log(Level.WARNING, "Problem deleting quote after exception: {0} cause: {1}", new Object[]{ex.getMessage(), ex_.getMessage()});
			}
		} catch (Exception ex) {
			// Also catches runtime failures, such as an input with no drivers or fewer vehicles
			// than page slots.
			consecutiveErrorCount++;
			logger.log(Level.WARNING, "Unhandled error: " + ex.getMessage(), ex);
			quoteOutput.setError(ex.getMessage());

			try {
				deleteHandler.execute(appContext);
				quoteOutput.setStored(false);
			} catch (Exception ex_) {
				logger.log(Level.WARNING, "Problem deleting quote after exception: {0} cause: {1}", new Object[]{ex.getMessage(), ex_.getMessage()});
			}
		}

		// The elapsed time runs from after the reset check and covers every page step plus the
		// save or delete.
		quoteOutput.setTimeToQuote(System.currentTimeMillis() - start);

		return quoteOutput;
	}
}
