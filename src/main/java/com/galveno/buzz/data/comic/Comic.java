/*
 * Flat comic record extending BuzzData, with image and detail urls, author, genre, grade, name,
 * description, a thumbnail Bitmap, new and up flags, a day, a source and a main type. ComicDao
 * writes these through ComicTable and reads stored ones back by day and main type.
 */
package com.galveno.buzz.data.comic;

import android.graphics.Bitmap;

import com.galveno.buzz.data.buzz_data.BuzzData;

public class Comic extends BuzzData {

    public String imgUrl;
    public String detailUrl;
    public String author;
    public String genre;
    public String gradeNum;
    public String name;
    public String description;
    public Bitmap thumNailImage;

    public boolean isNew;
    public boolean isUp;

    public String day;

    public String from;

    public int mainType;

    /**
     * The inherited data and dataType stay null and 0.
     */
    public Comic(){
        super();
    }

    @Override
    public String toString() {
        return "Comic{" +
                "imgUrl='" + imgUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", author='" + author + '\'' +
                ", genre='" + genre + '\'' +
                ", gradeNum='" + gradeNum + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", thumNailImage=" + thumNailImage +
                ", isNew=" + isNew +
                ", isUp=" + isUp +
                ", day='" + day + '\'' +
                ", from='" + from + '\'' +
                ", mainType=" + mainType +
                '}';
    }
}
