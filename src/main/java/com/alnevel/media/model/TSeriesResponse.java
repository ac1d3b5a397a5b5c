/*
 * Gson fills both parts from one reply; either getter returns null when its key is missing, and
 * getTSeriesInfo reads the info key.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Series details reply: the series info and its seasons.
 */
public class TSeriesResponse {

    @SerializedName("info")
    private TSeriesInfo info;

    @SerializedName("seasons")
    private List<SeasonsItem> seasons;

    public TSeriesInfo getTSeriesInfo() {
        return info;
    }

    public List<SeasonsItem> getSeasons() {
        return seasons;
    }
}
