/*
 * Gson maps each field to the JSON key named in its @SerializedName, so the wire key does not
 * follow the Java field name. @Expose marks every field for Gson when Gson is set to honour that
 * annotation. The same class is read inside SubmitOrderModel and sent as a list to
 * submitApprovedList.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Order header as the back-end sends and takes it; the JSON keys mirror SalesOrderMastarModel.
 */
public class Summary {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * A long, so order numbers beyond the int range still fit.
     */
    @SerializedName("orderId")
    @Expose
    private long orderId;
    @SerializedName("mpo")
    @Expose
    private String mpo;
    @SerializedName("doctor")
    @Expose
    private String doctor;
    /**
     * Dates are plain Strings, so no parsing or format check happens here; approveDate is handled
     * the same way.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The wire key is the literal "totlaQty", and the annotation decides it rather than the field
     * name; changing that string would stop the quantity being read or sent.
     */
    @SerializedName("totlaQty")
    @Expose
    private int totlaQty;
    @SerializedName("totalAmount")
    @Expose
    private double totalAmount;
    /**
     * A numeric status code. ApprovedOrderListActivity shows the matching order status as text
     * through its STATUS table, for example 1 as "AH Approved".
     */
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * Defaults to false when the key is absent from the JSON.
     */
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;
    @SerializedName("approveDate")
    @Expose
    private String approveDate;
    @SerializedName("approveBy")
    @Expose
    private String approveBy;
    @SerializedName("newCustomer")
    @Expose
    private String newCustomer;
    @SerializedName("reciveAddress")
    @Expose
    private String reciveAddress;

    public Summary() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getMpo() {
        return mpo;
    }

    public void setMpo(String mpo) {
        this.mpo = mpo;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotlaQty() {
        return totlaQty;
    }

    public void setTotlaQty(int totlaQty) {
        this.totlaQty = totlaQty;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }

    public String getApproveBy() {
        return approveBy;
    }

    public void setApproveBy(String approveBy) {
        this.approveBy = approveBy;
    }

    public String getNewCustomer() {
        return newCustomer;
    }

    public void setNewCustomer(String newCustomer) {
        this.newCustomer = newCustomer;
    }

    public String getReciveAddress() {
        return reciveAddress;
    }

    public void setReciveAddress(String reciveAddress) {
        this.reciveAddress = reciveAddress;
    }
}
