/*
 * Serializable data holder for one entry: display text, content, icon paths, colour, package name,
 * unread count, group and app ids, reply key, picture path and a checked flag, all read and
 * written through plain getters and setters that do no validation. An entry can be built empty,
 * with only a view type, with twelve core fields, or as a field-by-field copy of another entry.
 */
package com.galveno.portal_chat.ui.main.dto;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so the whole object can go through Java serialization.
 */
public class MainItem implements Serializable {
    /**
     * Set by a constructor or the setter; any int is accepted.
     */
    private int viewType;
    private String displayTitle;
    private String content;
    /**
     * Kept as text rather than a parsed time, so whatever format the caller supplies is stored
     * unchanged.
     */
    private String notiAt;
    private String simpleIconPath;
    private boolean isLargeIcon;
    private int backGroundColor;
    private String packageName;
    /**
     * No lower bound is enforced; a negative count is stored as given.
     */
    private int unReadCnt;
    private boolean isGroupChat;
    /**
     * Only the copy constructor and setChecked change this; it otherwise starts as false.
     */
    private boolean isChecked;
    private String appIconSimplePath;
    private int groupId;
    private int appId;
    private String queryTitle;
    private String replyKey;
    private int notiId;
    private String picturePath;

    public MainItem() {

    }

    /**
     * Copies all eighteen fields one by one; strings are immutable, so sharing their references is
     * harmless, and later setter calls on either object do not affect the other. A null argument
     * throws NullPointerException.
     */
    public MainItem(MainItem copy) {
        this.viewType = copy.viewType;
        this.displayTitle = copy.displayTitle;
        this.content = copy.content;
        this.notiAt = copy.notiAt;
        this.simpleIconPath = copy.simpleIconPath;
        this.isLargeIcon = copy.isLargeIcon;
        this.backGroundColor = copy.backGroundColor;
        this.packageName = copy.packageName;
        this.unReadCnt = copy.unReadCnt;
        this.queryTitle = copy.queryTitle;
        this.isGroupChat = copy.isGroupChat;
        this.isChecked = copy.isChecked;
        this.appIconSimplePath = copy.appIconSimplePath;
        this.groupId = copy.groupId;
        this.appId = copy.appId;
        this.replyKey = copy.replyKey;
        this.notiId = copy.notiId;
        this.picturePath = copy.picturePath;
    }

    /**
     * Sets twelve fields; isChecked, appId, queryTitle, replyKey, notiId and picturePath keep
     * their defaults of false, 0 or null, so callers who need them must use the setters
     * afterwards.
     */
    public MainItem(int viewType, String displayTitle, String content, String notiAt, String simpleIconPath, boolean isLargeIcon, int backGroundColor, String packageName, int unReadCnt, boolean isGroupChat, String appIconSimplePath, int groupId) {
        this.viewType = viewType;
        this.displayTitle = displayTitle;
        this.content = content;
        this.notiAt = notiAt;
        this.simpleIconPath = simpleIconPath;
        this.isLargeIcon = isLargeIcon;
        this.backGroundColor = backGroundColor;
        this.packageName = packageName;
        this.unReadCnt = unReadCnt;
        this.isGroupChat = isGroupChat;
        this.appIconSimplePath = appIconSimplePath;
        this.groupId = groupId;
    }

    /**
     * Leaves every other field at its default: null strings, zero numbers and false flags.
     */
    public MainItem(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Setters overwrite their field with no validation or notification, so anything showing this
     * item must be refreshed by the caller.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getViewType() {
        return viewType;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getContent() {
        return content;
    }

    public String getNotiAt() {
        return notiAt;
    }

    public String getSimpleIconPath() {
        return simpleIconPath;
    }

    public boolean isLargeIcon() {
        return isLargeIcon;
    }

    public int getBackGroundColor() {
        return backGroundColor;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNotiAt(String notiAt) {
        this.notiAt = notiAt;
    }

    public void setSimpleIconPath(String simpleIconPath) {
        this.simpleIconPath = simpleIconPath;
    }

    public void setLargeIcon(boolean largeIcon) {
        isLargeIcon = largeIcon;
    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUnReadCnt(int unReadCnt) {
        this.unReadCnt = unReadCnt;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public boolean isGroupChat() {
        return isGroupChat;
    }

    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }

    public String getQueryTitle() {
        return queryTitle;
    }

    public void setQueryTitle(String queryTitle) {
        this.queryTitle = queryTitle;
    }

    public String getReplyKey() {
        return replyKey;
    }

    public void setReplyKey(String replyKey) {
        this.replyKey = replyKey;
    }

    public String getAppIconSimplePath() {
        return appIconSimplePath;
    }

    public void setAppIconSimplePath(String appIconSimplePath) {
        this.appIconSimplePath = appIconSimplePath;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getNotiId() {
        return notiId;
    }

    public void setNotiId(int notiId) {
        this.notiId = notiId;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    /**
     * Renders every field and wraps string fields in single quotes even when they are null, so new
     * MainItem(3).toString() begins MainItem{viewType=3, displayTitle='null', content='null' and
     * ends notiId=0, picturePath='null'}.
     */
    @Override
    public String toString() {
        return "MainItem{" +
                "viewType=" + viewType +
                ", displayTitle='" + displayTitle + '\'' +
                ", content='" + content + '\'' +
                ", notiAt='" + notiAt + '\'' +
                ", simpleIconPath='" + simpleIconPath + '\'' +
                ", isLargeIcon=" + isLargeIcon +
                ", backGroundColor=" + backGroundColor +
                ", packageName='" + packageName + '\'' +
                ", unReadCnt=" + unReadCnt +
                ", queryTitle='" + queryTitle + '\'' +
                ", isGroupChat=" + isGroupChat +
                ", isChecked=" + isChecked +
                ", appIconSimplePath='" + appIconSimplePath + '\'' +
                ", groupId=" + groupId +
                ", appId=" + appId +
                ", replyKey='" + replyKey + '\'' +
                ", notiId=" + notiId +
                ", picturePath='" + picturePath + '\'' +
                '}';
    }
}
