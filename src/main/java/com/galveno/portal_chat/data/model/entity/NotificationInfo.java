/*
 * Room entity for NOTIFICATION_TABLE that stores one posted notification with its text, icon and
 * picture paths, chat grouping fields and read state. It derives two MD5 keys, one per message and
 * one per chat, and converts itself into the lockscreen NotiInfo, expanding stored short paths
 * into file paths and passing the chat key only when the PendingIntentManager holds reply info for
 * it.
 */
package com.galveno.portal_chat.data.model.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galveno.portal_chat.data.source.local.table.NotificationTable;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.lockscreen.util.NotiUtil;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.DateUtil;

import java.io.Serializable;

/**
 * Uniqueness is on content plus noti_at, so the same text at the same time cannot form two rows,
 * even from different packages.
 */
@Entity(tableName = "NOTIFICATION_TABLE",
        indices = {@Index(value = {"content","noti_at"},unique = true)
        })
public class NotificationInfo extends NotificationTable implements Serializable,Cloneable {

    @ColumnInfo(name = "noti_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;

    @ColumnInfo(name = "app_id")
    @Nullable
    public int appId;

    // @Ignore keeps title, subTitle and uniqueKey out of the table despite their @ColumnInfo, so
    // they are empty when a row is read back.
    @ColumnInfo(name = "title")
    @Ignore
    public String title;

    @ColumnInfo(name = "sub_title")
    @Ignore
    public String subTitle;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "sender")
    public String sender;

    @ColumnInfo(name = "small_icon_path")
    public String smallIconPath;

    @ColumnInfo(name = "icon_path")
    public String simpleIconPath;

    @ColumnInfo(name = "is_large_icon")
    public boolean isLargeIcon;

    @ColumnInfo(name = "background_color")
    public int backGroundColor;

    @ColumnInfo(name = "picture_path")
    public String picturePath;

    @ColumnInfo(name = "noti_at")
    public String notiAt;

    @ColumnInfo(name = "noti_create_at")
    public String createAt;

    @ColumnInfo(name = "is_read")
    public boolean isRead;

    @ColumnInfo(name = "is_sender")
    public boolean isSender;

    @ColumnInfo(name = "app_package_name")
    public String packageName;

    @ColumnInfo(name = "query_title")
    public String queryTitle;

    @ColumnInfo(name = "display_title")
    public String displayTitle;

    @ColumnInfo(name = "is_group_chat")
    public boolean isGroupChat;

    @ColumnInfo(name = "unread_cnt")
    public int unReadCnt;

    @ColumnInfo(name = "noti_group_Id")
    public int groupId;

    @ColumnInfo(name = "sbn_key")
    public String sbnKey;

    @ColumnInfo(name = "sub_app_name")
    public String appSubName;

    @ColumnInfo(name = "sub_text")
    public String subText;

    @ColumnInfo(name = "uniqueKey")
    @Ignore
    public String uniqueKey;

    public String getKey() {
        // Returns null if any part is null or empty, so callers must handle a missing key.
        if (TextUtils.isEmpty(packageName) ||
                TextUtils.isEmpty(notiAt) ||
                TextUtils.isEmpty(content)) {
            return null;
        }
        // Example: package "p", time "t" and content "c" are joined as "ptc" with no separator
        // before hashing, so different splits of the same characters give the same key.
        return CommonUtils.md5(packageName + notiAt + content);
    }

    public String getChatKey() {
        // Uses only package and query title, not content or time, so every message in one chat
        // shares this key.
        if (TextUtils.isEmpty(packageName) ||
                TextUtils.isEmpty(queryTitle)){
            return null;
        }
        // The boolean is concatenated as "true" or "false", so a group and a non-group chat with
        // the same title get different keys.
        return CommonUtils.md5(packageName+isGroupChat+queryTitle);
    }

    @Override public String toString() {
        return "NotificationInfo{" +
                "id=" + id +
                ", appId=" + appId +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", content='" + content + '\'' +
                ", sender='" + sender + '\'' +
                ", smallIconPath='" + smallIconPath + '\'' +
                ", simpleIconPath='" + simpleIconPath + '\'' +
                ", isLargeIcon=" + isLargeIcon +
                ", backGroundColor=" + backGroundColor +
                ", picturePath='" + picturePath + '\'' +
                ", notiAt='" + notiAt + '\'' +
                ", createAt='" + createAt + '\'' +
                ", isRead=" + isRead +
                ", isSender=" + isSender +
                ", packageName='" + packageName + '\'' +
                ", queryTitle='" + queryTitle + '\'' +
                ", displayTitle='" + displayTitle + '\'' +
                ", isGroupChat=" + isGroupChat +
                ", unReadCnt=" + unReadCnt +
                ", groupId=" + groupId +
                ", sbnKey='" + sbnKey + '\'' +
                ", appSubName='" + appSubName + '\'' +
                ", uniqueKey='" + uniqueKey + '\'' +
                '}';
    }

    public NotiInfo toNotiInfo(PendingIntentManager manager, Context context){
        // Stored short paths are expanded through CommonUtils.getFilePath with the given context;
        // title, subTitle and uniqueKey are not passed on.
        NotiInfo notiInfo = new NotiInfo(
                this.id,
                this.packageName,
                this.appSubName,
                this.displayTitle,
                this.content,
                this.notiAt,
                CommonUtils.getFilePath(context, this.simpleIconPath),
                this.backGroundColor,
                getReplyKey(this.getChatKey(),manager),
                this.subText,
                CommonUtils.getFilePath(context,this.smallIconPath),
                CommonUtils.getFilePath(context,this.picturePath),
                this.sbnKey
        );
        return notiInfo;
    }

    private String getReplyKey(String chatKey,PendingIntentManager manager) {
        // Yields an empty string rather than null when the manager has no reply info for the key.
        if (!manager.isReplyInfo(chatKey)) return "";
        return chatKey;
    }

    private String getAgo(String notiAt, Context context) {
        // Relative time text for a stored notiAt string, from DateUtil's parsed time and
        // NotiUtil's difference formatting.
        return NotiUtil.getDiffTime(DateUtil.getNotiTime(notiAt, context.getResources()), context);
    }

    // Shallow copy via Object.clone, so the copy shares the same String references; Cloneable on
    // the class lets this call succeed.
    @Override public NotificationInfo clone() throws CloneNotSupportedException {
        return (NotificationInfo) super.clone();
    }
}
