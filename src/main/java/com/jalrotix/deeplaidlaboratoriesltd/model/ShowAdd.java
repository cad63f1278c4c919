/*
 * Holds two Strings, banarAdd and interAddp, with a no-argument constructor, a constructor setting
 * both, and plain getters and setters, and has no other logic.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

public class ShowAdd {
    private String banarAdd;
    private String interAddp;

    public ShowAdd() {
    }

    public ShowAdd(String banarAdd, String interAddp) {
        this.banarAdd = banarAdd;
        this.interAddp = interAddp;
    }

    public String getBanarAdd() {
        return banarAdd;
    }

    public void setBanarAdd(String banarAdd) {
        this.banarAdd = banarAdd;
    }

    public String getInterAddp() {
        return interAddp;
    }

    public void setInterAddp(String interAddp) {
        this.interAddp = interAddp;
    }
}
