/*
 * Declares the Room operations on SMALL_ICON_TABLE: a replacing insert that returns the row id, an
 * update by primary key that returns the rows changed, and a lookup by image key that returns null
 * when absent.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galveno.portal_chat.data.model.entity.SmallIconInfo;

@Dao
public interface SmallIconsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertIconInfo(SmallIconInfo icon);


    @Update
    int updateIcon(SmallIconInfo icon);


    @Query("SELECT * FROM SMALL_ICON_TABLE WHERE small_image_key = :imageKey")
    SmallIconInfo isExistsImageKey(String imageKey);

}
