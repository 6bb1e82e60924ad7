/*
 * Defines the Gif table and maps between its rows and GiphyData. The table keeps one row per
 * giphy_id, holding a title, tags and many size and format variants of the media URLs.
 * getContentValues writes every column but _id, including a timestamp. populateGiphyModel rebuilds
 * a GiphyData from only five stored columns plus fixed values, so most stored variants are not
 * read back here. The string value of each column constant decides which column is used, not its
 * name: COLUMN_DOWNSIZED_WEBP_URL, for instance, writes to downsized_still_url.
 */
package com.galveno.buzz.data.local.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.galveno.buzz.data.media.GiphyData;

public class GifTable {
    public static final String TABLE_NAME = "Gif";
    public static final String COLUMN_BASE_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_GIPHY_ID = "giphy_id";
    public static final String COLUMN_KEYWORD_TAGS = "tags";
    public static final String COlUMN_ORIGINAL_MP4_URL = "original_mp4_url";
    public static final String COlUMN_ORIGINAL_GIF_URL = "original_gif_url";
    public static final String COLUMN_DOWNSIZED_WEBP_URL = "downsized_still_url";
    public static final String COLUMN_DOWNSIZED_L_WEBP_URL = "downsized_l_still_url";
    public static final String COLUMN_DOWNSIZED_M_WEBP_URL = "downsized_m_still_url";
    public static final String COLUMN_FIX_HEIGHT_DOWNSIZED_WEBP_URL = "fix_height_downsized_webp_url";
    public static final String COLUMN_FIX_WIDTH_DOWNSIZED_WEBP_URL = "fix_width_downsized_webp_url";
    public static final String COLUMN_FIX_HEIGHT_WEBP_URL = "fix_height_webp_url";
    public static final String COLUMN_FIX_WIDTH_WEBP_URL = "fix_width_webp_url";

    public static final String COLUMN_FIX_WIDTH_DOWNSIZED_STILL_URL = "fix_width_downsized_still_url";
    public static final String COLUMN_DOWNSIZED_L_MP4_URL = "downsized_l_mp4_url";
    public static final String COLUMN_DOWNSIZED_M_MP4_URL = "downsized_m_mp4_url";
    public static final String COLUMN_DOWNSIZED_MP4_URL = "downsized_mp4_url";
    public static final String COLUMN_FIX_HEIGHT_DOWNSIZED_MP4_URL = "fix_height_downsized_mp4_url";
    public static final String COLUMN_FIX_WIDTH_DOWNSIZED_MP4_URL = "fix_width_downsized_mp4_url";
    public static final String COLUMN_FIX_HEIGHT_MP4_URL = "fix_height_mp4_url";
    public static final String COLUMN_FIX_WIDTH_MP4_URL = "fix_width_mp4_url";
    public static final String COLUMN_DOWNSIZED_L_GIF_URL = "downsized_l_gif_url";
    public static final String COLUMN_DOWNSIZED_M_GIF_URL = "downsized_m_gif_url";
    public static final String COLUMN_DOWNSIZED_GIF_URL = "downsized_gif_url";
    public static final String COLUMN_FIX_HEIGHT_DOWNSIZED_GIF_URL = "fix_height_downsized_gif_url";
    public static final String COLUMN_FIX_WIDTH_DOWNSIZED_GIF_URL = "fix_width_downsized_gif_url";
    public static final String COLUMN_FIX_HEIGHT_GIF_URL = "fix_height_gif_url";
    public static final String COLUMN_FIX_WIDTH_GIF_URL = "fix_width_gif_url";
    public static final String COLUMN_UPDATE_TIME_MILLIS = "update_millis";
    public static final String COLUMN_FILE_NAME = "file_name";


    public static final String AS_ALIAS = " AS gif ";
    public static final String ALIAS = " gif.";

    /**
     * giphy_id and title are NOT NULL, so rows missing either are rejected. update_millis is NOT
     * NULL as well, and getContentValues always supplies it.
     */
    public static final String SQL_CREATE_TABLE =
            " CREATE TABLE Gif ( _id INTEGER  PRIMARY KEY  AUTOINCREMENT  , title TEXT  NOT NULL  , giphy_id TEXT  NOT NULL  , tags TEXT  , original_mp4_url TEXT  , original_gif_url TEXT  , downsized_l_still_url TEXT  , downsized_m_still_url TEXT  , downsized_still_url TEXT  , fix_height_downsized_webp_url TEXT  , fix_width_downsized_webp_url TEXT  , fix_height_webp_url TEXT  , fix_width_webp_url TEXT  , fix_width_downsized_still_url TEXT  , downsized_l_mp4_url TEXT  , downsized_m_mp4_url TEXT  , downsized_mp4_url TEXT  , fix_height_downsized_mp4_url TEXT  , fix_width_downsized_mp4_url TEXT  , fix_height_mp4_url TEXT  , fix_width_mp4_url TEXT  , downsized_l_gif_url TEXT  , downsized_m_gif_url TEXT  , downsized_gif_url TEXT  , fix_height_downsized_gif_url TEXT  , fix_width_downsized_gif_url TEXT  , fix_height_gif_url TEXT  , file_name TEXT  , fix_width_gif_url TEXT  , update_millis INTEGER  NOT NULL  )";



    /**
     * Builds "CREATE UNIQUE INDEX giphy_idx ON Gif(giphy_id)", allowing one row per giphy_id. It
     * must run after SQL_CREATE_TABLE.
     */
    public static final String indexing =
            "CREATE UNIQUE INDEX " + "giphy" + "_idx ON " + TABLE_NAME + "(" + COLUMN_GIPHY_ID + ")" ;


    /**
     * Reads fix_width_mp4_url, title, original_mp4_url, fix_width_downsized_gif_url and
     * fix_width_downsized_still_url from the current row. The other constructor positions get null
     * or the fixed "mp4" and "video/mp4" strings. Stored columns such as giphy_id, tags and
     * file_name are therefore never passed to the constructor.
     */
    public static GiphyData populateGiphyModel(Cursor cursor) {
        return new GiphyData(
        cursor.getString(cursor.getColumnIndex(COLUMN_FIX_WIDTH_MP4_URL)),
        null,
        cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)),
        "mp4",
        "video/mp4",
        null,
        cursor.getString(cursor.getColumnIndex(COlUMN_ORIGINAL_MP4_URL)),
        cursor.getString(cursor.getColumnIndex(COLUMN_FIX_WIDTH_DOWNSIZED_GIF_URL)),
        cursor.getString(cursor.getColumnIndex(COLUMN_FIX_WIDTH_DOWNSIZED_STILL_URL))
        );
    }

    public static ContentValues getContentValues(GiphyData data) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE, data.displayName);
        values.put(COLUMN_GIPHY_ID, data.id);
        // A null tags value is stored as an empty string, so rows written here never hold NULL in
        // the tags column.
        values.put(COLUMN_KEYWORD_TAGS, data.tags==null?"":data.tags);
        values.put(COlUMN_ORIGINAL_MP4_URL, data.originalMp4Url);
        values.put(COlUMN_ORIGINAL_GIF_URL, data.originalGifUrl);
        values.put(COLUMN_DOWNSIZED_L_WEBP_URL, data.mDownsizedLargeWebPUrl);
        values.put(COLUMN_DOWNSIZED_M_WEBP_URL, data.mDownsizedMediumWebPUrl);
        values.put(COLUMN_DOWNSIZED_WEBP_URL, data.mDownsizedWebPUrl);
        values.put(COLUMN_FIX_HEIGHT_DOWNSIZED_WEBP_URL, data.mFixedHeightDownsampledWebPUrl);
        values.put(COLUMN_FIX_WIDTH_DOWNSIZED_WEBP_URL, data.mFixedWidthDownsampledWebPUrl);
        values.put(COLUMN_FIX_HEIGHT_WEBP_URL, data.mFixedHeightWebPUrl);
        values.put(COLUMN_FIX_WIDTH_WEBP_URL, data.mFixedWidthWebPUrl);
        // stillUrl lands in fix_width_downsized_still_url, the column that populateGiphyModel
        // passes as its last constructor argument.
        values.put(COLUMN_FIX_WIDTH_DOWNSIZED_STILL_URL, data.stillUrl);
        values.put(COLUMN_DOWNSIZED_L_MP4_URL, data.mDownsizedLargeMp4Url);
        values.put(COLUMN_DOWNSIZED_M_MP4_URL, data.mDownsizedMediumMp4Url);
        values.put(COLUMN_DOWNSIZED_MP4_URL, data.mDownsizedMp4Url);
        values.put(COLUMN_FIX_HEIGHT_DOWNSIZED_MP4_URL, data.mFixedHeightDownsampledMp4Url);
        values.put(COLUMN_FIX_WIDTH_DOWNSIZED_MP4_URL, data.mFixedWidthDownsampledMp4Url);
        values.put(COLUMN_FIX_HEIGHT_MP4_URL, data.mFixedHeightdMp4Url);
        values.put(COLUMN_FIX_WIDTH_MP4_URL, data.mFixedWidthMp4Url);
        values.put(COLUMN_DOWNSIZED_L_GIF_URL, data.mDownsizedLargeGifUrl);
        values.put(COLUMN_DOWNSIZED_M_GIF_URL, data.mDownsizedMediumGifUrl);
        values.put(COLUMN_DOWNSIZED_GIF_URL, data.mDownsizedGifUrl);
        values.put(COLUMN_FIX_HEIGHT_DOWNSIZED_GIF_URL, data.mFixedHeightDownsampledGifUrl);
        values.put(COLUMN_FIX_WIDTH_DOWNSIZED_GIF_URL, data.mFixedWidthDownsampledGifUrl);
        values.put(COLUMN_FIX_HEIGHT_GIF_URL, data.mFixedHeightGifUrl);
        values.put(COLUMN_FIX_WIDTH_GIF_URL, data.mFixedWidthGifUrl);
        // The time is taken when the values are built, on every call, so each insert or update
        // made with this object stamps the row with that moment.
        values.put(COLUMN_UPDATE_TIME_MILLIS, System.currentTimeMillis());
        values.put(COLUMN_FILE_NAME, data.fileName);
        return values;
    }

}
