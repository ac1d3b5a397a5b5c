/*
 * Gson fills the three fields from the annotated JSON keys; with no setters the object is
 * read-only after parsing, and a missing episode_num reads as 0.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

/**
 * One episode of a season, with its own stream URL.
 */
public class EpisodesItem {

    @SerializedName("episode_num")
    private int episodeNum;

    @SerializedName("episode_name")
    private String episodeName;

    @SerializedName("stream_url")
    private String streamUrl;

    public int getEpisodeNum() {
        return episodeNum;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
