/*
 * Serializable holder for one group name; the no-argument constructor leaves the name null until
 * setGroupName is called.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder;

import java.io.Serializable;

public class DraftGroupModel implements Serializable {
    private String groupName;


    public DraftGroupModel(String groupName) {
        this.groupName = groupName;

    }
    public DraftGroupModel() {

    }



    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
