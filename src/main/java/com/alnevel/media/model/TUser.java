package com.alnevel.media.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the "user" table. The app only lists and deletes these rows.
 */
@Entity(tableName = "user")
public class TUser {

    @PrimaryKey(autoGenerate = true)
    public int id;
}
