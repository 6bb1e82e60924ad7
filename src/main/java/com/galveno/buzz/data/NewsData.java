/*
 * Holds one news item. The link and publication date are fixed at construction, and the display
 * fields are filled in later through setters. toString prints the view type, title, source, link
 * and date, but not the image or the time text.
 */
package com.galveno.buzz.data;

/**
 * One news item of the RSS feed: its link and date, and what the row shows (viewType 5 a small
 * image, 6 a big one).
 */
public class NewsData {

    private final String link;

    private final String pubDate;

    /**
     * Stays 0 until setViewType is called, which matches neither of the two row kinds.
     */
    private int viewType;

    private String imageUrl;

    private String title;

    private String source;

    /**
     * A ready-made text kept apart from pubDate; nothing in this class derives one from the other.
     */
    private String timeAgo;

    public NewsData(String link, String pubDate) {
        this.link = link;
        this.pubDate = pubDate;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    @Override
    public String toString() {
        return "NewsData{" + "viewType=" + viewType + ", title='" + title + '\'' + ", source='" + source + '\''
                + ", link='" + link + '\'' + ", pubDate='" + pubDate + '\'' + '}';
    }
}
