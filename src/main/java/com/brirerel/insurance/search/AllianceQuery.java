package com.brirerel.insurance.search;

/**
 * One customer to look up among the agent's saved Alliance quotes, by the fields of the portal's
 * customer search. Any field may be null.
 */
public class AllianceQuery {

    private String firstName;
    private String lastName;
    private String address;
    private String city;
    private String state;
    private String zip;

    public AllianceQuery() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
