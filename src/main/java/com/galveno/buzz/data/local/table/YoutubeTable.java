/*
 * Defines the SQLite schema for cached YouTube items and converts between rows and
 * YoutubeViewData. SQL_CREATE_TABLE, SQL_DELETE_ENTRIES and indexing are the statements to run on
 * the database. getContentValues turns a view object into values for an insert or update, and
 * populateYoutubeViewModel reads a queried row back into a new view object. The create statement
 * and both converters must agree on column names, including data_type and header_type, which are
 * written as string literals rather than constants.
 */
package com.galveno.buzz.data.local.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.util.Constants;

public class YoutubeTable {

    public static final String TABLE_NAME = "Youtube";
    /**
     * The leading space and trailing dot let it be concatenated straight into SQL as a qualifier:
     * "SELECT" + ALIAS + COLUMN_TITLE gives "SELECT youtube.title". AS_ALIAS pairs with it to name
     * the table youtube.
     */
    public static final String ALIAS = " youtube.";
    public static final String AS_ALIAS = " AS " + "youtube" + " ";

    /* 타임라인 pk */
    public static final String COLUMN_BASE_ID = "base_id"; // pk

    /* 타임라인 데이터 */
    public static final String COLUMN_TITLE = "title"; // 제목
    public static final String COLUMN_DESCRIPTION = "description"; // 내용
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DURATION = "duration";


    public static final String COLUMN_PAGE_TOKEN = "page_token";
    public static final String COLUMN_NEXT_PAGE_TOKEN = "next_page_token";

    /* 부가 데이터 */
    public static final String COLUMN_PLAY_ITEM_COUNT = "play_item_count";
    public static final String COLUMN_VIDEO_ID = "video_id";

    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_CATEGORY_ID = "category_id";
    public static final String COLUMN_CHANNEL_TITLE = "channel_title";
    public static final String COLUMN_PLAYLIST_ID = "playlist_id";


    public static final String COLUMN_THUMBNAIL_URL = "thumbnail_url";  //섬네일 url

    /**
     * SQLite's autoincrement fills base_id, so neither converter below touches it. title and
     * video_id are the only NOT NULL columns, so an insert whose values lack either is rejected.
     */
    public static final String SQL_CREATE_TABLE = " CREATE TABLE " + TABLE_NAME +
            " ( " +
            COLUMN_BASE_ID + " INTEGER " + " PRIMARY KEY " + " AUTOINCREMENT " + " , " +
            COLUMN_TITLE + " TEXT " + " NOT NULL " + " , " +
            COLUMN_DESCRIPTION + " TEXT " + " , " +
            COLUMN_DATE + " TEXT " + " , " +
            COLUMN_DURATION + " TEXT " + " , " +
            COLUMN_PAGE_TOKEN + " TEXT " + " , " +
            COLUMN_NEXT_PAGE_TOKEN + " TEXT " + " , " +
            COLUMN_PLAY_ITEM_COUNT + " INTEGER " + " , " +
            COLUMN_VIDEO_ID + " TEXT " + " NOT NULL " + " , " +
            COLUMN_CHANNEL_ID + " TEXT " + " , " +
            COLUMN_CATEGORY_ID + " TEXT " + " , " +
            COLUMN_CHANNEL_TITLE + " TEXT " + " , " +
            COLUMN_PLAYLIST_ID + " TEXT " + " , " +
            "data_type" + " INTEGER " + " , " +
            "header_type" + " INTEGER " + " , " +
            COLUMN_THUMBNAIL_URL + " TEXT " +
            " ) ";
    public static final String SQL_DELETE_ENTRIES = " DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * The unique index makes the pair (video_id, title) a second key. Inserting a row with the
     * same video id and title as an existing one fails under the default conflict handling, while
     * the same video id with a different title is allowed.
     */
    public static final String indexing = "CREATE UNIQUE INDEX " + "youtube_idx ON " + TABLE_NAME + "(" + COLUMN_VIDEO_ID + " , " + COLUMN_TITLE + ")";

    /**
     * Builds a new YoutubeViewData from the row the cursor is on. The cursor must be positioned on
     * a row, and its projection must include every column read here, since each lookup goes
     * through getColumnIndex. base_id is not read. A row written by getContentValues with an empty
     * page token comes back with FIRST_PAGE_TOKEN, not the empty string.
     */
    public static YoutubeViewData populateYoutubeViewModel(Cursor cursor) {

        YoutubeViewData model = new YoutubeViewData();
        int index = cursor.getColumnIndex(YoutubeTable.COLUMN_TITLE);
        model.title = cursor.getString(index);
        index = cursor.getColumnIndex(YoutubeTable.COLUMN_THUMBNAIL_URL);
        model.thumnailUrl = cursor.getString(index);
        index = cursor.getColumnIndex(YoutubeTable.COLUMN_PLAY_ITEM_COUNT);
        model.playItemCount = cursor.getLong(index);
        index = cursor.getColumnIndex(YoutubeTable.COLUMN_DURATION);
        model.duration = cursor.getString(index);
        index = cursor.getColumnIndex(YoutubeTable.COLUMN_DESCRIPTION);
        model.description = cursor.getString(index);
        index = cursor.getColumnIndex(YoutubeTable.COLUMN_CHANNEL_ID);
        model.channelId = cursor.getString(index);
        index = cursor.getColumnIndex(YoutubeTable.COLUMN_PLAYLIST_ID);
        model.playlistId = cursor.getString(index);
        index = cursor.getColumnIndex(YoutubeTable.COLUMN_VIDEO_ID);
        model.videoId = cursor.getString(index);
        index = cursor.getColumnIndex(YoutubeTable.COLUMN_CATEGORY_ID);
        model.categoryId = cursor.getString(index);
        index = cursor.getColumnIndex(YoutubeTable.COLUMN_DATE);
        model.date = cursor.getString(index);

        // Looked up by a literal name that matches the literal in SQL_CREATE_TABLE and
        // getContentValues, so renaming the column means changing all three.
        index = cursor.getColumnIndex("header_type");
        model.headerType = cursor.getInt(index);

        index = cursor.getColumnIndex("data_type");
        model.dataType = cursor.getInt(index);

        index = cursor.getColumnIndex(YoutubeTable.COLUMN_CHANNEL_TITLE);
        model.channelTitle = cursor.getString(index);

        index = cursor.getColumnIndex(YoutubeTable.COLUMN_PAGE_TOKEN);
        model.currentPageToken = cursor.getString(index);

        index = cursor.getColumnIndex(YoutubeTable.COLUMN_NEXT_PAGE_TOKEN);
        model.nextPageToken = cursor.getString(index);

        return model;
    }

    /**
     * Each value goes through the ContentValues.put overload for its field's type. base_id is left
     * out so the database assigns it.
     */
    public static ContentValues getContentValues(YoutubeViewData viewData) {
        ContentValues values = new ContentValues();
        values.put(YoutubeTable.COLUMN_TITLE, viewData.title);
        values.put(YoutubeTable.COLUMN_THUMBNAIL_URL, viewData.thumnailUrl);
        values.put(YoutubeTable.COLUMN_PLAY_ITEM_COUNT, viewData.playItemCount);
        values.put(YoutubeTable.COLUMN_DURATION, viewData.duration);
        values.put(YoutubeTable.COLUMN_DESCRIPTION, viewData.description);
        values.put(YoutubeTable.COLUMN_CHANNEL_ID, viewData.channelId);
        values.put(YoutubeTable.COLUMN_PLAYLIST_ID, viewData.playlistId);
        values.put(YoutubeTable.COLUMN_VIDEO_ID, viewData.videoId);
        values.put(YoutubeTable.COLUMN_CATEGORY_ID, viewData.categoryId);
        values.put(YoutubeTable.COLUMN_DATE, viewData.date);
        values.put("data_type", viewData.dataType);
        values.put("header_type", viewData.headerType);
        values.put(YoutubeTable.COLUMN_CHANNEL_TITLE, viewData.channelTitle);
        // A null or empty current token is stored as Constants.FIRST_PAGE_TOKEN, so this column
        // never holds null or an empty string. The next token is stored as given, null included.
        if (viewData.currentPageToken == null || viewData.currentPageToken.isEmpty())
            values.put(YoutubeTable.COLUMN_PAGE_TOKEN, Constants.FIRST_PAGE_TOKEN);
        else
            values.put(YoutubeTable.COLUMN_PAGE_TOKEN, viewData.currentPageToken);

        values.put(YoutubeTable.COLUMN_NEXT_PAGE_TOKEN, viewData.nextPageToken);
        return values;
    }

}
