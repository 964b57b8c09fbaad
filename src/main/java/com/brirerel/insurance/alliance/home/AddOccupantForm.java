/*
 * Builds the request URI and form fields for a remote UpdateOccupantList.addOccupant call that
 * adds the parcel's owner as an occupant. getTarget checks the session id and appends it to the
 * call path. getEntries reads the owner and the state from the context's parcel, derives a date of
 * birth from the owner's age, and returns the fields in order. The object entry c0-e1 is added
 * after the entries it references, and c0-param0 then wraps it in a one-element array.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.home.allstate.common.Owner;
import com.brirerel.insurance.home.allstate.common.Parcel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddOccupantForm {

    public static URI getTarget(String sessionId) throws AllianceException {
        try {
             if (sessionId == null || sessionId.isEmpty()) {
                throw new AllianceException("No session id available");
            }
            return new URI("/AgentPropertyWEB/dwr/call/plaincall/UpdateOccupantList.addOccupant;jsessionid="
                + sessionId);
        }
        catch (URISyntaxException ex) {
            throw new AllianceException(ex);
        }
    }

    /**
     * Needs a context whose quote input, parcel and owner are all non-null, because a null at any
     * step ends in NullPointerException. First and last names are concatenated as they are, so a
     * null name is sent as "string:null".
     */
    public static List<NameValuePair> getEntries(final HomeApplicationContext appContext) throws AllianceException {
        List<NameValuePair> entries = new ArrayList<NameValuePair>();
        Parcel parcel = appContext.getQuoteInput().getParcel();
        Owner owner = parcel.getOwner();

        entries.add(new BasicNameValuePair("callCount", "1"));
        entries.add(new BasicNameValuePair("scriptSessionId", "${scriptSessionId}85"));
        entries.add(new BasicNameValuePair("c0-scriptName", "UpdateOccupantList"));
        entries.add(new BasicNameValuePair("c0-methodName", "addOccupant"));
        entries.add(new BasicNameValuePair("c0-id", "0"));
        entries.add(new BasicNameValuePair("c0-e2", "string:SA"));
        entries.add(new BasicNameValuePair("c0-e3", "string:Insured"));
        entries.add(new BasicNameValuePair("c0-e4", "string:" + owner.getFirst()));
        entries.add(new BasicNameValuePair("c0-e5", "string:"));
        entries.add(new BasicNameValuePair("c0-e6", "string:" + owner.getLast()));
        entries.add(new BasicNameValuePair("c0-e7", "string:"));
        // Gender is M when isMale() is true and F in every other case.
        entries.add(new BasicNameValuePair("c0-e8", "string:" + (owner.isMale() ? "M" : "F")));
        entries.add(new BasicNameValuePair("c0-e9", "string:MA"));

        // The birth date is estimated from the age alone: today's date is moved back by age years
        // and then by one more day. For an age of 40 this gives the day before today's month and
        // day, 40 years earlier, so the birthday has just passed and the age still works out to
        // 40. Calendar.add rolls over months and years, so on the first of a month the result
        // lands on the last day of the previous month.
        Calendar dob = Calendar.getInstance();
        dob.add(Calendar.YEAR, -owner.getAge());
        dob.add(Calendar.DATE, -1);
        // Calendar.MONTH is zero-based, which is why 1 is added. Month and day are left-padded to
        // two digits, so month index 2 becomes "03" and day 7 becomes "07"; the year is sent
        // unpadded.
        String mm = "" + (dob.get(Calendar.MONTH) + 1);
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        String dd = "" + dob.get(Calendar.DATE);
        if (dd.length() == 1) {
            dd = "0" + dd;
        }
        entries.add(new BasicNameValuePair("c0-e10", "string:" + mm));
        entries.add(new BasicNameValuePair("c0-e11", "string:" + dd));
        entries.add(new BasicNameValuePair("c0-e12", "string:" + dob.get(Calendar.YEAR)));
        // The age is sent as given by the owner and is not recomputed from the derived date.
        entries.add(new BasicNameValuePair("c0-e13", "string:" + owner.getAge()));
        entries.add(new BasicNameValuePair("c0-e14", "string:"));
        entries.add(new BasicNameValuePair("c0-e15", "string:"));
        entries.add(new BasicNameValuePair("c0-e16", "string:"));
        entries.add(new BasicNameValuePair("c0-e17", "string:false"));
        entries.add(new BasicNameValuePair("c0-e18", "string:"));
        entries.add(new BasicNameValuePair("c0-e19", "string:"));
        entries.add(new BasicNameValuePair("c0-e20", "string:false"));
        // Per the c0-e1 mapping, the parcel's state fills the stateLicensed property.
        entries.add(new BasicNameValuePair("c0-e21", "string:" + parcel.getState()));
        // This is the only value that already carries a percent-encoded space (%20); every other
        // value is plain text.
        entries.add(new BasicNameValuePair("c0-e22", "string:Not%20Ordered"));
        entries.add(new BasicNameValuePair("c0-e23", "string:"));
        entries.add(new BasicNameValuePair("c0-e24", "string:"));
        entries.add(new BasicNameValuePair("c0-e25", "string:"));
        entries.add(new BasicNameValuePair("c0-e26", "string:0"));
        entries.add(new BasicNameValuePair("c0-e27", "string:0"));
        entries.add(new BasicNameValuePair("c0-e28", "string:0"));
        entries.add(new BasicNameValuePair("c0-e29", "string:0"));
        entries.add(new BasicNameValuePair("c0-e30", "string:0"));
        entries.add(new BasicNameValuePair("c0-e31", "string:"));
        entries.add(new BasicNameValuePair("c0-e32", "string:"));
        // Maps property names to the c0-eN entries above. Each reference must match an entry name
        // exactly, and c0-e2 to c0-e32 are the ones added here.
        entries.add(new BasicNameValuePair("c0-e1", "Object:{titleRelationshipCd:reference:c0-e2, insuredOrPrincipalRoleCd:reference:c0-e3, firstName:reference:c0-e4, middleInitial:reference:c0-e5, lastName:reference:c0-e6, suffix:reference:c0-e7, gender:reference:c0-e8, maritalStatus:reference:c0-e9, dobMM:reference:c0-e10, dobDD:reference:c0-e11, dobYYYY:reference:c0-e12, age:reference:c0-e13, ssn3:reference:c0-e14, ssn1Shadow:reference:c0-e15, ssn2Shadow:reference:c0-e16, goodHandsInd:reference:c0-e17, occupantToBeRemoved:reference:c0-e18, licenseNumberMasked:reference:c0-e19, licenseMasked:reference:c0-e20, stateLicensed:reference:c0-e21, mvrStatus:reference:c0-e22, mvrWaiveReasonCd:reference:c0-e23, accidentsInd:reference:c0-e24, violationInLastThreeYearsInd:reference:c0-e25, numAtFaultAccidents:reference:c0-e26, numNonFaultAccidents:reference:c0-e27, numCompLosses:reference:c0-e28, numMajorViolation:reference:c0-e29, numMinorViolation:reference:c0-e30, occupantsHelp:reference:c0-e31, additionalOccupantsHelp:reference:c0-e32}"));
        // The call has exactly one argument, an array whose only element is the occupant object
        // c0-e1.
        entries.add(new BasicNameValuePair("c0-param0", "Array:[reference:c0-e1]"));
        entries.add(new BasicNameValuePair("batchId", "1"));

        return entries;

    }

}
