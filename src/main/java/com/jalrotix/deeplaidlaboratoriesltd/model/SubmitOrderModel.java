package com.jalrotix.deeplaidlaboratoriesltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders with their item lines: the body of submitOrderList and the answer of getMpoOrderList and
 * getUpdateApproveOrderList. Both lists start empty, since callers read their size.
 */
public class SubmitOrderModel {

    @SerializedName("summary")
    @Expose
    private List<Summary> summary = new ArrayList<>();
    @SerializedName("details")
    @Expose
    private List<Details> details = new ArrayList<>();

    public SubmitOrderModel() {
    }

    public List<Summary> getSummary() {
        return summary;
    }

    public void setSummary(ArrayList<Summary> summary) {
        this.summary = summary;
    }

    public List<Details> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Details> details) {
        this.details = details;
    }
}
