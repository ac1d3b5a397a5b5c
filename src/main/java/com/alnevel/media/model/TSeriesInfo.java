/*
 * Read-only after Gson parsing: id, title and icon come from the annotated keys, with 0 or null
 * for any key the reply lacks.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "info" part of a series details reply: the series id, title and poster.
 */
public class TSeriesInfo {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
