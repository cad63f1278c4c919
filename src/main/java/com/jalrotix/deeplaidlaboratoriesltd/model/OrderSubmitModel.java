/*
 * Carries one line of an order as a Gson-mapped object. Each field is marked @Expose and tied to a
 * fixed JSON key by @SerializedName, so the key, not the Java field name, sets the wire format.
 * The no-argument constructor suits Gson and setter use, while the full constructor fills every
 * field at once. No method checks or derives any value.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderSubmitModel {

    @Expose
    @SerializedName("mpo")
    private String mpo;
    @Expose
    @SerializedName("doctorName")
    private String doctorName;
    @Expose
    @SerializedName("groupName")
    private String groupName;
    @Expose
    @SerializedName("itemName")
    private String itemName;
    @Expose
    @SerializedName("itemPrice")
    private double itemPrice;
    @Expose
    @SerializedName("itemQuentity")
    private int itemQuentity;
    /**
     * This value is stored as given, not computed from itemPrice and itemQuentity. For example,
     * price 12.5 and quantity 4 give 50.0 here only if the caller passes 50.0.
     */
    @Expose
    @SerializedName("itemTotalPrice")
    private double itemTotalPrice;
    @Expose
    @SerializedName("orderid")
    private long orderid;
    @Expose
    @SerializedName("slabgroupName")
    private String slabgroupName;
    /**
     * The Java field is oDate but its JSON key is "date", so getoDate and setoDate read and write
     * the value sent under that key.
     */
    @Expose
    @SerializedName("date")
    private String oDate;

    public OrderSubmitModel() {
    }


    /**
     * Parameters are assigned one to one in declaration order, so swapping the two double
     * arguments or any of the String arguments still compiles without error.
     */
    public OrderSubmitModel(String mpo, String doctorName, String groupName, String itemName, double itemPrice,
                            int itemQuentity, double itemTotalPrice, long orderid, String slabgroupName, String oDate) {
        this.mpo = mpo;
        this.doctorName = doctorName;
        this.groupName = groupName;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.itemQuentity = itemQuentity;
        this.itemTotalPrice = itemTotalPrice;
        this.orderid = orderid;
        this.slabgroupName = slabgroupName;
        this.oDate = oDate;
    }

    public String getoDate() {
        return oDate;
    }

    public void setoDate(String oDate) {
        this.oDate = oDate;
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

    public int getItemQuentity() {
        return itemQuentity;
    }

    public void setItemQuentity(int itemQuentity) {
        this.itemQuentity = itemQuentity;
    }

    public double getItemTotalPrice() {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(double itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public String getMpo() {
        return mpo;
    }

    public void setMpo(String mpo) {
        this.mpo = mpo;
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
}
