/*
 * Keeps one Room database for the process, holding the favorite and user tables, and hands out
 * their DAOs from it.
 */
package com.alnevel.media.helper.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.TUser;

import app.core.App;

/**
 * The app's Room database, "media.db", built once on first use from App.context. Main thread
 * queries are allowed because the screens call the DAOs directly.
 */
@Database(entities = {TFavorite.class, TUser.class}, version = 1, exportSchema = false)
public abstract class DatabaseHelper extends RoomDatabase {

    private static DatabaseHelper instance;

    // The method is synchronized so concurrent first calls build only one instance; App.context
    // must already be set, which MainApplication_.onCreate does.
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(App.context, DatabaseHelper.class, "media.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract FavoriteDao favoriteDao();

    public abstract UserDao userDao();
}
