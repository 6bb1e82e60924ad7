/*
 * A serializable view model for one YouTube list item. It combines video, channel, playlist and
 * category ids with display text, paging tokens and two int selectors, headerType and dataType.
 * duration starts as "" and playItemCount as 0L, so those two are non-null unless a caller sets
 * them to null. toString prints every field, which makes it handy for logging a whole item.
 */
package com.galveno.buzz.data.youtube;

import java.io.Serializable;

public class YoutubeViewData implements Serializable {
    public String videoId;
    public String channelId;
    public String categoryId; // 카테고리 ID
    public String playlistId;
    public String thumnailUrl;
    public String title;
    public String description;
    public String date;
    public String currentPageToken; // 현재 토큰
    public String nextPageToken; // 다음 토큰
    /**
     * Starts as an empty string rather than null, so callers can use the string straight away.
     */
    public String duration = ""; // 재생시간
    public String channelTitle;
    /**
     * A boxed Long that starts at 0, so it reads as zero and not null until it is assigned.
     */
    public Long playItemCount = 0L;

    public int headerType;
    public int dataType;

    @Override
    public String toString() {
        return "YoutubeViewData{" +
                "videoId='" + videoId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", playlistId='" + playlistId + '\'' +
                ", thumnailUrl='" + thumnailUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", date='" + date + '\'' +
                ", currentPageToken='" + currentPageToken + '\'' +
                ", nextPageToken='" + nextPageToken + '\'' +
                ", duration='" + duration + '\'' +
                ", playItemCount=" + playItemCount +
                ", headerType=" + headerType +
                ", dataType=" + dataType +
                ", channelTitle='" + channelTitle + '\'' +
                '}';
    }
}
