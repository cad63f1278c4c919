/*
 * Plain holder for an item's name, unit price, quantity, line total and stock group, with getters
 * and setters only. Nothing links the fields, so a caller that changes the quantity or price must
 * set ext itself.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity;

public class Product {
    private String strItemName="";
    /**
     * The 2.0 default remains only after the no-argument constructor, because the two-argument one
     * overwrites it.
     */
    private Double price=2.0;
    private int strUnit=0;
    private Double ext=0.0;
    /**
     * Has no default, so it is null until set.
     */
    private String stockGroupName;


    public  Product(){

    }

    public Product(String strItemName, Double price) {
        this.strItemName = strItemName;
        this.price = price;
    }

    public String getStockGroupName() {
        return stockGroupName;
    }

    public void setStockGroupName(String stockGroupName) {
        this.stockGroupName = stockGroupName;
    }

    public String getStrItemName() {
        return strItemName;
    }

    public void setStrItemName(String strItemName) {
        this.strItemName = strItemName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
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
}
