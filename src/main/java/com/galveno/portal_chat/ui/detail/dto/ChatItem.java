/*
 * Mutable row model for the chat detail list. Each instance holds one notification's display data
 * (icon, picture, sender, message, times and source package) plus UI state: a checked flag and a
 * picture height. The presenter keys selections by notiId, reads msg when copying and picturePath
 * when removing files, and uses notiAt together with notiId as the anchor when paging.
 */
package com.galveno.portal_chat.ui.detail.dto;

public class ChatItem {

    /**
     * Identity used as the selection key. Rows built with the two-argument constructor keep 0 here
     * unless it is set later.
     */
    private int notiId;
    private String imgPath;
    private boolean isLargeIcon;
    private int imgBgColor;

    private String picturePath;
    private String keyToGoAnotherApp;
    private String replyKey;

    /**
     * Selects the row layout. When new items are added, the presenter compares the first mapped
     * row's value against 3.
     */
    private int viewType;

    private String sender;
    private String msg;
    private String msgAt;
    private String pkgName;

    /**
     * No constructor sets this, so it stays null until setNotiAt is called. readMore passes it as
     * the paging anchor time.
     */
    private String notiAt;

    /**
     * False when an item is built, since no constructor takes it. The presenter clears it through
     * the adapter's setCheckedAll.
     */
    private boolean isChecked;
    private int pictureHeight;

    public ChatItem() {
    }

    /**
     * Builds a row that carries only a view type and a time. Every other field keeps its default
     * of null, 0 or false.
     */
    public ChatItem(int viewType, String msgAt) {
        this.viewType = viewType;
        this.msgAt = msgAt;
    }

    /**
     * The dataToGoAnotherApp argument is stored as keyToGoAnotherApp. notiAt, isChecked and
     * pictureHeight are left at their defaults here.
     */
    public ChatItem(int notiId, String imgPath, boolean isLargeIcon, int imgBgColor,
                    String picturePath, String dataToGoAnotherApp, String replyKey, int viewType,
                    String sender, String msg, String msgAt, String pkgName) {
        this.notiId = notiId;
        this.imgPath = imgPath;
        this.isLargeIcon = isLargeIcon;
        this.imgBgColor = imgBgColor;

        this.picturePath = picturePath;
        this.keyToGoAnotherApp = dataToGoAnotherApp;
        this.replyKey = replyKey;

        this.viewType = viewType;

        this.sender = sender;
        this.msg = msg;
        this.msgAt = msgAt;
        this.pkgName = pkgName;
    }

    public int getNotiId() {
        return notiId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isLargeIcon() {
        return isLargeIcon;
    }

    public int getImgBgColor() {
        return imgBgColor;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getReplyKey() {
        return replyKey;
    }

    public int getViewType() {
        return viewType;
    }

    public String getSender() {
        return sender;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgAt() {
        return msgAt;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setNotiId(int notiId) {
        this.notiId = notiId;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setLargeIcon(boolean largeIcon) {
        isLargeIcon = largeIcon;
    }

    public void setImgBgColor(int imgBgColor) {
        this.imgBgColor = imgBgColor;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getKeyToGoAnotherApp() {
        return keyToGoAnotherApp;
    }

    public void setKeyToGoAnotherApp(String keyToGoAnotherApp) {
        this.keyToGoAnotherApp = keyToGoAnotherApp;
    }

    public void setReplyKey(String replyKey) {
        this.replyKey = replyKey;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgAt(String msgAt) {
        this.msgAt = msgAt;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getNotiAt() {
        return notiAt;
    }

    public void setNotiAt(String notiAt) {
        this.notiAt = notiAt;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    @Override
    public String toString() {
        // Lists every field, message text included, so any log that prints a row also shows its
        // message.
        return "ChatItem{" +
                "notiId=" + notiId +
                ", imgPath='" + imgPath + '\'' +
                ", isLargeIcon=" + isLargeIcon +
                ", imgBgColor=" + imgBgColor +
                ", picturePath='" + picturePath + '\'' +
                ", keyToGoAnotherApp='" + keyToGoAnotherApp + '\'' +
                ", replyKey='" + replyKey + '\'' +
                ", viewType=" + viewType +
                ", sender='" + sender + '\'' +
                ", msg='" + msg + '\'' +
                ", msgAt='" + msgAt + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", notiAt='" + notiAt + '\'' +
                ", isChecked=" + isChecked +
                ", pictureHeight=" + pictureHeight +
                '}';
    }
}
