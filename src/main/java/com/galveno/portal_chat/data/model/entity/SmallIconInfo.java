/*
 * Room entity for SMALL_ICON_TABLE that links an app id to a stored small-icon path and an image
 * key.
 */
package com.galveno.portal_chat.data.model.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.galveno.portal_chat.data.source.local.table.SmallIconTable;

import java.io.Serializable;

/**
 * The unique index is on the image key alone, so a second row with the same non-null image key
 * cannot be inserted, whatever its app id.
 */
@Entity(tableName = "SMALL_ICON_TABLE"
        ,indices = {@Index(value = "small_image_key",unique = true)}
)
public class SmallIconInfo extends SmallIconTable implements Serializable {

    @ColumnInfo(name = "small_icon_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;

    // Plain int with no foreign key; nothing in this entity ties it to APP_TABLE.
    @ColumnInfo(name = "small_app_id")
    public int appId;

    @ColumnInfo(name = "small_simple_path")
    public String simplePath;

    @ColumnInfo(name = "small_image_key")
    public String imageKey;

    // The id stays 0 here and is generated by Room on insert.
    public SmallIconInfo(int appId, String simplePath, String imageKey) {
        this.appId = appId;
        this.simplePath = simplePath;
        this.imageKey = imageKey;
    }

    @Override public String toString() {
        return "SmallIconInfo{" +
                "id=" + id +
                ", appId=" + appId +
                ", simplePath='" + simplePath + '\'' +
                ", imageKey='" + imageKey + '\'' +
                '}';
    }
}
