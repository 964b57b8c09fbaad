/*
 * Fills in the vehicles page of an online auto-quote form and submits it to reach the coverages
 * page. Each vehicle from the quote input is posted into its own row, and another row is requested
 * first whenever the page has too few. execute stores the context in a field that every helper
 * reads, so it must run before any of them. Each post replaces the vehicles page in the context,
 * so the row count and the form target are read again from that page before every post. For New
 * Jersey quotes a dynamic-questions step runs after the vehicles are added and before the final
 * submit.
 */
package com.brirerel.insurance.alliance.auto;

import com.brirerel.insurance.alliance.AllianceClient;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.PageHandler;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.vehicle.Vehicle;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Adds vehicles. After that could be dynamic questions page if the state is NJ
 *
 *
 */
public class VehiclesHandler extends PageHandler<AutoApplicationContext> {

    
    /**
     * Set at the start of each execute call, so one handler holds one context at a time; the
     * private helpers fail if it was never set.
     */
    private AutoApplicationContext appContext;

    public VehiclesHandler(AllianceClient alliance) {
        super(alliance);
    }

    /**
     * The order of steps matters: the page check comes first, then vehicles are added one by one,
     * then the NJ questions run, and only then is the whole form posted. The last check fails the
     * step if the response is still the vehicles page.
     */
    @Override
    public void execute(AutoApplicationContext appContext) throws AllianceException, IOException {
        this.appContext = appContext;
        appContext.verifyOnVehiclesPage();

        addAllVehicles();

        //state is in NJ need to handle the dynamic questions page
        if (appContext.getQuoteInput().getDrivers().get(0).getState().equals("NJ")) {
            // Only the first driver's state decides this, and the comparison is exact, so "nj"
            // does not match; an empty driver list fails here with an IndexOutOfBoundsException.
            NJAutoDynamicQuestions nj = new NJAutoDynamicQuestions(alliance, this.appContext);
            nj.execute();
        }

        // The action is read again from the current page because every earlier post replaced that
        // page.
        URI target = getFormTarget();
        List<NameValuePair> entries = VehiclesForm.build(appContext);
        Document page = postFollowRedirects(target, entries);
        
        // The response of the final submit is stored as the coverages page for the next step.
        appContext.setCoveragesPage(page);
        
        appContext.verifyNotOnVehiclePage();
    }

    /**
     * Vehicles are added in input order. Before index x is posted, the page must show at least x+1
     * rows, so with rows 0 and 1 present and a third vehicle to add, a row is requested first.
     */
    private void addAllVehicles() throws AllianceException, IOException {
        AutoQuoteInput quoteInput = appContext.getQuoteInput();
        for (int x = 0; x < quoteInput.getVehicles().size(); x++) {
            // Recounted on every pass, since each post returns a new page.
            int capacity = getVehicleCapacity();
            if (capacity <= x) {              
                addRoomForAnotherVehicle();
            }

            addVehicle(x);
        }

    }

    /**
     * parse out the ppvClass and vin info
     *
     * @param vehiclePostResult
     * @return
     */
    private PPVClass parsePPVClass(Document vehiclePostResult, int vehicleIndex) {
        // Reads the option marked selected in the row's ppvClassCd list. The option value becomes
        // the code, and when the option has text, that text is first parsed into the class. If
        // nothing is selected, an empty PPVClass with no code set is returned, so callers always
        // get an object.
        PPVClass ppvClass = new PPVClass();

        Elements elements = vehiclePostResult.select("[name=vehicleInfo[" +
                vehicleIndex + "].ppvClassCd] option[selected=selected]");

        if (elements != null && !elements.isEmpty()) {
            Element element = elements.first();
            String code = element.val();
            if (element.hasText()) {
                ppvClass = PPVClass.parse(element.text());
            }
            ppvClass.setCode(code);
        }
        return ppvClass;
    }

    /**
     * Resolves the action of the form named AutoFormBean on the current page to an absolute URI
     * through the client. A missing form or an action that cannot be parsed becomes an
     * AllianceException.
     */
    private URI getFormTarget() throws AllianceException {
        Elements elements = appContext.getCurrentPage().select("form[name=AutoFormBean]");
        if (elements == null || elements.isEmpty()) {
            throw new AllianceException("Unable to find the AutoFormBean on the page");
        }

        try {
            return alliance.buildAbsoluteURI(new URI(elements.first().attr("action")));
        } catch (URISyntaxException ex) {
            throw new AllianceException("Unable to parse action attribute from form.", ex);
        }
    }

    /**
     * check for vehicleInfo[x].modelYear and if it exists allow an additional
     * one
     *
     */
    private int getVehicleCapacity() {
        // Counts rows by probing vehicleInfo[0].modelYear, vehicleInfo[1].modelYear and so on,
        // stopping at the first gap and never going past index 4, so the result lies between 0 and
        // 5; with rows 0 and 1 present it returns 2.
        int capacity = 0;
        Document page = appContext.getCurrentPage();
        for (int x = 0; x <= 4; x++) {
            Elements elements = page.select("[name=vehicleInfo[" + x + "].modelYear]");
            if (elements.isEmpty()) {
                break;
            }
            capacity = x+1;
        }

        return capacity;
    }

     /**
     *
     * @param vehicleIndex
     */
    private void addVehicle(int vehicleIndex)
            throws AllianceException, IOException {

        // Posts one vehicle row with the method getSelectedSubModel and keeps the response as the
        // new vehicles page.
        URI target = getFormTarget();
        List<NameValuePair> entries = AddVehicleForm.build(appContext, vehicleIndex);
        entries.add(new BasicNameValuePair("method", "getSelectedSubModel"));
        Document page = postFollowRedirects(target, entries);
        appContext.setVehiclesPage(page);

        //set the VIN in the vehicle
        Vehicle vehicle = appContext.getQuoteInput().getVehicles().get(vehicleIndex);
        // When the input vehicle has no VIN, the VIN prefix of the vehicle class selected in the
        // response is copied into the vehicle.
        if (vehicle.getVin() == null || vehicle.getVin().isEmpty()) {
            PPVClass ppv = parsePPVClass(page, vehicleIndex);
            if (ppv.getVinPrefix() != null && !ppv.getVinPrefix().isEmpty()) {
                vehicle.setVin(ppv.getVinPrefix());
            }
            vehicle.setVin(ppv.getVinPrefix());
        }

    }

    /**
     * Adds room on the page for another vehicle
     *
     * @throws AllianceException
     * @throws IOException
     */
    private void addRoomForAnotherVehicle()
            throws AllianceException, IOException {

        // The current row count is also the index of the next free row, so the form is built for
        // that index and posted with the "Add Another Vehicle" method; with 2 rows present, index
        // 2 is sent.
        int pageCapacity = getVehicleCapacity();

        URI target = getFormTarget();

        List<NameValuePair> entries = AddVehicleForm.build(appContext, pageCapacity);
        entries.add(new BasicNameValuePair("method", "Add Another Vehicle"));
        
        Document page = postFollowRedirects(target, entries);
        appContext.setVehiclesPage(page);       

    }

}
