/*
 * Holds one row of item data as plain fields, with three constructors that set growing sets of
 * fields and a getter and setter for every field. Nothing is computed: itemtotalamount is stored,
 * not derived from dblClsBalance or strUnit. Unlike StockItem, strUnit here is a String.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

public class StockItemModel {

    private int sl;


    private String mpo;
    private String doctorName;
    private String commissionGroup;
    private String stockGroupName;

    private String strItemName;

    /**
     * Defaults to the String "0" only when no constructor sets it. Every constructor that takes
     * strUnit assigns it, so passing null there replaces the default with null.
     */
    private String strUnit = "0";
    /**
     * These boxed Doubles stay null unless set, so unboxing them without a check throws
     * NullPointerException.
     */
    private Double dblClsBalance;
    private Double itemtotalamount;
    private String oDate;
    private String newDoctor;


    public StockItemModel() {
    }

    /**
     * Arguments come in the order item name, group name, unit, balance. The five-argument
     * constructor below takes its Strings in a different order. For example, ("A", "G", "3", 2.0)
     * here sets strItemName to "A" and stockGroupName to "G", while the first two Strings passed
     * there go to commissionGroup and stockGroupName.
     */
    public StockItemModel(String strItemName, String stockGroupName, String strUnit, Double dblClsBalance) {
        this.strItemName = strItemName;
        this.stockGroupName = stockGroupName;
        this.strUnit = strUnit;
        this.dblClsBalance = dblClsBalance;
    }

    public StockItemModel(String commissionGroup, String stockGroupName, String strItemName, Double dblClsBalance, String strUnit) {
        this.commissionGroup = commissionGroup;
        this.stockGroupName = stockGroupName;
        this.strItemName = strItemName;
        this.dblClsBalance = dblClsBalance;
        this.strUnit = strUnit;
    }

    /**
     * Sets all eleven fields. sl is an int and stays 0 through the other constructors.
     */
    public StockItemModel(int sl, String mpo, String doctorName, String commissionGroup, String stockGroupName, String strItemName, Double dblClsBalance, String strUnit, Double itemtotalamount, String oDate, String newDoctor) {
        this.sl = sl;
        this.mpo = mpo;
        this.doctorName = doctorName;
        this.commissionGroup = commissionGroup;
        this.stockGroupName = stockGroupName;
        this.strItemName = strItemName;
        this.dblClsBalance = dblClsBalance;
        this.strUnit = strUnit;
        this.itemtotalamount = itemtotalamount;
        this.oDate = oDate;
        this.newDoctor = newDoctor;

    }

    public String getNewDoctor() {
        return newDoctor;
    }

    public void setNewDoctor(String newDoctor) {
        this.newDoctor = newDoctor;
    }

    public String getoDate() {
        return oDate;
    }

    public void setoDate(String oDate) {
        this.oDate = oDate;
    }

    public int getSl() {
        return sl;
    }

    public void setSl(int sl) {
        this.sl = sl;
    }

    public String getCommissionGroup() {
        return commissionGroup;
    }

    public void setCommissionGroup(String commissionGroup) {
        this.commissionGroup = commissionGroup;
    }

    public String getStrItemName() {
        return strItemName;
    }

    public void setStrItemName(String strItemName) {
        this.strItemName = strItemName;
    }

    public String getStockGroupName() {
        return stockGroupName;
    }

    public void setStockGroupName(String stockGroupName) {
        this.stockGroupName = stockGroupName;
    }

    public String getStrUnit() {
        return strUnit;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }

    public Double getDblClsBalance() {
        return dblClsBalance;
    }

    public void setDblClsBalance(Double dblClsBalance) {
        this.dblClsBalance = dblClsBalance;
    }

    public String getMpo() {
        return mpo;
    }

    public void setMpo(String mpo) {
        this.mpo = mpo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public Double getItemtotalamount() {
        return itemtotalamount;
    }

    public void setItemtotalamount(Double itemtotalamount) {
        this.itemtotalamount = itemtotalamount;
    }


}
