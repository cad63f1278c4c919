/*
 * Represents an order header that moves two ways: as JSON through Gson, where @SerializedName
 * fixes each key, and between Android components as a Parcelable. The constructor overloads fill
 * different subsets of fields and leave the rest at Java defaults of 0, false or null.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * Android uses the CREATOR field to rebuild instances from a Parcel. The selected flag is exposed
 * through both getSelected and isSelected, which read the same field.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesOrderMastarModel implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("orderId")
    private long orderId;
    @Expose
    @SerializedName("mpo")
    private String mpo;
    @Expose
    @SerializedName("doctor")
    private String doctor;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("totlaQty")
    private int totlaQty;
    @Expose
    @SerializedName("totalAmount")
    private double totalAmount;
    @Expose
    @SerializedName("status")
    private int status;
    /**
     * The JSON key is "isSelected". Gson reads and writes the field directly by reflection, so the
     * two getter names do not affect serialization.
     */
    @Expose
    @SerializedName("isSelected")
    private boolean isSelected;
    @Expose
    @SerializedName("approveDate")
    private String approveDate;
    @Expose
    @SerializedName("approveBy")
    private String approveBy;
    @Expose
    @SerializedName("orderStatus")
    private int orderStatus;
    @Expose
    @SerializedName("newCustomer")
    private String newCustomer;
    @Expose
    private String reciveAddress;

    public SalesOrderMastarModel() {
    }

    /**
     * Sets six fields only. orderId, orderStatus and the selected flag stay 0 or false, and mpo,
     * approveDate, approveBy, newCustomer and reciveAddress stay null.
     */
    public SalesOrderMastarModel(int id, String doctor, String date, int totlaQty, double totalAmount, int status) {
        this.id = id;
        this.doctor = doctor;
        this.date = date;
        this.totlaQty = totlaQty;
        this.totalAmount = totalAmount;
        this.status = status;
    }

    /**
     * Same as the fourteen-argument constructor below, except that reciveAddress is left null.
     */
    public SalesOrderMastarModel(int id, long orderId, String mpo, String doctor, String date, int totlaQty, double totalAmount, int status, boolean isSelected, String approveDate, String approveBy, int orderStatus, String newCustomer) {
        this.id = id;
        this.orderId = orderId;
        this.mpo = mpo;
        this.doctor = doctor;
        this.date = date;
        this.totlaQty = totlaQty;
        this.totalAmount = totalAmount;
        this.status = status;
        this.isSelected = isSelected;
        this.approveDate = approveDate;
        this.approveBy = approveBy;
        this.orderStatus = orderStatus;
        this.newCustomer = newCustomer;

    }

    public SalesOrderMastarModel(int id, long orderId, String mpo, String doctor, String date, int totlaQty, double totalAmount, int status, boolean isSelected, String approveDate, String approveBy, int orderStatus, String newCustomer, String reciveAddress) {
        this.id = id;
        this.orderId = orderId;
        this.mpo = mpo;
        this.doctor = doctor;
        this.date = date;
        this.totlaQty = totlaQty;
        this.totalAmount = totalAmount;
        this.status = status;
        this.isSelected = isSelected;
        this.approveDate = approveDate;
        this.approveBy = approveBy;
        this.orderStatus = orderStatus;
        this.newCustomer = newCustomer;
        this.reciveAddress = reciveAddress;

    }

    /**
     * Leaves isSelected false and orderStatus 0, and leaves approveDate, approveBy, newCustomer
     * and reciveAddress null.
     */
    public SalesOrderMastarModel(int id, long orderId, String mpo, String doctor, String date, int totlaQty, double totalAmount, int status) {
        this.id = id;
        this.orderId = orderId;
        this.mpo = mpo;
        this.doctor = doctor;
        this.date = date;
        this.totlaQty = totlaQty;
        this.totalAmount = totalAmount;
        this.status = status;
    }


    /**
     * Sets everything except orderStatus, which stays 0, and newCustomer and reciveAddress, which
     * stay null.
     */
    public SalesOrderMastarModel(int id, long orderId, String mpo, String doctor, String date, int totlaQty, double totalAmount, int status, boolean isSelected, String approveDate, String approveBy) {
        this.id = id;
        this.orderId = orderId;
        this.mpo = mpo;
        this.doctor = doctor;
        this.date = date;
        this.totlaQty = totlaQty;
        this.totalAmount = totalAmount;
        this.status = status;
        this.isSelected = isSelected;
        this.approveDate = approveDate;
        this.approveBy = approveBy;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so reordering or adding a field on one side only makes every later read take the
     * wrong bytes. The flag comes back true for any nonzero byte.
     */
    protected SalesOrderMastarModel(Parcel in) {
        id = in.readInt();
        orderId = in.readLong();
        mpo = in.readString();
        doctor = in.readString();
        date = in.readString();
        totlaQty = in.readInt();
        totalAmount = in.readDouble();
        status = in.readInt();
        isSelected = in.readByte() != 0;
        approveDate = in.readString();
        approveBy = in.readString();
        orderStatus = in.readInt();
        newCustomer = in.readString();
        reciveAddress = in.readString();

    }

    public String getNewCustomer() {
        return newCustomer;
    }

    public void setNewCustomer(String newCustomer) {
        this.newCustomer = newCustomer;
    }

    /**
     * Returns the same field as isSelected().
     */
    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getMpo() {
        return mpo;
    }

    public void setMpo(String mpo) {
        this.mpo = mpo;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getReciveAddress() {
        return reciveAddress;
    }

    public void setReciveAddress(String reciveAddress) {
        this.reciveAddress = reciveAddress;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads back, so a new field must be
     * added at the same position in both. The boolean goes out as one byte, 1 for true and 0 for
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(orderId);
        dest.writeString(mpo);
        dest.writeString(doctor);
        dest.writeString(date);
        dest.writeInt(totlaQty);
        dest.writeDouble(totalAmount);
        dest.writeInt(status);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(approveDate);
        dest.writeString(approveBy);
        dest.writeInt(orderStatus);
        dest.writeString(newCustomer);
        dest.writeString(reciveAddress);

    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild objects from a
     * Parcel. newArray only allocates an array of null slots.
     */
    public static final Creator<SalesOrderMastarModel> CREATOR = new Creator<SalesOrderMastarModel>() {
        @Override
        public SalesOrderMastarModel createFromParcel(Parcel in) {
            return new SalesOrderMastarModel(in);
        }

        @Override
        public SalesOrderMastarModel[] newArray(int size) {
            return new SalesOrderMastarModel[size];
        }
    };

    /**
     * A second accessor for the flag that returns the same value as getSelected.
     */
    public boolean isSelected() {

        return isSelected;
    }
}
