/*
 * Holds one live channel: ids, icon, name, stream URL and view_order from JSON, or five of them
 * set by the constructor, plus a selection flag.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

/**
 * A live TV channel. selected is screen state
 * only and is not read from JSON.
 */
public class TChannel {

    @SerializedName("id")
    private int id;

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("stream_icon")
    private String streamIcon;

    @SerializedName("stream_display_name")
    private String streamDisplayName;

    @SerializedName("stream_url")
    private String streamUrl;

    /**
     * Only JSON sets this; the constructor leaves it 0.
     */
    @SerializedName("view_order")
    private int viewOrder;

    /**
     * Being transient, it is neither read nor written by Gson, so every channel starts unselected.
     */
    private transient boolean selected;

    /**
     * The two ints are categoryId first and id third, e.g. new TChannel(5, icon, 103, name, url)
     * gives category 5 and id 103; swapping them still compiles.
     */
    public TChannel(int categoryId, String streamIcon, int id, String streamDisplayName, String streamUrl) {
        this.categoryId = categoryId;
        this.streamIcon = streamIcon;
        this.id = id;
        this.streamDisplayName = streamDisplayName;
        this.streamUrl = streamUrl;
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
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
