/*
 * Carries one picked item between screens by writing its five fields to a Parcel and reading them
 * back through CREATOR. A Parcel holds no field names, so the read order in the Parcel constructor
 * must match the write order in writeToParcel exactly: three Strings, then an int, then a double.
 * A new field has to go in at the same position in both.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item picked for a doctor before it is stored as a draft line; passed between screens as a
 * Parcelable.
 */
public class TempItemModel implements Parcelable {

    private String itemName;
    private String groupName;
    private String doctorName;
    private int itemQuentity;
    private double itemPrice;

    public TempItemModel() {
    }

    protected TempItemModel(Parcel in) {
        itemName = in.readString();
        groupName = in.readString();
        doctorName = in.readString();
        itemQuentity = in.readInt();
        itemPrice = in.readDouble();
    }

    /**
     * Android uses this to rebuild instances; newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<TempItemModel> CREATOR = new Creator<TempItemModel>() {
        @Override
        public TempItemModel createFromParcel(Parcel in) {
            return new TempItemModel(in);
        }

        @Override
        public TempItemModel[] newArray(int size) {
            return new TempItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeString(groupName);
        dest.writeString(doctorName);
        dest.writeInt(itemQuentity);
        dest.writeDouble(itemPrice);
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getItemQuentity() {
        return itemQuentity;
    }

    public void setItemQuentity(int itemQuentity) {
        this.itemQuentity = itemQuentity;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    @Override
    public String toString() {
        // Gives the name and quantity only: item "Ace" with quantity 3 reads "Ace x 3", and a null
        // name reads "null x 3".
        return itemName + " x " + itemQuentity;
    }
}
