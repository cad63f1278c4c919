/*
 * Callback that passes a single fragment name string to whoever implements it.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.util;

public interface FragmentId {
    public void fragmentname(String fragmentname);
}
