/*
 * A mutable record for one video or playlist entry that can travel between Android components
 * either as a Parcel or through Java serialization. The fields are public and can also be set
 * through the setters. The parcel constructor reads values in exactly the order writeToParcel
 * writes them: title, description, id, thumbnail URL, item count, view type, total playtime,
 * playlist id and next page token. currentPageToken and isSelected are not part of the parcel, so
 * after a parcel round trip they come back as null and false.
 */
package com.galveno.buzz.data.youtube;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PlayInfo implements Parcelable, Serializable {

    public String title;
    public String description;
    public String id;
    public String thumnailUrl;
    public String totalPlaytime; // 동영상 전체 재생시간
    public String playListId;
    public String currentPageToken;
    public String nextPageToken;

    public int playItemCount;
    public int itemViewType;
    /**
     * Kept only in memory and in Java serialization; the parcel methods neither write nor read it.
     */
    public boolean isSelected = false;

    /**
     * Android uses this factory to rebuild instances from a Parcel; newArray only allocates and
     * leaves every slot null.
     */
    public static final Creator<PlayInfo> CREATOR = new Creator<PlayInfo>() {
        public PlayInfo createFromParcel(Parcel in) {
            return new PlayInfo(in);
        }

        public PlayInfo[] newArray(int size) {
            return new PlayInfo[size];
        }
    };

    public PlayInfo(){}

    /**
     * Each read must sit at the same position as the matching write in writeToParcel, because
     * Parcel values have no keys. A new field has to be added at the same place in both methods,
     * or every later field will be read shifted.
     */
    public PlayInfo(Parcel in){
        title =in.readString();
        description =in.readString();
        id =in.readString();
        thumnailUrl =in.readString();
        playItemCount = in.readInt();
        itemViewType = in.readInt();
        totalPlaytime = in.readString();
        playListId = in.readString();
        nextPageToken = in.readString();
    }

    /**
     * Prints only title and id, so two entries with the same id look the same in logs.
     */
    @Override
    public String toString() {
        return "PlayInfo{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(id);
        dest.writeString(thumnailUrl);
        dest.writeInt(playItemCount);
        dest.writeInt(itemViewType);
        dest.writeString(totalPlaytime);
        dest.writeString(playListId);
        dest.writeString(nextPageToken);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumnailUrl(String thumnailUrl) {
        this.thumnailUrl = thumnailUrl;
    }

    public void setTotalPlaytime(String totalPlaytime) {
        this.totalPlaytime = totalPlaytime;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public void setPlayItemCount(int playItemCount) {
        this.playItemCount = playItemCount;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
