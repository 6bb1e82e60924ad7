/*
 * Room entity for ICON_TABLE, storing a short path to a saved icon file together with a file-name
 * key and an image key.
 */
package com.galveno.portal_chat.data.model.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.galveno.portal_chat.data.source.local.table.IconTable;

import java.io.Serializable;

/**
 * Only file_name_key is unique, so two rows may share an image key or path but not a non-null
 * file-name key.
 */
@Entity(tableName = "ICON_TABLE"
        ,indices = {@Index(value = "file_name_key",unique = true)}
)
public class IconInfo extends IconTable implements Serializable {

    @ColumnInfo(name = "icon_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;

    @ColumnInfo(name = "simple_path")
    public String simplePath;

    @ColumnInfo(name = "file_name_key")
    public String fileNameKey;

    @ColumnInfo(name = "image_key")
    public String imageKey;

    // The id is not set here and stays 0, so Room generates it on insert.
    public IconInfo(String simplePath, String fileNameKey, String imageKey) {
        this.simplePath = simplePath;
        this.fileNameKey = fileNameKey;
        this.imageKey = imageKey;
    }

    @Override public String toString() {
        return "IconInfo{" +
                "id=" + id +
                ", simplePath='" + simplePath + '\'' +
                ", fileNameKey='" + fileNameKey + '\'' +
                ", imageKey='" + imageKey + '\'' +
                '}';
    }
}
