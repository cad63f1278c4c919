/*
 * Holds an id, a code, an MPO name and another name string, filled through the four-argument
 * constructor or the setters.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

public class MpoModel {

    private int id;
    private String strTC;
    private String strMpoName;
    private String strTName;

    public MpoModel() {
    }

    /**
     * Takes the MPO name before strTName; both are Strings, so swapped arguments compile and store
     * the names in each other's fields.
     */
    public MpoModel(int id, String strTC, String strMpoName, String strTName) {
        this.id = id;
        this.strTC = strTC;
        this.strMpoName = strMpoName;
        this.strTName = strTName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrTC() {
        return strTC;
    }

    public void setStrTC(String strTC) {
        this.strTC = strTC;
    }

    public String getStrMpoName() {
        return strMpoName;
    }

    public void setStrMpoName(String strMpoName) {
        this.strMpoName = strMpoName;
    }

    public String getStrTName() {
        return strTName;
    }

    public void setStrTName(String strTName) {
        this.strTName = strTName;
    }
}
