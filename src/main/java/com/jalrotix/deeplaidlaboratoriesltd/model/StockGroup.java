/*
 * Holds one GroupName String behind a getter and setter, with nothing else.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

public class StockGroup {
    private String GroupName;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }
}
