/*
 * Declares three callbacks, taking a TempItemModel list, a DraftItemInfoModel list and a draft id
 * string; implementers decide what each does.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity;

import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;

import java.util.ArrayList;

public interface ItemSubmit {
    public void setValues(ArrayList<TempItemModel> itemModels);
    public void setFinalDraftValues(ArrayList<DraftItemInfoModel> list);
    public void finalSubmitinServer(String deaftId);
}
