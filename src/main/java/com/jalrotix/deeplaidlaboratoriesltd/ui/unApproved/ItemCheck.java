/*
 * Callback that reports whether an item was selected.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved;

public interface ItemCheck {
    void itemisSelectd(Boolean isSelect);
}
