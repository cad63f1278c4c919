/*
 * Serializable summary of one draft customer: the name, a total item count, a total price and the
 * list of draft item lines behind them. The constructors fill the name and, optionally, the
 * totals, and the list is attached afterwards through its setter.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

import java.io.Serializable;
import java.util.List;

public class DraftDoctorModel implements Serializable{

    private String strCustomerName;
    /**
     * A primitive int, so it reads 0 until a constructor or the setter gives it a value.
     */
    private int totalItemQuentity;
    /**
     * A boxed Double that is null unless the three-argument constructor or the setter fills it, so
     * unboxing it earlier throws.
     */
    private Double totalPrice;
    /**
     * Package-private and never set by a constructor, so it is null until setDraftItemModelList is
     * called; the setter stores the caller's list reference.
     */
    List<DraftItemInfoModel> draftItemModelList;

    // empty constructor
    public DraftDoctorModel() {
    }

    public DraftDoctorModel(String strCustomerName) {
        this.strCustomerName = strCustomerName;
    }

    public DraftDoctorModel(String strCustomerName, int totalItemQuentity, Double totalPrice) {
        this.strCustomerName = strCustomerName;
        this.totalItemQuentity = totalItemQuentity;
        this.totalPrice = totalPrice;
    }

    public String getStrCustomerName() {
        return strCustomerName;
    }

    public void setStrCustomerName(String strCustomerName) {
        this.strCustomerName = strCustomerName;
    }

    public int getTotalItemQuentity() {
        return totalItemQuentity;
    }

    public void setTotalItemQuentity(int totalItemQuentity) {
        this.totalItemQuentity = totalItemQuentity;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<DraftItemInfoModel> getDraftItemModelList() {
        return draftItemModelList;
    }

    public void setDraftItemModelList(List<DraftItemInfoModel> draftItemModelList) {
        this.draftItemModelList = draftItemModelList;
    }
}
