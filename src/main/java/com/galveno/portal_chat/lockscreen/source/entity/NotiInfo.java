/*
 * Serializable holder for one notification's display data: ids, app and text fields, icon and
 * picture strings, colour and reply key, all fixed at construction. The only mutable state is the
 * expand flag, which callers toggle while showing the entry. getAgo turns the stored timestamp
 * string into relative text by parsing it with DateUtil and passing the millis to
 * NotiUtil.getDiffTime.
 */
package com.galveno.portal_chat.lockscreen.source.entity;

import android.content.Context;

import com.galveno.portal_chat.lockscreen.util.NotiUtil;
import com.galveno.portal_chat.util.DateUtil;

import java.io.Serializable;

public class NotiInfo implements Serializable{
    private final int notId;
    private final String packageName;
    private final String appName;
    private final String title;
    private final String content;
    private final String notiAt;
    private final String largeIcon;
    private final int backGroundColor;
    private final String replyKey;
    private final String subTitle;
    private final String smallIcon;
    private final String picture;
    private final String key;

    /**
     * Not final and not transient, so it changes after construction and is also written when the
     * object is serialized.
     */
    private boolean isExpand;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Takes thirteen values by position, eleven of them Strings, so a caller that swaps two String
     * arguments still compiles; keep call sites in the listed order.
     */
    public NotiInfo(int notId, String packageName, String appName, String title, String content, String notiAt, String largeIcon, int backGroundColor, String replyKey, String subTitle, String smallIcon, String picture, String key) {
        this.notId = notId;
        this.packageName = packageName;
        this.appName = appName;
        this.title = title;
        this.content = content;
        this.notiAt = notiAt;
        this.largeIcon = largeIcon;
        this.backGroundColor = backGroundColor;
        this.replyKey = replyKey;
        this.subTitle = subTitle;
        this.smallIcon = smallIcon;
        this.picture = picture;
        this.key = key;
    }

    public int getNotId() {
        return notId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNotiAt() {
        return notiAt;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public int getBackGroundColor() {
        return backGroundColor;
    }

    public String getReplyKey() {
        return replyKey;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getPicture() {
        return picture;
    }

    public String getKey() {
        return key;
    }

    /**
     * Computed against the current clock on every call and never cached, so the same object yields
     * later text as time passes.
     */
    public String getAgo(Context context){
        return NotiUtil.getDiffTime(DateUtil.getNotiTime(notiAt, context.getResources()), context);
    }

    /**
     * Lists every constructor field but leaves out the expand flag.
     */
    @Override
    public String toString() {
        return "NotiInfo{" +
                "notId=" + notId +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", notiAt='" + notiAt + '\'' +
                ", largeIcon='" + largeIcon + '\'' +
                ", backGroundColor=" + backGroundColor +
                ", replyKey='" + replyKey + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", smallIcon='" + smallIcon + '\'' +
                ", picture='" + picture + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
