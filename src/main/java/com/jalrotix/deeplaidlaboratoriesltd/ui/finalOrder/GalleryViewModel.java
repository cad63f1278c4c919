/*
 * Holds one LiveData string, set to a fixed text when the view model is built, and hands it out
 * read-only as LiveData through getText.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.finalOrder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
