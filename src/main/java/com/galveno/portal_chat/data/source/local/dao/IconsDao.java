/*
 * Room interface over ICON_TABLE: icons are written, looked up by file name key or image key,
 * listed, and deleted by simple_path.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galveno.portal_chat.data.model.entity.IconInfo;

import java.util.List;

/**
 * Saved notification icons. Inserts replace a row with the same file name key; the single-row
 * reads return null when no row matches.
 */
@Dao
public interface IconsDao {

    /**
     * REPLACE deletes the conflicting row and returns the new row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertIconInfo(IconInfo icon);

    @Update
    int updateIcon(IconInfo info);

    @Query("DELETE FROM ICON_TABLE WHERE simple_path = :simplePath")
    void deleteIcon(String simplePath);

    /**
     * Returns the row itself; callers test it against null.
     */
    @Query("SELECT * FROM ICON_TABLE WHERE file_name_key = :fileNameKey")
    IconInfo isExistsFileNameKey(String fileNameKey);

    @Query("SELECT * FROM ICON_TABLE WHERE image_key = :imageKey")
    IconInfo isExistsImageKey(String imageKey);

    @Query("SELECT * FROM ICON_TABLE")
    List<IconInfo> loadAll();

    /**
     * Deletes every row whose simple_path is one of the given paths.
     */
    @Query("DELETE FROM ICON_TABLE WHERE simple_path IN (:simplePaths)")
    void deleteIcons(List<String> simplePaths);
}
