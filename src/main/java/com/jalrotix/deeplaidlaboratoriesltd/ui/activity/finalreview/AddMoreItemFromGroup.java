/*
 * Callback through which a review list hands its current TempItemModel rows to a host.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity.finalreview;

import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;

import java.util.ArrayList;

public interface AddMoreItemFromGroup {
    void storValuesInItemList(ArrayList<TempItemModel> al);
}
