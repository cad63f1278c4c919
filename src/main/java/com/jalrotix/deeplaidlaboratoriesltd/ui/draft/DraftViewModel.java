/*
 * Holds a single LiveData string, set to a fixed message when the model is created and exposed
 * read-only through getText.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.draft;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DraftViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public DraftViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is tools fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
