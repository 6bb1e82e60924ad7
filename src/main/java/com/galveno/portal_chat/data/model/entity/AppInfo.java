/*
 * Room entity for APP_TABLE, one row per app package, holding display flags, an icon path,
 * timestamps kept as strings and three counters. All fields are public for Room, and some of them
 * are also wrapped by getters and setters.
 */
package com.galveno.portal_chat.data.model.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galveno.portal_chat.data.source.local.table.AppTable;

import java.io.Serializable;

/**
 * The unique index on package_name allows one row per package name; rows with a null package name
 * are not limited by it, as SQLite treats nulls as distinct in unique indexes.
 */
@Entity(tableName = "APP_TABLE"
        ,indices = {@Index(value = "package_name",unique = true)}
        )
public class AppInfo extends AppTable implements Serializable{

    // autoGenerate makes Room assign the id on insert when it is 0, the int default, so new
    // objects need no id set.
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int appId;

    @ColumnInfo(name = "app_name")
    @Nullable
    public String appName;

    @ColumnInfo(name = "is_show")
    public boolean isShow;

    @ColumnInfo(name = "is_save")
    public boolean isSave;

    @ColumnInfo(name = "is_delete")
    public boolean isDelete;

    @ColumnInfo(name = "package_name")
    @Nullable
    public String packageName;

    @ColumnInfo(name = "app_icon_path")
    public String appIconPath;

    @ColumnInfo(name = "last_noti_at")
    public String lastNotiAt;

    @ColumnInfo(name = "create_at")
    public String createAt;

    // These three counters have no getters or setters and are read or written through the public
    // fields directly.
    @ColumnInfo(name = "all_cnt")
    public int all_cnt;

    @ColumnInfo(name = "is_block_cnt")
    public int is_block_cnt;

    @ColumnInfo(name = "is_save_cnt")
    public int is_save_cnt;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppIconPath() {
        return appIconPath;
    }

    public void setAppIconPath(String appIconPath) {
        this.appIconPath = appIconPath;
    }


    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    // The counters and lastNotiAt are left out of this string.
    @Override public String toString() {
        return "AppInfo{" +
                "appId=" + appId +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appIconPath='" + appIconPath + '\'' +
                ", isShow=" + isShow +
                ", isSave=" + isSave +
                ", isDelete=" + isDelete +
                ", createAt='" + createAt + '\'' +
                '}';
    }
}
