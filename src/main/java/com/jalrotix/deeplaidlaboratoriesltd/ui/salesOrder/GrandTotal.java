/*
 * Callback through which item adapters report totals, reloads, and edits or deletes of the item
 * with a given sl.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder;

import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemModel;

public interface GrandTotal {

    void itemgrandTotal(Double price);
    void pagereload(String select);
    void update(int sl, StockItemModel itemModel);
    void deleteitem(int sl);
}
