/*
 * Holds one movie-style item parsed by Gson, or built in code with five of its fields, plus a
 * selection flag the screens toggle.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

/**
 * A movie, kids or music item. selected is screen state only and is not read from JSON.
 */
public class TMovies {

    @SerializedName("id")
    private int id;

    @SerializedName("stream_icon")
    private String streamIcon;

    @SerializedName("rating")
    private String rating;

    @SerializedName("stream_display_name")
    private String streamDisplayName;

    @SerializedName("stream_url")
    private String streamUrl;

    /**
     * backdrop, genre and plot come only from JSON; an object from the constructor returns null
     * for all three.
     */
    @SerializedName("backdrop")
    private String backdrop;

    @SerializedName("genre")
    private String genre;

    @SerializedName("plot")
    private String plot;

    /**
     * Being transient, it is neither read nor written by Gson, so every item starts unselected.
     */
    private transient boolean selected;

    /**
     * Argument order is icon, rating, name, id, url; rating is a String here, while TSeries takes
     * a float.
     */
    public TMovies(String streamIcon, String rating, String streamDisplayName, int id, String streamUrl) {
        this.streamIcon = streamIcon;
        this.rating = rating;
        this.streamDisplayName = streamDisplayName;
        this.id = id;
        this.streamUrl = streamUrl;
    }

    public int getId() {
        return id;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public String getGenre() {
        return genre;
    }

    public String getPlot() {
        return plot;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
