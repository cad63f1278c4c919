/*
 * Serializable holder for one commission slab: a group name, a from and a to range value, a
 * percentage and a date, all kept as Strings. Values come in through the five-argument constructor
 * or the setters and are stored as given, without parsing or range checks.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization can write an instance without extra
 * handling.
 */
public class CommissionSlabModel implements Serializable{

    private String groupName;
    /**
     * Stored as text, so callers must parse it before any numeric comparison; the same holds for
     * the to-range and the percentage.
     */
    private String dblFromRange;
    private String dblPercentage;
    private String dblToRange;
    private String strDate;

    // empty constructor
    public CommissionSlabModel() {

    }

    /**
     * The percentage sits between the from and to range in the argument list, so swapping them
     * compiles but stores the values in the wrong fields.
     */
    public CommissionSlabModel(String groupName, String dblFromRange, String dblPercentage, String dblToRange, String strDate) {
        this.groupName = groupName;
        this.dblFromRange = dblFromRange;
        this.dblPercentage = dblPercentage;
        this.dblToRange = dblToRange;
        this.strDate = strDate;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDblFromRange() {
        return dblFromRange;
    }

    public void setDblFromRange(String dblFromRange) {
        this.dblFromRange = dblFromRange;
    }

    public String getDblPercentage() {
        return dblPercentage;
    }

    public void setDblPercentage(String dblPercentage) {
        this.dblPercentage = dblPercentage;
    }

    public String getDblToRange() {
        return dblToRange;
    }

    public void setDblToRange(String dblToRange) {
        this.dblToRange = dblToRange;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }
}
