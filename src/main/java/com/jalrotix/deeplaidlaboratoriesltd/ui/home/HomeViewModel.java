/*
 * Holds one fixed text in LiveData, set once in the constructor, for a screen to observe.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public HomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    /**
     * Returned as LiveData, which has no public setter.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
