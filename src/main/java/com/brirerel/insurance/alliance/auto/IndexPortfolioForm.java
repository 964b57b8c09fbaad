/*
 * Builds the submission for the index portfolio page, which lists existing client records in a
 * table from which one can be picked. It starts from every input and hidden input on the page,
 * deduplicates them, and removes the buttons and any selection already present. It then parses
 * each table row into a Match and adds the client id of the first row whose name and address agree
 * with the first driver. If no row agrees, no selection is sent and the log records that the
 * "Customer Not Listed" option is used. Finally the method field is set to "Select".
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.FormUtils;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.auto.allstate.common.Driver;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Prepares the form contents for the index portfolio page.
 *
 */
public class IndexPortfolioForm {
    private static final Logger logger = Logger.getLogger(IndexPortfolioForm.class.getName());

    /**
     * Match is one parsed data row. Its constructor throws IllegalArgumentException for any row
     * that is not a data row, and findMatches relies on this to skip such rows. Because Match is a
     * non-static inner class, getEntries and its helpers are instance methods, and callers need an
     * IndexPortfolioForm instance.
     */
    private class Match {
        private String name;
        private String address;
        private String phone;
        private String ssn;
        private String dob;
        private String gender;
        private String status;
        private String clientId;

        public Match(Element row) {
            Elements columns = row.select("td");
            // A data row has 15 cells. The values sit in the odd cells 1 to 13 and the selection
            // input is in cell 0, so a row of any other width is rejected.
            if (columns.size() != 15) {
                throw new IllegalArgumentException("Invalid row. Expected 15 columns, but had "
                        + columns.size());
            }
            // The header row has the same 15 cells, so it is told apart by the "Name" label in
            // cell 1.
            if (columns.get(1).text().trim().equals("Name")) {
                throw new IllegalArgumentException("Header row.");
            }

            name = columns.get(1).text().trim();
            address = columns.get(3).text().trim();
            phone = columns.get(5).text().trim();
            ssn = columns.get(7).text().trim();

            dob = columns.get(9).text().trim();
            gender = columns.get(11).text().trim();
            status = columns.get(13).text().trim();

            // Cell 0 must hold a crossIndex.selectedClientSystemId input. Its value is the id that
            // getEntries posts when this row is chosen.
            Elements inputs = columns.get(0).select("input[name=crossIndex.selectedClientSystemId]");
            if(inputs.isEmpty()){
                throw new IllegalArgumentException("No crossIndex.selectedClientSystemId element");
            }
            clientId = inputs.get(0).val();
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getSsn() {
            return ssn;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getStatus() {
            return status;
        }

        public String getClientId() {
            return clientId;
        }

        /**
         * Both checks must pass: the last name alone, or the street prefix alone, is not enough.
         */
        public boolean isMatch(Driver driver){
            return isNameMatch(driver) && isAddressMatch(driver);
        }

        /**
         * checks to see if the names match based on the capitalized last name.
         */
        private boolean isNameMatch(Driver driver){
            // This is a case-insensitive substring test. A last name that appears inside another
            // word of the listed name also counts as a match.
            return name.toUpperCase().contains(driver.getLastName().toUpperCase());
        }

        /**
         * Checks to see if the address is the same, comparing everything up to the second whitespace.
         */

        private boolean isAddressMatch(Driver driver){
            // For example, "12 Main St Apt 4" has its first space at 2 and its second at 7, giving
            // the prefix "12 Main", which matches "12 MAIN STREET". With only one space, as in "12
            // Main", the second search returns -1 and the whole string is used. With no space, or
            // a leading space (pos 0), the result is false.
            int pos = driver.getAddress().indexOf(" ");
            if(pos > 0) {
                pos = driver.getAddress().indexOf(" ", pos + 1);
                if (pos < 0) {
                    pos = driver.getAddress().length();
                }
                String partialAddress = driver.getAddress().substring(0, pos);
                return address.toUpperCase().startsWith(partialAddress.toUpperCase());
            }
            return false;
        }

        @Override
        public String toString() {
            return "Match{" +
                    "name='" + name + '\'' +
                    ", address='" + address + '\'' +
                    ", status='" + status + '\'' +
                    ", clientId='" + clientId + '\'' +
                    '}';
        }
    }

    public List<NameValuePair> getEntries(AutoApplicationContext appContext) throws AllianceException {
        AutoQuoteInput quoteInput = appContext.getQuoteInput();
        Document page = appContext.getCurrentPage();

        List<NameValuePair> entries = FormUtils.getInputsFromPage(page);
        entries.addAll(FormUtils.getHiddenInputsFromPage(page));
        // The duplicates are removed before the filter, so each name is filtered once.
        entries = FormUtils.dedupe(entries);
        // Any crossIndex.selectedClientSystemId already on the page is removed, so the only
        // selection posted is the one added below, or none at all.
        entries = FormUtils.filter(entries, "OK", "Search", "Edit", "crossIndex.selectedClientSystemId");

        List<Match> matches = findMatches(page);
        Match best = getBestMatch(matches, appContext.getQuoteInput());
        if(best != null){
            entries.add(new BasicNameValuePair("crossIndex.selectedClientSystemId", best.getClientId()));
        }else{
            logger.info("Unable to find matching entry - using 'Customer Not Listed' option.");
        }
        // This is applied after the selection step, so method is "Select" whether or not a row
        // matched.
        entries = FormUtils.override(entries, "method", "Select");

        for(NameValuePair entry : entries){
            System.out.println(entry.getName() + " : " + entry.getValue());
        }

        return entries;
    }

    /**
     * Compares the matches against the driver of the quote input. Returns the first match whose records are the "same".
     */
    private Match getBestMatch(List<Match> matches, AutoQuoteInput quoteInput){
        // Rows are checked in page order and the first that agrees wins, so later agreeing rows
        // are ignored. The result is null when none agree.
        Match best = null;
        for (Match match : matches) {
           if(match.isMatch(quoteInput.getDrivers().get(0))){
              best = match;
              break;
           }
        }
        return best;
    }

    /**
     * Locates all matches on the page.
     */
    private List<Match> findMatches(Document page) {
        // the legend identifies the matching table.
        Elements table = page.select("legend ~ table");
        // "legend ~ table" selects every table that is a later sibling of a legend. The rows of
        // all such tables, including header rows, are collected and left for Match to sort out.
        Elements rows = table.select("tr");

        List<Match> matches = new ArrayList<>();
        for (Element row : rows) {
            try {
                // Only IllegalArgumentException is caught, so any other exception from parsing a
                // row still ends the whole build.
                Match match = new Match(row);
                logger.info("Found " + match.toString());
                matches.add(match);
            } catch (IllegalArgumentException ex) {
                // not a match row, move on.
            }
        }
        return matches;
    }
}
