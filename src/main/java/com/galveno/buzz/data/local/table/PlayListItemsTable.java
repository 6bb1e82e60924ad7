/*
 * Defines the PLAYLISTITEMS table and maps between its rows and PlayInfo. The table caches the
 * videos of a playlist, each with the page token of the page it came from and the token for the
 * next page. getContentValues stores an empty page token as Constants.FIRST_PAGE_TOKEN, and
 * populateModel returns the stored token as currentPageToken. As a result, rows from the first
 * page are recorded and read back under that marker rather than an empty string.
 */
package com.galveno.buzz.data.local.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.util.Constants;

public class PlayListItemsTable {
    public static final String TABLE_NAME = "PLAYLISTITEMS";
    public static final String _ID = "_id";
    public static final String COLUMN_PLAYLIST_ID = "playlist_items_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_VIDEO_ID = "video_id";
    public static final String COLUMN_PAGE_TOKEN = "page_token";
    public static final String COLUMN_NEXT_PAGE_TOKEN = "next_page_token";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_TOTAL_PLAY_TIME = "total_play_time";
    public static final String COLUMN_THUMBNAIL_URL = "thumbnail_url";

    public static final String AS_ALIAS = " AS playlistitems ";
    public static final String ALIAS = " playlistitems.";


    public static final String SQL_CREATE_TABLE =
            " CREATE TABLE PLAYLISTITEMS ( _id INTEGER  PRIMARY KEY  AUTOINCREMENT  , playlist_items_id TEXT  , title TEXT  , video_id TEXT  , page_token TEXT  , next_page_token TEXT  , description TEXT  , total_play_time TEXT  , thumbnail_url TEXT  ) ";

    public static final String SQL_DELETE_ENTRIES =
            " DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Allows one row per pair of playlist and video. The same video can appear in several
     * playlists, but storing it twice in one playlist conflicts.
     */
    public static final String indexing =
            "CREATE UNIQUE INDEX playlist_items_idx ON PLAYLISTITEMS(playlist_items_id , video_id)";



    /**
     * pageToken must not be null, because isEmpty is called on it. nextPageToken is stored as
     * given, including null.
     */
    public static ContentValues getContentValues(PlayInfo youtubeViewData, String pageToken, String nextPageToken) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PLAYLIST_ID, youtubeViewData.playListId);
        values.put(COLUMN_TITLE, youtubeViewData.title);
        values.put(COLUMN_VIDEO_ID, youtubeViewData.id);
        values.put(COLUMN_DESCRIPTION, youtubeViewData.description);
        values.put(COLUMN_NEXT_PAGE_TOKEN, nextPageToken);
        // For example, a pageToken of "" stores FIRST_PAGE_TOKEN, while "abc" is stored unchanged.
        // Queries for the first page must therefore match on FIRST_PAGE_TOKEN.
        if (pageToken.isEmpty()) {
            values.put(COLUMN_PAGE_TOKEN, Constants.FIRST_PAGE_TOKEN);
        } else {
            values.put(COLUMN_PAGE_TOKEN, pageToken);
        }
        values.put(COLUMN_TOTAL_PLAY_TIME, youtubeViewData.totalPlaytime);
        values.put(COLUMN_THUMBNAIL_URL, youtubeViewData.thumnailUrl);
        return values;
    }

    /**
     * Reads the current cursor row but not its _id. The item view type is always set to 1,
     * whatever the stored data.
     */
    public static PlayInfo populateModel(Cursor cursor) {
        PlayInfo youtubeViewData = new PlayInfo();
        youtubeViewData.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
        youtubeViewData.setThumnailUrl(cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_URL)));
        youtubeViewData.setDescription(cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)));
        youtubeViewData.setId(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_ID)));
        youtubeViewData.setPlayListId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAYLIST_ID)));
        youtubeViewData.currentPageToken = cursor.getString(cursor.getColumnIndex(COLUMN_PAGE_TOKEN));
        youtubeViewData.setNextPageToken(cursor.getString(cursor.getColumnIndex(COLUMN_NEXT_PAGE_TOKEN)));
        youtubeViewData.setTotalPlaytime(cursor.getString(cursor.getColumnIndex(COLUMN_TOTAL_PLAY_TIME)));
        youtubeViewData.setItemViewType(1);
        return youtubeViewData;
    }
}
