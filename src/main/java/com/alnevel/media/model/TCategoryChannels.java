/*
 * Holds a live TV category as parsed by Gson: id, name and a view_order number, plus a selection
 * flag the screens toggle.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

/**
 * A live TV category. selected is screen state only and is not read from JSON.
 */
public class TCategoryChannels {

    @SerializedName("id")
    private int id;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("view_order")
    private int viewOrder;

    /**
     * Being transient, it is neither read nor written by Gson, so a parsed category starts
     * unselected.
     */
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
