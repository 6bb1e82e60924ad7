/*
 * Stores air quality readings in the air_quality table and reads one back. insertInfo wraps the
 * insertion adapter's single INSERT OR REPLACE in a transaction on the shared database. getInfo
 * runs a SELECT over the whole table and maps one row's columns into an AirQualityInfo. It closes
 * the cursor and releases the pooled query whether it returns or throws.
 */
package com.galveno.airquality.data.source.local.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.galveno.airquality.data.model.AirQualityInfo;

/**
 * DAO over air_quality. The insert runs in its own transaction; getInfo returns null when the
 * table is empty.
 */
public class AirQualityInfoDao_Impl implements AirQualityInfoDao {
  private final RoomDatabase __db;
  /**
   * Holds the insert statement built from createQuery; bind fills its nine placeholders in column
   * order for each entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAirQualityInfo;

  public AirQualityInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAirQualityInfo = new EntityInsertionAdapter<AirQualityInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row whose id matches an existing one overwrites it instead of
        // failing on the key.
        return "INSERT OR REPLACE INTO `air_quality`(`completed`,`id`,`aqi`,`name`,`url`,`pm_10`,`pm_25`,`create_at`,`city_name`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AirQualityInfo value) {
        // completed is stored as an integer, true as 1 and false as 0; getInfo turns any non-zero
        // value back into true.
        stmt.bindLong(1, value.isCompleted() ? 1 : 0);
        // A null id lets the table pick the key.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        stmt.bindLong(3, value.getAqi());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getUrl());
        // pm_10 and pm_25 may be absent, so null is bound as SQL NULL; unboxing a null Integer for
        // bindLong would throw a NullPointerException.
        if (value.getPm10() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPm10());
        }
        if (value.getPm25() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPm25());
        }
        stmt.bindString(8, value.getCreateAt());
        stmt.bindString(9, value.getCityName());
      }
    };
  }

  @Override
  public void insertInfo(AirQualityInfo airQualityInfo) {
    // Unless setTransactionSuccessful runs before endTransaction, the transaction rolls back, so
    // an exception from insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAirQualityInfo.insert(airQualityInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AirQualityInfo getInfo() {
    // The query has no arguments, hence 0; the statement comes from a pool and is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM air_quality", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Every reading is kept under a new id, so the newest one is the last row.
      if (!_cursor.moveToLast()) {
        return null;
      }
      // Nullable columns are checked with isNull first, so a missing id or pm value comes back as
      // null instead of a number.
      final Long _tmpId = _cursor.isNull(_cursor.getColumnIndexOrThrow("id")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow("id"));
      final Integer _tmpPm10 = _cursor.isNull(_cursor.getColumnIndexOrThrow("pm_10")) ? null : _cursor.getInt(_cursor.getColumnIndexOrThrow("pm_10"));
      final Integer _tmpPm25 = _cursor.isNull(_cursor.getColumnIndexOrThrow("pm_25")) ? null : _cursor.getInt(_cursor.getColumnIndexOrThrow("pm_25"));
      final AirQualityInfo _result = new AirQualityInfo(_tmpId,
          _cursor.getInt(_cursor.getColumnIndexOrThrow("aqi")),
          _cursor.getString(_cursor.getColumnIndexOrThrow("name")),
          _cursor.getString(_cursor.getColumnIndexOrThrow("url")),
          _tmpPm10, _tmpPm25,
          _cursor.getString(_cursor.getColumnIndexOrThrow("create_at")),
          _cursor.getString(_cursor.getColumnIndexOrThrow("city_name")));
      // completed is not a constructor argument, so it is set on the object after it is built.
      _result.setCompleted(_cursor.getInt(_cursor.getColumnIndexOrThrow("completed")) != 0);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
