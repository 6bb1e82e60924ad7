/*
 * Defines the SQLite schema and lifecycle for one `air_quality` table on top of Room's base
 * database class. createOpenHelper wraps a schema-version-1 delegate, which creates, drops and
 * validates the table, in a RoomOpenHelper and hands that callback to the configured helper
 * factory. The invalidation tracker watches the same table, clearAllTables empties it inside a
 * transaction, and airQualityInfoDao lazily builds one shared DAO bound to this database.
 */
package com.galveno.airquality.data.source.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.galveno.airquality.data.source.local.dao.AirQualityInfoDao;
import com.galveno.airquality.data.source.local.dao.AirQualityInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AirQualityDatabase_Impl extends AirQualityDatabase {
  /**
   * Volatile so the unlocked read in airQualityInfoDao sees an instance fully built under the lock
   * by another thread.
   */
  private volatile AirQualityInfoDao _airQualityInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Types and nullability here must match validateMigration; `pm_10` and `pm_25` are the
        // only nullable data columns, and `id` carries no NOT NULL because AUTOINCREMENT assigns
        // it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `air_quality` (`completed` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `aqi` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `pm_10` INTEGER, `pm_25` INTEGER, `create_at` TEXT NOT NULL, `city_name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row 42 stores the identity hash so a later open can compare it with the hash
        // passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"54caab84c5da3faaab39425145927340\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `air_quality`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection for the base class first, then starts change tracking on it,
        // before any registered callback sees the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of the table; the last Column argument is the primary-key position, 1 for
        // `id` and 0 for columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsAirQuality = new HashMap<String, TableInfo.Column>(9);
        _columnsAirQuality.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0));
        _columnsAirQuality.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsAirQuality.put("aqi", new TableInfo.Column("aqi", "INTEGER", true, 0));
        _columnsAirQuality.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsAirQuality.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsAirQuality.put("pm_10", new TableInfo.Column("pm_10", "INTEGER", false, 0));
        _columnsAirQuality.put("pm_25", new TableInfo.Column("pm_25", "INTEGER", false, 0));
        _columnsAirQuality.put("create_at", new TableInfo.Column("create_at", "TEXT", true, 0));
        _columnsAirQuality.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirQuality = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirQuality = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAirQuality = new TableInfo("air_quality", _columnsAirQuality, _foreignKeysAirQuality, _indicesAirQuality);
        final TableInfo _existingAirQuality = TableInfo.read(_db, "air_quality");
        // Any difference fails the open; for example, a migration that made `pm_10` NOT NULL
        // changes its notNull flag, and the message prints both descriptions.
        if (! _infoAirQuality.equals(_existingAirQuality)) {
          throw new IllegalStateException("Migration didn't properly handle air_quality(com.galveno.airquality.data.model.AirQualityInfo).\n"
                  + " Expected:\n" + _infoAirQuality + "\n"
                  + " Found:\n" + _existingAirQuality);
        }
      }
    }, "54caab84c5da3faaab39425145927340", "6ad9f34a817ce350cfbb543dc2870761");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the concrete helper; this method only supplies the
    // database name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Table names here must match createAllTables so observers of `air_quality` are told when it
    // changes.
    return new InvalidationTracker(this, "air_quality");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the delete and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `air_quality`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally so cleanup happens even if the delete throws; VACUUM is skipped while a
      // transaction is still open because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AirQualityInfoDao airQualityInfoDao() {
    // The second null check inside the lock makes two racing threads share a single instance.
    if (_airQualityInfoDao != null) {
      return _airQualityInfoDao;
    } else {
      synchronized(this) {
        if(_airQualityInfoDao == null) {
          _airQualityInfoDao = new AirQualityInfoDao_Impl(this);
        }
        return _airQualityInfoDao;
      }
    }
  }
}
