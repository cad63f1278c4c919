/*
 * Holds four Strings, commgroupgame, dblRate, groupName and itemName, set together by the
 * constructor or one by one through setters, with no logic of its own.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

public class StockItemWithPriceModel {
    private String commgroupgame;
    /**
     * Kept as a String, so callers must parse it before any arithmetic. A null or non-numeric
     * value fails at that parse, not here.
     */
    private String dblRate;
    private String groupName;
    private String itemName;

    public StockItemWithPriceModel() {
    }

    public StockItemWithPriceModel(String commgroupgame, String dblRate, String groupName, String itemName) {
        this.commgroupgame = commgroupgame;
        this.dblRate = dblRate;
        this.groupName = groupName;
        this.itemName = itemName;
    }

    public String getCommgroupgame() {
        return commgroupgame;
    }

    public void setCommgroupgame(String commgroupgame) {
        this.commgroupgame = commgroupgame;
    }

    public String getDblRate() {
        return dblRate;
    }

    public void setDblRate(String dblRate) {
        this.dblRate = dblRate;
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
}
