/*
 * Lists every row of the user table or empties it; both calls run synchronously on the calling
 * thread.
 */
package com.alnevel.media.helper.database;

import androidx.room.Dao;
import androidx.room.Query;

import com.alnevel.media.model.TUser;

import java.util.List;

/**
 * Access to the "user" table.
 */
@Dao
public interface UserDao {

    @Query("SELECT * FROM user")
    List<TUser> getAllUser();

    @Query("DELETE FROM user")
    void DeleteAllUser();
}
