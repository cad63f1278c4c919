/*
 * Holds one stock item's values in plain fields, with several constructors that each set a
 * different subset. Fields that are not set keep their defaults of null, 0 or 0.00. No method
 * computes or validates anything.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

public class StockItem {
    /**
     * This boxed Double stays null unless a constructor taking it or the setter sets it. Unboxing
     * it to a primitive in that case throws NullPointerException.
     */
    private Double dblClsBalance;
    private String strItemName;
    /**
     * An int that starts at 0. Only the three-argument constructor and setStrUnit change it.
     */
    private int strUnit = 0;

    /**
     * Starts at 0.00 rather than null, so getExt returns a number even when the field was never
     * set, unless setExt is given null.
     */
    private Double ext = 0.00;

    private String stockGroupName;
    private String commgroupgame;

    public StockItem() {
    }

    public StockItem(Double dblClsBalance, String strItemName, int strUnit) {
        this.dblClsBalance = dblClsBalance;
        this.strItemName = strItemName;
        this.strUnit = strUnit;
    }

    public StockItem(String strItemName) {
        this.strItemName = strItemName;
    }

    public StockItem(String strItemName, Double dblClsBalance) {
        this.strItemName = strItemName;
        this.dblClsBalance = dblClsBalance;
    }

    public StockItem(String strItemName, String stockGroupName) {
        this.strItemName = strItemName;
        this.stockGroupName = stockGroupName;
    }

    public String getStockGroupName() {
        return stockGroupName;
    }

    public void setStockGroupName(String stockGroupName) {
        this.stockGroupName = stockGroupName;
    }

    public Double getDblClsBalance() {
        return dblClsBalance;
    }

    public void setDblClsBalance(Double dblClsBalance) {
        this.dblClsBalance = dblClsBalance;
    }

    public String getStrItemName() {
        return strItemName;
    }

    public void setStrItemName(String strItemName) {
        this.strItemName = strItemName;
    }

    public int getStrUnit() {
        return strUnit;
    }

    public void setStrUnit(int strUnit) {
        this.strUnit = strUnit;
    }


    public Double getExt() {
        return ext;
    }

    public void setExt(Double ext) {
        this.ext = ext;
    }

    public String getCommgroupgame() {
        return commgroupgame;
    }

    public void setCommgroupgame(String commgroupgame) {
        this.commgroupgame = commgroupgame;
    }
}
