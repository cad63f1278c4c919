/*
 * Maps one order line from JSON through Gson: each field's SerializedName gives its JSON key, and
 * Expose keeps it when Gson is built to skip unannotated fields. The line carries the MPO, doctor,
 * product group, slab group, item, unit price, quantity, line total, order id, date and a
 * new-customer marker. Plain getters and setters read and write the fields, and toString prints
 * them all for logging.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Details {

    @SerializedName("mpo")
    @Expose
    private String mpo;
    @SerializedName("doctorName")
    @Expose
    private String doctorName;
    @SerializedName("groupName")
    @Expose
    private String groupName;
    @SerializedName("itemName")
    @Expose
    private String itemName;
    /**
     * A primitive double, so a missing JSON key leaves 0.0 rather than null.
     */
    @SerializedName("itemPrice")
    @Expose
    private double itemPrice;
    /**
     * The JSON key must be spelled exactly "itemQuentity" to bind. The field is an Integer, unlike
     * the double prices, so it stays null when the key is absent and unboxing it to an int would
     * throw.
     */
    @SerializedName("itemQuentity")
    @Expose
    private Integer itemQuentity;
    /**
     * Kept as its own value and not computed from price and quantity here, so it reflects whatever
     * the JSON carried.
     */
    @SerializedName("itemTotalPrice")
    @Expose
    private double itemTotalPrice;
    /**
     * A primitive long, so an absent key leaves 0.
     */
    @SerializedName("orderid")
    @Expose
    private long orderid;

    @SerializedName("slabgroupName")
    @Expose
    private String slabgroupName;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("newCustomer")
    @Expose
    private String newCustomer;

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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getItemQuentity() {
        return itemQuentity;
    }

    public void setItemQuentity(Integer itemQuentity) {
        this.itemQuentity = itemQuentity;
    }

    public double getItemTotalPrice() {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(double itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public String getSlabgroupName() {
        return slabgroupName;
    }

    public void setSlabgroupName(String slabgroupName) {
        this.slabgroupName = slabgroupName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNewCustomer() {
        return newCustomer;
    }

    public void setNewCustomer(String newCustomer) {
        this.newCustomer = newCustomer;
    }

    /**
     * String fields are printed in single quotes, except newCustomer, which is printed bare; a
     * null field prints as the word null.
     */
    @Override
    public String toString() {
        return "Details{" +
                "mpo='" + mpo + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemPrice=" + itemPrice +
                ", itemQuentity=" + itemQuentity +
                ", itemTotalPrice=" + itemTotalPrice +
                ", orderid=" + orderid +
                ", slabgroupName='" + slabgroupName + '\'' +
                ", date='" + date + '\'' +
                ", newCustomer=" + newCustomer +
                '}';
    }
}
