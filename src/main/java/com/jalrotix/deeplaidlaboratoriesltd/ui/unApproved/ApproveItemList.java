/*
 * Callback that passes one sales order master model on for approval.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved;

import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;

public interface ApproveItemList {
    void orderlistforApprove(SalesOrderMastarModel mastarModel);
}
