/*
 * Gson fills all six fields from a server reply, or the six-argument constructor sets them
 * directly; nothing changes them afterwards.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

/**
 * One search hit: a movie or series from the server, or a channel from the local channel list.
 */
public class TSearchResult {

    @SerializedName("stream_icon")
    private String streamIcon;

    @SerializedName("stream_display_name")
    private String streamDisplayName;

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("id")
    private int id;

    @SerializedName("stream_url")
    private String streamUrl;

    /**
     * Tells a channel hit from a movie or series; a reply without is_channel parses as false.
     */
    @SerializedName("is_channel")
    private boolean isChannel;

    /**
     * Takes every field, in the order icon, name, category id, id, url, flag.
     */
    public TSearchResult(String streamIcon, String streamDisplayName, int categoryId, int id, String streamUrl, boolean isChannel) {
        this.streamIcon = streamIcon;
        this.streamDisplayName = streamDisplayName;
        this.categoryId = categoryId;
        this.id = id;
        this.streamUrl = streamUrl;
        this.isChannel = isChannel;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
