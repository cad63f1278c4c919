/*
 * ViewModel that holds one string in LiveData, set to a fixed text at construction and exposed
 * read-only to observers.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.group;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GroupViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public GroupViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is share fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
