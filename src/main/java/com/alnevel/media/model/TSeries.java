/*
 * Holds one series row: id, cover, rating, title and url, filled by Gson or by the constructor,
 * plus a selection flag.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

/**
 * A series in a category list. selected is screen state only and is not read from JSON.
 */
public class TSeries {

    @SerializedName("id")
    private int id;

    @SerializedName("cover")
    private String cover;

    @SerializedName("rating")
    private float rating;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    /**
     * Being transient, it is neither read nor written by Gson, so every series starts unselected.
     */
    private transient boolean selected;

    /**
     * Argument order is cover, rating, title, id, url.
     */
    public TSeries(String cover, float rating, String title, int id, String url) {
        this.cover = cover;
        this.rating = rating;
        this.title = title;
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
