/*
 * Holds an order id, a status, a territory code and a net amount, with constructors that fill from
 * one to all four fields and plain getters and setters. Fields are package-private, so classes in
 * the same package can also read and write them directly.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

public class OrderNotification {

    String orderid;
    String status;
    String teritorrycode;
    /**
     * A boxed Double that stays null unless the four-argument constructor or setDblNetAmnt sets
     * it, so unboxing it before then throws.
     */
    Double dblNetAmnt;

    /**
     * Sets only the territory code; order id, status and net amount stay null.
     */
    public OrderNotification(String teritorrycode) {
        this.teritorrycode = teritorrycode;
    }

    public OrderNotification() {
    }

    /**
     * Leaves dblNetAmnt null.
     */
    public OrderNotification(String orderid, String status, String teritorrycode) {
        this.orderid = orderid;
        this.status = status;
        this.teritorrycode = teritorrycode;
    }

    /**
     * Positional String arguments: the order id comes first and the territory code third, so
     * mixing them compiles but stores the values in the wrong fields.
     */
    public OrderNotification(String orderid, String status, String teritorrycode, Double dblNetAmnt) {
        this.orderid = orderid;
        this.status = status;
        this.teritorrycode = teritorrycode;
        this.dblNetAmnt = dblNetAmnt;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeritorrycode() {
        return teritorrycode;
    }

    public void setTeritorrycode(String teritorrycode) {
        this.teritorrycode = teritorrycode;
    }

    public Double getDblNetAmnt() {
        return dblNetAmnt;
    }

    public void setDblNetAmnt(Double dblNetAmnt) {
        this.dblNetAmnt = dblNetAmnt;
    }
}
