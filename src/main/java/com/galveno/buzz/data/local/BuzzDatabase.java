/*
 * Owns the app's single SQLite database. One process-wide helper creates every cache table with
 * its unique index when the file is first opened, and migrates older files whose stored version is
 * below DATABASE_VERSION. Callers get it through getInstance, and SQLiteOpenHelper calls onCreate
 * or onUpgrade lazily on the first database access. Upgrades from version 1 or 2 also reset comic
 * and YouTube preferences through CacheManager before rebuilding.
 */
package com.galveno.buzz.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galveno.buzz.manager.CacheManager;

public class BuzzDatabase extends SQLiteOpenHelper {

    protected static final String TAG = "BuzzDatabase";
    /**
     * Database name handed to SQLiteOpenHelper; changing it opens a new, empty database instead of
     * the existing one.
     */
    private static final String DATABASE_NAME = ".buzz.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored value, and a stored
     * version that onUpgrade has no branch for keeps its tables unchanged. Files at 3 only gain
     * Gif; files at 1 or 2 are rebuilt.
     */
    private static final int DATABASE_VERSION = 4;

    private Context mContext;
    /**
     * Process-wide instance, created lazily under the class lock in getInstance.
     */
    private static BuzzDatabase mInstance = null;
    /**
     * Read only by onUpgrade, to reset stored comic and YouTube preferences.
     */
    private CacheManager mCache;

    /**
     * Creates the singleton inside a block synchronized on the class, so concurrent first calls
     * still share one helper. It uses the application context so the long-lived helper does not
     * hold an Activity; later calls ignore their argument.
     */
    public static BuzzDatabase getInstance(Context context) {
        synchronized (BuzzDatabase.class) {
            if (mInstance == null) {
                mInstance = new BuzzDatabase(context.getApplicationContext());
            }
            return mInstance;
        }
    }

    /**
     * Private so only getInstance builds it. Nothing is opened here: SQLiteOpenHelper defers that
     * to the first getReadableDatabase or getWritableDatabase call.
     */
    private BuzzDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        this.mCache = CacheManager.getInstace(context);
    }

    /**
     * Runs only when the database does not exist yet. Tables are created before indexes because
     * each CREATE INDEX names a table that must already exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createDB(db);
        createIndex(db);
    }

    /**
     * Every appended fragment starts and ends with a space, so joining them never fuses two
     * tokens. Shared by onCreate and the version 1 to 2 rebuild, so a column added here reaches
     * new installs and rebuilt databases, but not version 3 databases, which only get Gif in
     * onUpgrade.
     */
    private void createDB(SQLiteDatabase db) {
        StringBuilder playListSQL = new StringBuilder();
        // playlist_items_idx makes playlist_items_id plus video_id unique; each row keeps both its
        // own page token and the next page's token.
        playListSQL.append(" CREATE TABLE PLAYLISTITEMS ( _id INTEGER ")
                .append(" PRIMARY KEY ")
                .append(" AUTOINCREMENT ")
                .append(" , playlist_items_id TEXT ")
                .append(" , title TEXT ")
                .append(" , video_id TEXT ")
                .append(" , page_token TEXT ")
                .append(" , next_page_token TEXT ")
                .append(" , description TEXT ")
                .append(" , total_play_time TEXT ")
                .append(" , thumbnail_url TEXT ")
                .append(" ) ");
        db.execSQL(playListSQL.toString());

        StringBuilder youtubeSQL = new StringBuilder();
        // title and video_id are NOT NULL and together form the unique youtube_idx pair, so the
        // same video_id can be stored again only under a different title.
        youtubeSQL.append(" CREATE TABLE Youtube ( base_id INTEGER ")
                .append(" PRIMARY KEY ")
                .append(" AUTOINCREMENT ")
                .append(" , title TEXT ")
                .append(" NOT NULL ")
                .append(" , description TEXT ")
                .append(" , date TEXT ")
                .append(" , duration TEXT ")
                .append(" , page_token TEXT ")
                .append(" , next_page_token TEXT ")
                .append(" , play_item_count INTEGER ")
                .append(" , video_id TEXT ")
                .append(" NOT NULL ")
                .append(" , channel_id TEXT ")
                .append(" , category_id TEXT ")
                .append(" , channel_title TEXT ")
                .append(" , playlist_id TEXT ")
                .append(" , data_type INTEGER ")
                .append(" , header_type INTEGER ")
                .append(" , thumbnail_url TEXT ")
                .append(" ) ");
        db.execSQL(youtubeSQL.toString());

        StringBuilder containerSQL = new StringBuilder();
        // container_idx allows one row per distinct combination of parent_title, header_type and
        // data_type.
        containerSQL.append(" CREATE TABLE Container ( _id INTEGER ")
                .append(" PRIMARY KEY ")
                .append(" AUTOINCREMENT ")
                .append(" , parent_title TEXT ")
                .append(" , data_type INTEGER ")
                .append(" , header_type INTEGER ")
                .append(" ) ");
        db.execSQL(containerSQL.toString());

        StringBuilder categorySQL = new StringBuilder();
        // category_idx rejects a second row with the same title and category_id pair.
        categorySQL.append(" CREATE TABLE Category ( base_id INTEGER ")
                .append(" PRIMARY KEY ")
                .append(" AUTOINCREMENT ")
                .append(" , title TEXT ")
                .append(" , category_id TEXT ")
                .append(" ) ");
        db.execSQL(categorySQL.toString());

        StringBuilder comicSQL = new StringBuilder();
        // MAIN_TYPE defaults to 0 when an insert omits it, and comic_idx makes MAIN_TYPE, name and
        // day unique together; e.g. one name on the same day under MAIN_TYPE 0 and 1 gives two
        // rows, but a repeat under 0 does not.
        comicSQL.append(" CREATE TABLE Comic ( _id INTEGER ")
                .append(" PRIMARY KEY ")
                .append(" AUTOINCREMENT ")
                .append(" , img_url TEXT ")
                .append(" , detail_url TEXT ")
                .append(" , author TEXT ")
                .append(" , genre TEXT ")
                .append(" , grade_num TEXT ")
                .append(" , name TEXT ")
                .append(" NOT NULL ")
                .append(" , description TEXT ")
                .append(" , thumbnail_url TEXT ")
                .append(" , day TEXT ")
                .append(" NOT NULL ")
                .append(" , is_new INTEGER ")
                .append(" , from_url TEXT ")
                .append(" , MAIN_TYPE INTEGER ")
                .append(" NOT NULL ")
                .append(" DEFAULT ")
                .append(" 0 ")
                .append(" , is_up INTEGER ")
                .append(" ) ");
        db.execSQL(comicSQL.toString());

        StringBuilder keySQL = new StringBuilder();
        // youtube_key_idx lets each key string be stored at most once.
        keySQL.append(" CREATE TABLE DevelopKey ( base_id INTEGER ")
                .append(" PRIMARY KEY ")
                .append(" AUTOINCREMENT ")
                .append(" , key TEXT ")
                .append(" NOT NULL ")
                .append(" ) ");
        db.execSQL(keySQL.toString());

        StringBuilder gameSQL = new StringBuilder();
        // game_idx is unique on title alone, so two games with the same title but different
        // categories cannot both be stored.
        gameSQL.append(" CREATE TABLE Game ( _id INTEGER ")
                .append(" PRIMARY KEY ")
                .append(" AUTOINCREMENT ")
                .append(" , img_url TEXT ")
                .append(" , title TEXT ")
                .append(" NOT NULL ")
                .append(" , detail_url TEXT ")
                .append(" , description TEXT ")
                .append(" , category TEXT ")
                .append(" ) ");
        db.execSQL(gameSQL.toString());

        StringBuilder gifSQL = new StringBuilder();
        // Must stay identical to the Gif statement in onUpgrade, or upgraded and fresh databases
        // end up with different Gif columns; update_millis is required on every row.
        gifSQL.append(" CREATE TABLE Gif ( _id INTEGER ")
                .append(" PRIMARY KEY ")
                .append(" AUTOINCREMENT ")
                .append(" , title TEXT ")
                .append(" NOT NULL ")
                .append(" , giphy_id TEXT ")
                .append(" NOT NULL ")
                .append(" , tags TEXT ")
                .append(" , original_mp4_url TEXT ")
                .append(" , original_gif_url TEXT ")
                .append(" , downsized_l_still_url TEXT ")
                .append(" , downsized_m_still_url TEXT ")
                .append(" , downsized_still_url TEXT ")
                .append(" , fix_height_downsized_webp_url TEXT ")
                .append(" , fix_width_downsized_webp_url TEXT ")
                .append(" , fix_height_webp_url TEXT ")
                .append(" , fix_width_webp_url TEXT ")
                .append(" , fix_width_downsized_still_url TEXT ")

                .append(" , downsized_l_mp4_url TEXT ")
                .append(" , downsized_m_mp4_url TEXT ")
                .append(" , downsized_mp4_url TEXT ")
                .append(" , fix_height_downsized_mp4_url TEXT ")
                .append(" , fix_width_downsized_mp4_url TEXT ")
                .append(" , fix_height_mp4_url TEXT ")
                .append(" , fix_width_mp4_url TEXT ")

                .append(" , downsized_l_gif_url TEXT ")
                .append(" , downsized_m_gif_url TEXT ")
                .append(" , downsized_gif_url TEXT ")
                .append(" , fix_height_downsized_gif_url TEXT ")
                .append(" , fix_width_downsized_gif_url TEXT ")
                .append(" , fix_height_gif_url TEXT ")
                .append(" , file_name TEXT ")
                .append(" , fix_width_gif_url TEXT ")
                .append(" , update_millis INTEGER ")
                .append(" NOT NULL ")
                .append(" ) ");
        db.execSQL(gifSQL.toString());
    }

    /**
     * Every index is UNIQUE, so an insert that repeats an indexed combination fails with a
     * constraint error unless the statement names a conflict resolution such as replace or ignore.
     */
    private void createIndex(SQLiteDatabase db) {
        db.execSQL("CREATE UNIQUE INDEX playlist_items_idx ON PLAYLISTITEMS(playlist_items_id , video_id)");
        db.execSQL("CREATE UNIQUE INDEX youtube_idx ON Youtube(video_id , title)");
        db.execSQL("CREATE UNIQUE INDEX container_idx ON Container(parent_title , header_type , data_type)");
        db.execSQL("CREATE UNIQUE INDEX category_idx ON Category(title , category_id)");
        db.execSQL("CREATE UNIQUE INDEX comic_idx ON Comic(MAIN_TYPE , name , day)");
        db.execSQL("CREATE UNIQUE INDEX youtube_key_idx ON DevelopKey(key)");
        db.execSQL("CREATE UNIQUE INDEX game_idx ON Game(title)");
        db.execSQL("CREATE UNIQUE INDEX giphy_idx ON Gif(giphy_id)");
    }

    /**
     * Branches on the old version only, and the two conditions never both match. A database at 1
     * or 2 is rebuilt at the current schema, and one at 3 only gains Gif and giphy_idx. Exceptions
     * are caught and printed, so the method returns normally either way.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Resets comic and YouTube preferences in CacheManager, then drops seven tables and
            // recreates the full current schema, Gif included.
            if (oldVersion == 1 || oldVersion == 2) {
                mCache.resetPrefComic();
                mCache.resetPrefYoutube();

                db.execSQL("drop table if exists DevelopKey");
                db.execSQL("drop table if exists PLAYLISTITEMS");
                db.execSQL("drop table if exists Youtube");
                db.execSQL("drop table if exists Container");
                db.execSQL("drop table if exists Category");
                db.execSQL("drop table if exists Game");
                db.execSQL("drop table if exists Comic");
                createDB(db);
                createIndex(db);
            }
            // Adds only Gif and giphy_idx, with the same column definition createDB uses.
            if (oldVersion == 3) {
                StringBuilder gifSQL = new StringBuilder();
                gifSQL.append(" CREATE TABLE Gif ( _id INTEGER ")
                        .append(" PRIMARY KEY ")
                        .append(" AUTOINCREMENT ")
                        .append(" , title TEXT ")
                        .append(" NOT NULL ")
                        .append(" , giphy_id TEXT ")
                        .append(" NOT NULL ")
                        .append(" , tags TEXT ")
                        .append(" , original_mp4_url TEXT ")
                        .append(" , original_gif_url TEXT ")
                        .append(" , downsized_l_still_url TEXT ")
                        .append(" , downsized_m_still_url TEXT ")
                        .append(" , downsized_still_url TEXT ")
                        .append(" , fix_height_downsized_webp_url TEXT ")
                        .append(" , fix_width_downsized_webp_url TEXT ")
                        .append(" , fix_height_webp_url TEXT ")
                        .append(" , fix_width_webp_url TEXT ")
                        .append(" , fix_width_downsized_still_url TEXT ")

                        .append(" , downsized_l_mp4_url TEXT ")
                        .append(" , downsized_m_mp4_url TEXT ")
                        .append(" , downsized_mp4_url TEXT ")
                        .append(" , fix_height_downsized_mp4_url TEXT ")
                        .append(" , fix_width_downsized_mp4_url TEXT ")
                        .append(" , fix_height_mp4_url TEXT ")
                        .append(" , fix_width_mp4_url TEXT ")

                        .append(" , downsized_l_gif_url TEXT ")
                        .append(" , downsized_m_gif_url TEXT ")
                        .append(" , downsized_gif_url TEXT ")
                        .append(" , fix_height_downsized_gif_url TEXT ")
                        .append(" , fix_width_downsized_gif_url TEXT ")
                        .append(" , fix_height_gif_url TEXT ")
                        .append(" , file_name TEXT ")
                        .append(" , fix_width_gif_url TEXT ")
                        .append(" , update_millis INTEGER ")
                        .append(" NOT NULL ")
                        .append(" ) ");
                db.execSQL(gifSQL.toString());
                db.execSQL("CREATE UNIQUE INDEX giphy_idx ON Gif(giphy_id)");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
