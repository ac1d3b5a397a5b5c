/*
 * Stores and looks up favorites keyed by a type code and an item id; every method runs
 * synchronously on the calling thread.
 */
package com.alnevel.media.helper.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.alnevel.media.model.TFavorite;

import java.util.List;

/**
 * Access to the "favorite" table. type is 1 for channels, 2 for movies and 3 for series.
 */
@Dao
public interface FavoriteDao {

    @Insert
    void insert(TFavorite favorite);

    /**
     * Room matches on the primary key id, so the row removed is the one with the same id.
     */
    @Delete
    void delete(TFavorite favorite);

    /** Returns null when no favorite of that type has that item id. */
    @Query("SELECT * FROM favorite WHERE iType = :type AND iItemId = :itemId LIMIT 1")
    TFavorite getFavoriteByTypeAndItemId(int type, int itemId);

    @Query("SELECT * FROM favorite WHERE iType = :type")
    List<TFavorite> getAllFavoriteByType(int type);

    /**
     * Removes every row with that pair, duplicates included, without needing the row's id.
     */
    @Query("DELETE FROM favorite WHERE iType = :type AND iItemId = :itemId")
    void DeleteFavoriteByTypeAndItemId(int type, int itemId);

    @Query("DELETE FROM favorite")
    void DeleteAllFavorite();
}
