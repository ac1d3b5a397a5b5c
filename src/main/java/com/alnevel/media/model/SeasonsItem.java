/*
 * Gson reads the season number and its episode list from JSON; the list is null when the episodes
 * key is absent.
 */
package com.alnevel.media.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One season of a series with its episodes. selected is screen state only and is not read from
 * JSON.
 */
public class SeasonsItem {

    @SerializedName("season_num")
    private int seasonNum;

    @SerializedName("episodes")
    private List<EpisodesItem> episodes;

    /**
     * Being transient, it is never read or written by Gson, so every parsed season starts
     * unselected.
     */
    private transient boolean selected;

    public int getSeasonNum() {
        return seasonNum;
    }

    public List<EpisodesItem> getEpisodes() {
        return episodes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
