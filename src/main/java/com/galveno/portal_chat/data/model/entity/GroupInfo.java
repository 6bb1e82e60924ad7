/*
 * Room entity for GROUP_TABLE, one row per combination of app id, query title and group-chat flag,
 * with the id of the latest notification and an unread count.
 */
package com.galveno.portal_chat.data.model.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galveno.portal_chat.data.source.local.table.GroupTable;

import java.io.Serializable;

/**
 * The unique three-column index means the same title under a different flag value or app id forms
 * a separate row.
 */
@Entity(tableName = "GROUP_TABLE",
        indices = {@Index(value = {"group_app_id","group_query_title", "is_group_chat_"},unique = true)
        })
public class GroupInfo extends GroupTable implements Serializable {

    @ColumnInfo(name = "group_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;

    // Being a primitive int, this column cannot hold null in Java and defaults to 0.
    @ColumnInfo(name = "group_app_id")
    @Nullable
    public int appId;

    @ColumnInfo(name = "group_query_title")
    public String queryTitle;

    @ColumnInfo(name = "is_group_chat_")
    public boolean isGroupChat;

    @ColumnInfo(name = "last_noti_id")
    public int lastNotiId;

    @ColumnInfo(name = "un_read_cnt")
    public int unReadCnt;

    @Override public String toString() {
        return "GroupInfo{" +
                "id=" + id +
                ", appId=" + appId +
                ", queryTitle='" + queryTitle + '\'' +
                ", isGroupChat=" + isGroupChat +
                ", lastNotiId=" + lastNotiId +
                ", unReadCnt=" + unReadCnt +
                '}';
    }
}
