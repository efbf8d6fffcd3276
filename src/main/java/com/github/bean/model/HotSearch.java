package com.github.bean.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The hot search words, and the default word that the search box offers as its hint.
 */
public class HotSearch {
    @SerializedName("default")
    private String defaultX;
    private List<String> hot;

    public String getDefaultX() {
        return defaultX;
    }

    public List<String> getHot() {
        return hot;
    }
}
