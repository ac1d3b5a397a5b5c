/*
 * Maps one favorite row for Room; code builds new ones with the five-argument constructor, while
 * Room builds rows read back through the empty one and then sets the public fields.
 */
package com.alnevel.media.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A favorite stored in the "favorite" table. iType is 1 for a channel, 2 for a movie and 3 for a
 * series; iItemId is the id of that channel, movie or series. The columns are public fields, which
 * Room reads and writes directly.
 */
@Entity(tableName = "favorite")
public class TFavorite {

    /**
     * Left at 0 by both constructors, so Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int iItemId;
    public String sTitle;
    public String sImage;
    public String sUrl;
    public int iType;

    public TFavorite() {
    }

    @Ignore
    public TFavorite(int itemId, String title, String image, String url, int type) {
        this.iItemId = itemId;
        this.sTitle = title;
        this.sImage = image;
        this.sUrl = url;
        this.iType = type;
    }

    public int getiItemId() {
        return iItemId;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getsImage() {
        return sImage;
    }

    public String getsUrl() {
        return sUrl;
    }

    public int getiType() {
        return iType;
    }
}
