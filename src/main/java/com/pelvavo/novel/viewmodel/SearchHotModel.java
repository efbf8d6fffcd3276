package com.pelvavo.novel.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * The hot search words, kept for the search activity so that its result page can offer them.
 */
public class SearchHotModel extends ViewModel {
    private final MutableLiveData<List<String>> hotWords = new MutableLiveData<>();

    public void setHotWords(List<String> words) {
        hotWords.setValue(words);
    }

    public LiveData<List<String>> getHotWords() {
        return hotWords;
    }
}
