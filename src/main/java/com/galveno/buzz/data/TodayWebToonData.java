/*
 * Maps one webtoon title record from JSON through Gson annotations: genre codes and color, title
 * text, author names, synopsis, counts, image urls, status flags and a nested per-weekday schedule
 * object. Every field carries @Expose, so a Gson instance set to exclude fields without that
 * annotation still reads and writes all of them. @SerializedName fixes each JSON key, which lets
 * several Java names differ from their keys, such as agegradenotice for ageGradeNotice. Both the
 * outer and the nested type are Serializable, so a whole record can go through Java serialization.
 */
package com.galveno.buzz.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class TodayWebToonData implements Serializable {

    @Expose
    @SerializedName("representGenreSeoCode")
    public String representGenreSeoCode;

    @Expose
    @SerializedName("representGenreCssCode")
    public String representGenreCssCode;

    @Expose
    @SerializedName("titleForSeo")
    public String titleForSeo;

    /**
     * Nested schedule object; the JSON key and the Java field name are both titleWeekday, and its
     * type is the inner class below.
     */
    @Expose
    @SerializedName("titleWeekday")
    public TitleWeedDay titleWeekday;

    @Expose
    @SerializedName("genreColor")
    public String genreColor;

    @Expose
    @SerializedName("serviceStatus")
    public String serviceStatus;

    /**
     * Primitive int counts stay 0 when their JSON key is absent, so a missing count can't be told
     * apart from a real zero.
     */
    @Expose
    @SerializedName("totalServiceEpisodeCount")
    public int totalServiceEpisodeCount;

    /**
     * Weekday and sub-genre lists arrive as JSON arrays; each stays null when its key is missing.
     */
    @Expose
    @SerializedName("weekday")
    public String[] weekday;

    @Expose
    @SerializedName("subGenre")
    public String[] subGenre;

    /**
     * likeitCount and starScoreAverage are strings, not numbers, so any arithmetic on them needs
     * an explicit parse first.
     */
    @Expose
    @SerializedName("likeitCount")
    public String likeitCount;

    @Expose
    @SerializedName("synopsis")
    public String synopsis;

    @Expose
    @SerializedName("groupName")
    public String groupName;

    @Expose
    @SerializedName("favoriteCount")
    public int favoriteCount;

    @Expose
    @SerializedName("readCount")
    public int readCount;

    @Expose
    @SerializedName("starScoreAverage")
    public String starScoreAverage;

    @Expose
    @SerializedName("bgNewIpad")
    public String bgNewIpad;


    @Expose
    @SerializedName("bgNewMobile")
    public String bgNewMobile;

    @Expose
    @SerializedName("thumbnail")
    public String thumbnail;

    @Expose
    @SerializedName("registerYmdt")
    public String registerYmdt;

    @Expose
    @SerializedName("theme")
    public String theme;

    /**
     * The three flags are primitive booleans and read false when their key is absent.
     */
    @Expose
    @SerializedName("ageGradeNotice")
    public boolean agegradenotice;

    @Expose
    @SerializedName("hotTitle")
    public boolean hottitle;

    @Expose
    @SerializedName("newTitle")
    public boolean newtitle;

    @Expose
    @SerializedName("restNotice")
    public String restnotice;

    @Expose
    @SerializedName("restTerminationStatus")
    public String restterminationstatus;

    @Expose
    @SerializedName("representGenre")
    public String representgenre;

    @Expose
    @SerializedName("pictureAuthorName")
    public String pictureauthorname;

    @Expose
    @SerializedName("writingAuthorName")
    public String writingauthorname;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("viewer")
    public String viewer;

    @Expose
    @SerializedName("language")
    public String language;

    /**
     * titleNo also appears inside titleWeekday; the two are read independently and nothing here
     * checks that they agree.
     */
    @Expose
    @SerializedName("titleNo")
    public int titleno;

    /**
     * Arrays are printed through Arrays.toString so their elements show; the label reads
     * TodayWebToon rather than the class name.
     */
    @Override
    public String toString() {
        return "TodayWebToon{" +
                "representGenreSeoCode='" + representGenreSeoCode + '\'' +
                ", representGenreCssCode='" + representGenreCssCode + '\'' +
                ", titleForSeo='" + titleForSeo + '\'' +
                ", titleWeekday=" + titleWeekday +
                ", genreColor='" + genreColor + '\'' +
                ", serviceStatus='" + serviceStatus + '\'' +
                ", totalServiceEpisodeCount=" + totalServiceEpisodeCount +
                ", weekday=" + Arrays.toString(weekday) +
                ", subGenre=" + Arrays.toString(subGenre) +
                ", likeitCount='" + likeitCount + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", groupName='" + groupName + '\'' +
                ", favoriteCount=" + favoriteCount +
                ", readCount=" + readCount +
                ", starScoreAverage='" + starScoreAverage + '\'' +
                ", bgNewIpad='" + bgNewIpad + '\'' +
                ", bgNewMobile='" + bgNewMobile + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", registerYmdt='" + registerYmdt + '\'' +
                ", theme='" + theme + '\'' +
                ", agegradenotice=" + agegradenotice +
                ", hottitle=" + hottitle +
                ", newtitle=" + newtitle +
                ", restnotice='" + restnotice + '\'' +
                ", restterminationstatus='" + restterminationstatus + '\'' +
                ", representgenre='" + representgenre + '\'' +
                ", pictureauthorname='" + pictureauthorname + '\'' +
                ", writingauthorname='" + writingauthorname + '\'' +
                ", title='" + title + '\'' +
                ", viewer='" + viewer + '\'' +
                ", language='" + language + '\'' +
                ", titleno=" + titleno +
                '}';
    }

    /**
     * Non-static inner class, so Java serialization of an instance also writes its
     * enclosing-instance field.
     */
    class TitleWeedDay implements Serializable {

        @Expose
        @SerializedName("titleNo")
        public int titleNo;

        /**
         * Day flags use boxed Boolean, so a day missing from the JSON reads null rather than
         * false; unboxing that null into a boolean throws NullPointerException.
         */
        @Expose
        @SerializedName("monday")
        public Boolean monday;

        @Expose
        @SerializedName("tuesday")
        public Boolean tuesday;

        @Expose
        @SerializedName("wednesday")
        public Boolean wednesday;

        @Expose
        @SerializedName("thursday")
        public Boolean thursday;

        @Expose
        @SerializedName("friday")
        public Boolean friday;

        @Expose
        @SerializedName("saturday")
        public Boolean saturday;

        @Expose
        @SerializedName("sunday")
        public Boolean sunday;

        @Expose
        @SerializedName("registerYmdt")
        public String registerYmdt;

        @Expose
        @SerializedName("modifyYmdt")
        public String modifyYmdt;

        @Expose
        @SerializedName("weekday")
        public String[] weekday;

        /**
         * Same format as the outer toString, with the weekday array expanded element by element.
         */
        @Override
        public String toString() {
            return "TitleWeedDay{" +
                    "titleNo=" + titleNo +
                    ", monday=" + monday +
                    ", tuesday=" + tuesday +
                    ", wednesday=" + wednesday +
                    ", thursday=" + thursday +
                    ", friday=" + friday +
                    ", saturday=" + saturday +
                    ", sunday=" + sunday +
                    ", registerYmdt='" + registerYmdt + '\'' +
                    ", modifyYmdt='" + modifyYmdt + '\'' +
                    ", weekday=" + Arrays.toString(weekday) +
                    '}';
        }
    }
}
