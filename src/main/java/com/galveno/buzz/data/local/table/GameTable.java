/*
 * Defines the Game table and maps its rows to and from Game objects through five columns: title,
 * description, detail_url, category and img_url. getContentValues builds the row to insert, and
 * populateGameModel reads the current cursor row back. _id is left for SQLite to assign and is
 * never read.
 */
package com.galveno.buzz.data.local.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.galveno.buzz.data.Game;

public class GameTable {
    public static final String TABLE_NAME = "Game";
    public static final String COLUMN_BASE_ID = "_id";
    public static final String COLUMN_IMG_URL = "img_url";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_DETAIL_URL = "detail_url";

    public static final String AS_ALIAS = " AS game ";
    public static final String ALIAS = " game.";

    public static final String SQL_CREATE_TABLE =
            " CREATE TABLE Game ( _id INTEGER  PRIMARY KEY  AUTOINCREMENT  , img_url TEXT  , title TEXT  NOT NULL  , detail_url TEXT  , description TEXT  , category TEXT  ) ";

    public static final String SQL_DELETE_ENTRIES =
            " DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Builds "CREATE UNIQUE INDEX game_idx ON Game(title)", so title alone identifies a game. A
     * second game with an existing title conflicts even if every other field differs.
     */
    public static final String indexing =
            "CREATE UNIQUE INDEX " + "game" + "_idx ON " + TABLE_NAME + "(" + COLUMN_TITLE + ")" ;

    public static Game populateGameModel(Cursor cursor) {
        Game game = new Game();
        game.description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
        game.detailUrl = cursor.getString(cursor.getColumnIndex(COLUMN_DETAIL_URL));
        game.category = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY));
        game.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
        game.imgUrl = cursor.getString(cursor.getColumnIndex(COLUMN_IMG_URL));
        return game;
    }

    /**
     * title is NOT NULL in the schema, so a Game with a null title cannot be inserted.
     */
    public static ContentValues getContentValues(Game game) {
        ContentValues values = new ContentValues();
        values.put(GameTable.COLUMN_TITLE, game.title);
        values.put(GameTable.COLUMN_DESCRIPTION, game.description);
        values.put(GameTable.COLUMN_DETAIL_URL, game.detailUrl);
        values.put(GameTable.COLUMN_CATEGORY, game.category);
        values.put(GameTable.COLUMN_IMG_URL, game.imgUrl);
        return values;
    }
}
