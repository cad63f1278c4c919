/*
 * Holds one LiveData string, given a fixed text when the model is built; getText hands it out as
 * read-only LiveData, so observers cannot change it.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.items;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ItemViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public ItemViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
