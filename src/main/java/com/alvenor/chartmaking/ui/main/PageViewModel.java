/*
 * Holds one text in LiveData: setIndex turns a section number into the text, and observers of
 * getText receive each new value.
 */
package com.alvenor.chartmaking.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 分页的序号，以及由它得到的页面文字。
 */
public class PageViewModel extends ViewModel {
    private final MutableLiveData<String> mText = new MutableLiveData<>();

    public void setIndex(int index) {
        mText.setValue("Hello world from section: " + index);
    }

    public LiveData<String> getText() {
        return mText;
    }
}
