/*
 * Holds one draft order line, with doctor, group, slab group, item, price, quantity and total,
 * plus extra order fields and nested lists used while drafts are built. Only six fields cross a
 * Parcel: writeToParcel writes doctorName, groupName, itemName, itemPrice, itemTotalPrice and
 * itemQuentity, and the Parcel constructor reads them back in the same order. Every other field,
 * including id, mpo, orderid and all lists, comes back as its default after a parcel round trip.
 * The two ArrayLists start empty, so addToTem and addTodraft can append without any setup.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DraftItemInfoModel implements Parcelable{

    private String doctorName;
    private String groupName;
    private String itemName;
    private Double itemPrice;
    private Double itemTotalPrice;
    private int itemQuentity;

    private String slabgroupName;

    private String mpo;

    private int id;

    private String newCustomer;

    private String oDate;

    private int sl;

    /**
     * Not initialised, so it stays null unless the six-argument constructor or its setter supplies
     * a list.
     */
    private List<StockItemModel> draftItemInfoModelList;

    /**
     * Starts as an empty list so addToTem works at once; replacing it with null through the setter
     * would make addToTem throw.
     */
    private ArrayList<DraftItemInfoModel> draftItemInfoModelArrayList = new ArrayList<DraftItemInfoModel>();

    /**
     * Starts as an empty list so addTodraft works at once; a null passed to the setter would make
     * addTodraft throw.
     */
    private ArrayList<StockItemModel> draftItemlist = new ArrayList<StockItemModel>();

    private long orderid;

    /**
     * Left null until setStockGroupList is called.
     */
    private List<StockGroup> stockGroupList;

    private Double itemSubtotal;

    private String percentage;

    public DraftItemInfoModel() {

    }
    /**
     * Sets only the id; every other field keeps its default.
     */
    public DraftItemInfoModel(int id) {
        this.id = id;
    }

    /**
     * Stores the given list reference itself in draftItemInfoModelList, not the empty
     * draftItemlist, so later changes the caller makes to that list show here.
     */
    public DraftItemInfoModel(String slabgroupName,String itemName, Double itemPrice, Double itemTotalPrice, int itemQuentity,List<StockItemModel> draftItemInfoModelList) {
        this.slabgroupName = slabgroupName;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.itemTotalPrice = itemTotalPrice;
        this.itemQuentity = itemQuentity;
        this.draftItemInfoModelList = draftItemInfoModelList;
    }

    public DraftItemInfoModel(String doctorName, String groupName, String itemName, Double itemPrice, Double itemTotalPrice, int itemQuentity) {
        this.doctorName = doctorName;
        this.groupName = groupName;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.itemTotalPrice = itemTotalPrice;
        this.itemQuentity = itemQuentity;
    }

    public DraftItemInfoModel(String doctorName, String groupName, String slabgroupName, String itemName, Double itemPrice, Double itemTotalPrice, int itemQuentity) {
        this.doctorName = doctorName;
        this.groupName = groupName;
        this.slabgroupName = slabgroupName;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.itemTotalPrice = itemTotalPrice;
        this.itemQuentity = itemQuentity;
    }

    /**
     * Reads in the exact order writeToParcel writes; changing one side without the other shifts
     * every later field. Each Double is preceded by a flag byte, 0 for null and anything else for
     * a value that follows.
     */
    protected DraftItemInfoModel(Parcel in) {
        doctorName = in.readString();
        groupName = in.readString();
        itemName = in.readString();
        if (in.readByte() == 0) {
            itemPrice = null;
        } else {
            itemPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            itemTotalPrice = null;
        } else {
            itemTotalPrice = in.readDouble();
        }
        // A primitive int is always written, so it needs no null flag.
        itemQuentity = in.readInt();
    }

    /**
     * Rebuilds instances through the Parcel constructor, as the Parcelable contract requires for
     * unparcelling.
     */
    public static final Creator<DraftItemInfoModel> CREATOR = new Creator<DraftItemInfoModel>() {
        @Override
        public DraftItemInfoModel createFromParcel(Parcel in) {
            return new DraftItemInfoModel(in);
        }

        @Override
        public DraftItemInfoModel[] newArray(int size) {
            return new DraftItemInfoModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<StockItemModel> getDraftItemInfoModelList() {
        return draftItemInfoModelList;
    }

    public void setDraftItemInfoModelList(List<StockItemModel> draftItemInfoModelList) {
        this.draftItemInfoModelList = draftItemInfoModelList;
    }

    public String getNewCustomer() {
        return newCustomer;
    }

    public void setNewCustomer(String newCustomer) {
        this.newCustomer = newCustomer;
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

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public List<StockGroup> getStockGroupList() {
        return stockGroupList;
    }

    public void setStockGroupList(List<StockGroup> stockGroupList) {
        this.stockGroupList = stockGroupList;
    }

    public Double getItemSubtotal() {
        return itemSubtotal;
    }

    public void setItemSubtotal(Double itemSubtotal) {
        this.itemSubtotal = itemSubtotal;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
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

    public Double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Double getItemTotalPrice() {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(Double itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public int getItemQuentity() {
        return itemQuentity;
    }

    public void setItemQuentity(int itemQuentity) {
        this.itemQuentity = itemQuentity;
    }

    public String getSlabgroupName() {
        return slabgroupName;
    }

    public void setSlabgroupName(String slabgroupName) {
        this.slabgroupName = slabgroupName;
    }

    public String getMpo() {
        return mpo;
    }

    public void setMpo(String mpo) {
        this.mpo = mpo;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(doctorName);
        parcel.writeString(groupName);
        parcel.writeString(itemName);
        // A null Double cannot be written as a double, so a flag byte records whether a value
        // follows.
        if (itemPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(itemPrice);
        }
        if (itemTotalPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(itemTotalPrice);
        }
        parcel.writeInt(itemQuentity);
    }

    public ArrayList<DraftItemInfoModel> getDraftItemInfoModelArrayList() {
        return draftItemInfoModelArrayList;
    }

    public void setDraftItemInfoModelArrayList(ArrayList<DraftItemInfoModel> draftItemInfoModelArrayList) {
        this.draftItemInfoModelArrayList = draftItemInfoModelArrayList;
    }

    /**
     * Appends to the nested draftItemInfoModelArrayList, not to any outer list.
     */
    public void addToTem(DraftItemInfoModel draftItemInfoModel) {
        this.draftItemInfoModelArrayList.add(draftItemInfoModel);
    }

    public ArrayList<StockItemModel> getDraftItemlist() {
        return draftItemlist;
    }

    public void setDraftItemlist(ArrayList<StockItemModel> draftItemlist) {
        this.draftItemlist = draftItemlist;
    }

    /**
     * Appends the stock item to draftItemlist, which is separate from draftItemInfoModelList.
     */
    public void addTodraft(StockItemModel draftItemInfoModel) {
        this.draftItemlist.add(draftItemInfoModel);
    }
}
