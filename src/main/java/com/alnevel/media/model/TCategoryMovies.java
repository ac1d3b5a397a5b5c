/*
 * Holds a category id and name, from JSON or built in code through the constructor, plus a
 * selection flag set by the screens.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

/**
 * A movie, kids, music or series category. selected is screen state only and is not read from
 * JSON.
 */
public class TCategoryMovies {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Being transient, it starts false both after parsing and after the constructor.
     */
    private transient boolean selected;

    public TCategoryMovies(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
