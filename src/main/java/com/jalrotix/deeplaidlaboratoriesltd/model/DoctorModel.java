/*
 * Pairs a customer name with an MPO string, set through setters or the two-argument constructor.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

public class DoctorModel {

    private String strCustomerName;
    private String mpo;

    // empty constructor
    public DoctorModel() {

    }

    /**
     * Takes mpo first and the customer name second; both are Strings, so swapped arguments still
     * compile.
     */
    public DoctorModel(String mpo,String strCustomerName) {
        this.mpo = mpo;
        this.strCustomerName = strCustomerName;
    }

    public String getStrCustomerName() {
        return strCustomerName;

    }

    public void setStrCustomerName(String strCustomerName) {
        this.strCustomerName = strCustomerName;
    }

    public String getMpo() {
        return mpo;
    }

    public void setMpo(String mpo) {
        this.mpo = mpo;
    }
}
