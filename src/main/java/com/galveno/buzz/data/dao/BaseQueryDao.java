/*
 * Base for the DAO classes: it opens a readable and a writable SQLiteDatabase from BuzzDatabase
 * when constructed, and wraps writes and raw queries so a caught SQLException becomes a 0 return
 * or a null cursor. Subclasses read through db and write through wdb.
 */
package com.galveno.buzz.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galveno.buzz.data.local.BuzzDatabase;

public class BaseQueryDao {

    public static final String TAG = "BaseQueryDao";

    /**
     * Each keyword has a space on both sides so pieces concatenate safely, e.g. "day=? " + AND +
     * "MAIN_TYPE =? " gives "day=?  AND  MAIN_TYPE =? ".
     */
    public static final String DESC = " DESC ";
    public static final String ASC = " ASC ";
    public static final String LIMIT = " LIMIT ";
    public static final String JOIN = " JOIN ";
    public static final String ON = " ON ";
    public static final String IN = " IN ";
    public static final String NOT_IN = " NOT IN ";
    public static final String VALUES = " VALUES ";
    public static final String SELECT = " SELECT ";
    public static final String FROM = " FROM ";
    public static final String WHERE = " WHERE ";
    public static final String AND = " AND ";
    public static final String OR = " OR ";
    public static final String GROUP_BY = " GROUP BY ";
    public static final String ORDER_BY = " ORDER BY ";
    /**
     * Date formats for SQLite strftime, already wrapped in single quotes so they drop straight
     * into SQL text as string literals.
     */
    public static final String H_M = "\'%H:%M\'";
    public static final String H_M_S = "\'%H:%M:%S\'";
    public static final String YYYY_MM_DD_H_M = "\'%Y-%m-%d %H:%M\'";
    public static final String MM_DD = "\'%m-%d\'";
    public static final String YYYY_MM_DD = "\'%Y-%m-%d\'";


    public Context mContext;
    public SQLiteDatabase db;
    protected SQLiteDatabase wdb;


    public BaseQueryDao(Context context) {
        this.mContext = context;
        db = BuzzDatabase.getInstance(context).getReadableDatabase();
        wdb = BuzzDatabase.getInstance(context).getWritableDatabase();
    }

    /**
     * Returns the new row id; SQLiteDatabase.insert itself returns -1 on error, and a caught
     * SQLException returns 0, so callers must treat both values as failure.
     */
    public long insert(String tableName, ContentValues contentValues) {
        try {
            return wdb.insert(tableName, null, contentValues);
        } catch (SQLException sqle) {

            return 0;
        }
    }

    /**
     * With CONFLICT_IGNORE a row that breaks a constraint is skipped and the stored row kept.
     */
    public long insertOnIgnore(String tableName, ContentValues contentValues) {
        try {
            return wdb.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (SQLException sqle) {

            return 0;
        }
    }

    public long insertOnReplace(String tableName, ContentValues contentValues) {
        try {
            return wdb.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException sqle) {

            return 0;
        }
    }

    /**
     * Returns the number of rows changed; 0 means either that no row matched or that an
     * SQLException was caught.
     */
    public long update(String tableName,ContentValues contentValues, String whereClause, String[] whereArg) {
        int insertId = 0;
        try {
            insertId = wdb.update(tableName, contentValues, whereClause, whereArg);
        } catch (SQLException sqle) {

            return 0;
        }
        return insertId;
    }

    public long delete(String tableName, String whereClause, String[] whereArg){
        int insertId = 0;
        try {
            insertId = wdb.delete(tableName,whereClause,whereArg);
        } catch (SQLException sqle) {

            return 0;
        }
        return insertId;
    }

    /**
     * Returns null when rawQuery gives no cursor, the result is empty, or reading it throws;
     * otherwise the cursor is left on its last row (position 2 for a 3-row result) and the caller
     * must close it. An exception from rawQuery itself is not caught here.
     */
    public Cursor runQuery(String query){

        Cursor cursor = null;
        cursor = db.rawQuery(query, null);
        if (cursor == null){
            return null;
        }

        try {
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }

            if (!cursor.moveToLast()) {
                cursor.close();
                return null;
            }
        }catch (RuntimeException e){
            cursor.close();
            return null;
        }

        return cursor;
    }
}
