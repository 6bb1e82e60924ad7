/*
 * Implements ChatsDatabase on Room's runtime. It supplies the SQL that builds five tables and
 * their unique indexes, the layout checks run after a migration, the list of tables watched for
 * changes, a bulk clear, and one cached object per DAO accessor. createOpenHelper wraps a
 * RoomOpenHelper delegate into the SupportSQLiteOpenHelper that Room opens, so createAllTables,
 * onCreate, onOpen and validateMigration run from inside that helper when the file is opened. DAO
 * objects are kept in volatile fields and built lazily under a lock on this instance, so each
 * accessor hands out a single object for the life of the database.
 */
package com.galveno.portal_chat.data.source.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.galveno.portal_chat.data.source.local.dao.AppNotificationsDao;
import com.galveno.portal_chat.data.source.local.dao.AppNotificationsDao_Impl;
import com.galveno.portal_chat.data.source.local.dao.AppsDao;
import com.galveno.portal_chat.data.source.local.dao.AppsDao_Impl;
import com.galveno.portal_chat.data.source.local.dao.GroupNotificationDao;
import com.galveno.portal_chat.data.source.local.dao.GroupNotificationDao_Impl;
import com.galveno.portal_chat.data.source.local.dao.GroupsDao;
import com.galveno.portal_chat.data.source.local.dao.GroupsDao_Impl;
import com.galveno.portal_chat.data.source.local.dao.IconsDao;
import com.galveno.portal_chat.data.source.local.dao.IconsDao_Impl;
import com.galveno.portal_chat.data.source.local.dao.NotificationsDao;
import com.galveno.portal_chat.data.source.local.dao.NotificationsDao_Impl;
import com.galveno.portal_chat.data.source.local.dao.SmallIconsDao;
import com.galveno.portal_chat.data.source.local.dao.SmallIconsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class ChatsDatabase_Impl extends ChatsDatabase {
  /**
   * Cache for appsDao. Like the six fields below it, it is volatile, so the lock-free null check
   * in its accessor only sees an object that was fully built under the lock.
   */
  private volatile AppsDao _appsDao;

  private volatile NotificationsDao _notificationsDao;

  private volatile AppNotificationsDao _appNotificationsDao;

  private volatile GroupsDao _groupsDao;

  private volatile IconsDao _iconsDao;

  private volatile GroupNotificationDao _groupNotificationDao;

  private volatile SmallIconsDao _smallIconsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Flags such as is_show and counters such as all_cnt are INTEGER NOT NULL, so every insert
        // must supply them, while the TEXT columns accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `APP_TABLE` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT, `package_name` TEXT, `app_icon_path` TEXT, `is_show` INTEGER NOT NULL, `is_save` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, `create_at` TEXT, `last_noti_at` TEXT, `is_block_cnt` INTEGER NOT NULL, `is_save_cnt` INTEGER NOT NULL, `all_cnt` INTEGER NOT NULL)");
        // Unique on package_name, so a second app row with an existing package name is rejected or
        // replaced according to the inserting DAO's conflict strategy. SQLite treats NULLs as
        // distinct, so several rows with a NULL package_name can coexist.
        _db.execSQL("CREATE UNIQUE INDEX `index_APP_TABLE_package_name` ON `APP_TABLE` (`package_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NOTIFICATION_TABLE` (`noti_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` INTEGER NOT NULL, `content` TEXT, `sender` TEXT, `small_icon_path` TEXT, `icon_path` TEXT, `is_large_icon` INTEGER NOT NULL, `background_color` INTEGER NOT NULL, `picture_path` TEXT, `noti_at` TEXT, `noti_create_at` TEXT, `is_read` INTEGER NOT NULL, `is_sender` INTEGER NOT NULL, `app_package_name` TEXT, `query_title` TEXT, `display_title` TEXT, `is_group_chat` INTEGER NOT NULL, `unread_cnt` INTEGER NOT NULL, `noti_group_Id` INTEGER NOT NULL, `sbn_key` TEXT, `sub_app_name` TEXT, `sub_text` TEXT)");
        // Two notifications clash only when both content and noti_at are equal, for example the
        // same text with the same noti_at string. The same text with a different noti_at is a
        // separate row, and a NULL in either column never clashes.
        _db.execSQL("CREATE UNIQUE INDEX `index_NOTIFICATION_TABLE_content_noti_at` ON `NOTIFICATION_TABLE` (`content`, `noti_at`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GROUP_TABLE` (`group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_app_id` INTEGER NOT NULL, `group_query_title` TEXT, `is_group_chat_` INTEGER NOT NULL, `last_noti_id` INTEGER NOT NULL, `un_read_cnt` INTEGER NOT NULL)");
        // Allows at most one group row per combination of app id, query title and is_group_chat_
        // flag. The same title can therefore exist once with the flag set and once without it for
        // one app.
        _db.execSQL("CREATE UNIQUE INDEX `index_GROUP_TABLE_group_app_id_group_query_title_is_group_chat_` ON `GROUP_TABLE` (`group_app_id`, `group_query_title`, `is_group_chat_`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ICON_TABLE` (`icon_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `simple_path` TEXT, `file_name_key` TEXT, `image_key` TEXT)");
        // Icons are unique by file_name_key. Small icons, below, are unique by small_image_key
        // alone and not by small_app_id, so one app id may own several small icon rows.
        _db.execSQL("CREATE UNIQUE INDEX `index_ICON_TABLE_file_name_key` ON `ICON_TABLE` (`file_name_key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SMALL_ICON_TABLE` (`small_icon_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `small_app_id` INTEGER NOT NULL, `small_simple_path` TEXT, `small_image_key` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_SMALL_ICON_TABLE_small_image_key` ON `SMALL_ICON_TABLE` (`small_image_key`)");
        // room_master_table keeps the schema identity as a single row. The string written here
        // must equal the identity hash passed to RoomOpenHelper, or the next open of this file
        // fails the identity check. INSERT OR REPLACE lets a rerun overwrite the row instead of
        // failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b5a367bbd95edc3543a9d5eed39047a1\")");
      }

      // Used when Room discards the schema instead of migrating it. Indexes disappear with their
      // tables, and room_master_table is left in place because createAllTables overwrites its row
      // afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `APP_TABLE`");
        _db.execSQL("DROP TABLE IF EXISTS `NOTIFICATION_TABLE`");
        _db.execSQL("DROP TABLE IF EXISTS `GROUP_TABLE`");
        _db.execSQL("DROP TABLE IF EXISTS `ICON_TABLE`");
        _db.execSQL("DROP TABLE IF EXISTS `SMALL_ICON_TABLE`");
      }

      // Runs after createAllTables for a newly created file and forwards to each
      // RoomDatabase.Callback registered on the builder. mCallbacks is null when none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned before anything else, so the open database is available to the
      // tracker setup and to the callbacks that follow. internalInitInvalidationTracker prepares
      // change tracking for the tables named in createInvalidationTracker.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have brought an older file to version 1. For each table it builds
      // the expected TableInfo: the Column arguments are name, SQL type, not-null flag and
      // primary-key position (1 for the key column, 0 otherwise), plus the expected unique indexes
      // and no foreign keys. It then reads the real layout with TableInfo.read. The first table
      // that differs throws IllegalStateException listing both layouts, so the tables after it are
      // not checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAPPTABLE = new HashMap<String, TableInfo.Column>(12);
        _columnsAPPTABLE.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAPPTABLE.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0));
        _columnsAPPTABLE.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0));
        _columnsAPPTABLE.put("app_icon_path", new TableInfo.Column("app_icon_path", "TEXT", false, 0));
        _columnsAPPTABLE.put("is_show", new TableInfo.Column("is_show", "INTEGER", true, 0));
        _columnsAPPTABLE.put("is_save", new TableInfo.Column("is_save", "INTEGER", true, 0));
        _columnsAPPTABLE.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", true, 0));
        _columnsAPPTABLE.put("create_at", new TableInfo.Column("create_at", "TEXT", false, 0));
        _columnsAPPTABLE.put("last_noti_at", new TableInfo.Column("last_noti_at", "TEXT", false, 0));
        _columnsAPPTABLE.put("is_block_cnt", new TableInfo.Column("is_block_cnt", "INTEGER", true, 0));
        _columnsAPPTABLE.put("is_save_cnt", new TableInfo.Column("is_save_cnt", "INTEGER", true, 0));
        _columnsAPPTABLE.put("all_cnt", new TableInfo.Column("all_cnt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAPPTABLE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAPPTABLE = new HashSet<TableInfo.Index>(1);
        _indicesAPPTABLE.add(new TableInfo.Index("index_APP_TABLE_package_name", true, Arrays.asList("package_name")));
        final TableInfo _infoAPPTABLE = new TableInfo("APP_TABLE", _columnsAPPTABLE, _foreignKeysAPPTABLE, _indicesAPPTABLE);
        final TableInfo _existingAPPTABLE = TableInfo.read(_db, "APP_TABLE");
        // Any difference in a column's type, nullability or key position, or in the indexes, makes
        // the layouts unequal. For example, a migration that created package_name without its
        // unique index fails here.
        if (! _infoAPPTABLE.equals(_existingAPPTABLE)) {
          throw new IllegalStateException("Migration didn't properly handle APP_TABLE(com.galveno.portal_chat.data.model.entity.AppInfo).\n"
                  + " Expected:\n" + _infoAPPTABLE + "\n"
                  + " Found:\n" + _existingAPPTABLE);
        }
        // Same check for NOTIFICATION_TABLE. The map is sized for its 22 columns, and noti_id is
        // the only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsNOTIFICATIONTABLE = new HashMap<String, TableInfo.Column>(22);
        _columnsNOTIFICATIONTABLE.put("noti_id", new TableInfo.Column("noti_id", "INTEGER", true, 1));
        _columnsNOTIFICATIONTABLE.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 0));
        _columnsNOTIFICATIONTABLE.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("sender", new TableInfo.Column("sender", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("small_icon_path", new TableInfo.Column("small_icon_path", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("icon_path", new TableInfo.Column("icon_path", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("is_large_icon", new TableInfo.Column("is_large_icon", "INTEGER", true, 0));
        _columnsNOTIFICATIONTABLE.put("background_color", new TableInfo.Column("background_color", "INTEGER", true, 0));
        _columnsNOTIFICATIONTABLE.put("picture_path", new TableInfo.Column("picture_path", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("noti_at", new TableInfo.Column("noti_at", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("noti_create_at", new TableInfo.Column("noti_create_at", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
        _columnsNOTIFICATIONTABLE.put("is_sender", new TableInfo.Column("is_sender", "INTEGER", true, 0));
        _columnsNOTIFICATIONTABLE.put("app_package_name", new TableInfo.Column("app_package_name", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("query_title", new TableInfo.Column("query_title", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("display_title", new TableInfo.Column("display_title", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("is_group_chat", new TableInfo.Column("is_group_chat", "INTEGER", true, 0));
        _columnsNOTIFICATIONTABLE.put("unread_cnt", new TableInfo.Column("unread_cnt", "INTEGER", true, 0));
        _columnsNOTIFICATIONTABLE.put("noti_group_Id", new TableInfo.Column("noti_group_Id", "INTEGER", true, 0));
        _columnsNOTIFICATIONTABLE.put("sbn_key", new TableInfo.Column("sbn_key", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("sub_app_name", new TableInfo.Column("sub_app_name", "TEXT", false, 0));
        _columnsNOTIFICATIONTABLE.put("sub_text", new TableInfo.Column("sub_text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNOTIFICATIONTABLE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNOTIFICATIONTABLE = new HashSet<TableInfo.Index>(1);
        _indicesNOTIFICATIONTABLE.add(new TableInfo.Index("index_NOTIFICATION_TABLE_content_noti_at", true, Arrays.asList("content","noti_at")));
        final TableInfo _infoNOTIFICATIONTABLE = new TableInfo("NOTIFICATION_TABLE", _columnsNOTIFICATIONTABLE, _foreignKeysNOTIFICATIONTABLE, _indicesNOTIFICATIONTABLE);
        final TableInfo _existingNOTIFICATIONTABLE = TableInfo.read(_db, "NOTIFICATION_TABLE");
        if (! _infoNOTIFICATIONTABLE.equals(_existingNOTIFICATIONTABLE)) {
          throw new IllegalStateException("Migration didn't properly handle NOTIFICATION_TABLE(com.galveno.portal_chat.data.model.entity.NotificationInfo).\n"
                  + " Expected:\n" + _infoNOTIFICATIONTABLE + "\n"
                  + " Found:\n" + _existingNOTIFICATIONTABLE);
        }
        // GROUP_TABLE check. Its three index columns are listed in the same order as in
        // createAllTables, because the index's column lists are compared in order.
        final HashMap<String, TableInfo.Column> _columnsGROUPTABLE = new HashMap<String, TableInfo.Column>(6);
        _columnsGROUPTABLE.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1));
        _columnsGROUPTABLE.put("group_app_id", new TableInfo.Column("group_app_id", "INTEGER", true, 0));
        _columnsGROUPTABLE.put("group_query_title", new TableInfo.Column("group_query_title", "TEXT", false, 0));
        _columnsGROUPTABLE.put("is_group_chat_", new TableInfo.Column("is_group_chat_", "INTEGER", true, 0));
        _columnsGROUPTABLE.put("last_noti_id", new TableInfo.Column("last_noti_id", "INTEGER", true, 0));
        _columnsGROUPTABLE.put("un_read_cnt", new TableInfo.Column("un_read_cnt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGROUPTABLE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGROUPTABLE = new HashSet<TableInfo.Index>(1);
        _indicesGROUPTABLE.add(new TableInfo.Index("index_GROUP_TABLE_group_app_id_group_query_title_is_group_chat_", true, Arrays.asList("group_app_id","group_query_title","is_group_chat_")));
        final TableInfo _infoGROUPTABLE = new TableInfo("GROUP_TABLE", _columnsGROUPTABLE, _foreignKeysGROUPTABLE, _indicesGROUPTABLE);
        final TableInfo _existingGROUPTABLE = TableInfo.read(_db, "GROUP_TABLE");
        if (! _infoGROUPTABLE.equals(_existingGROUPTABLE)) {
          throw new IllegalStateException("Migration didn't properly handle GROUP_TABLE(com.galveno.portal_chat.data.model.entity.GroupInfo).\n"
                  + " Expected:\n" + _infoGROUPTABLE + "\n"
                  + " Found:\n" + _existingGROUPTABLE);
        }
        // The ICON_TABLE and SMALL_ICON_TABLE checks each expect four columns and one
        // single-column unique index.
        final HashMap<String, TableInfo.Column> _columnsICONTABLE = new HashMap<String, TableInfo.Column>(4);
        _columnsICONTABLE.put("icon_id", new TableInfo.Column("icon_id", "INTEGER", true, 1));
        _columnsICONTABLE.put("simple_path", new TableInfo.Column("simple_path", "TEXT", false, 0));
        _columnsICONTABLE.put("file_name_key", new TableInfo.Column("file_name_key", "TEXT", false, 0));
        _columnsICONTABLE.put("image_key", new TableInfo.Column("image_key", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysICONTABLE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesICONTABLE = new HashSet<TableInfo.Index>(1);
        _indicesICONTABLE.add(new TableInfo.Index("index_ICON_TABLE_file_name_key", true, Arrays.asList("file_name_key")));
        final TableInfo _infoICONTABLE = new TableInfo("ICON_TABLE", _columnsICONTABLE, _foreignKeysICONTABLE, _indicesICONTABLE);
        final TableInfo _existingICONTABLE = TableInfo.read(_db, "ICON_TABLE");
        if (! _infoICONTABLE.equals(_existingICONTABLE)) {
          throw new IllegalStateException("Migration didn't properly handle ICON_TABLE(com.galveno.portal_chat.data.model.entity.IconInfo).\n"
                  + " Expected:\n" + _infoICONTABLE + "\n"
                  + " Found:\n" + _existingICONTABLE);
        }
        // This is the last table checked; if it matches, the migrated file is accepted and opening
        // continues.
        final HashMap<String, TableInfo.Column> _columnsSMALLICONTABLE = new HashMap<String, TableInfo.Column>(4);
        _columnsSMALLICONTABLE.put("small_icon_id", new TableInfo.Column("small_icon_id", "INTEGER", true, 1));
        _columnsSMALLICONTABLE.put("small_app_id", new TableInfo.Column("small_app_id", "INTEGER", true, 0));
        _columnsSMALLICONTABLE.put("small_simple_path", new TableInfo.Column("small_simple_path", "TEXT", false, 0));
        _columnsSMALLICONTABLE.put("small_image_key", new TableInfo.Column("small_image_key", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSMALLICONTABLE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSMALLICONTABLE = new HashSet<TableInfo.Index>(1);
        _indicesSMALLICONTABLE.add(new TableInfo.Index("index_SMALL_ICON_TABLE_small_image_key", true, Arrays.asList("small_image_key")));
        final TableInfo _infoSMALLICONTABLE = new TableInfo("SMALL_ICON_TABLE", _columnsSMALLICONTABLE, _foreignKeysSMALLICONTABLE, _indicesSMALLICONTABLE);
        final TableInfo _existingSMALLICONTABLE = TableInfo.read(_db, "SMALL_ICON_TABLE");
        if (! _infoSMALLICONTABLE.equals(_existingSMALLICONTABLE)) {
          throw new IllegalStateException("Migration didn't properly handle SMALL_ICON_TABLE(com.galveno.portal_chat.data.model.entity.SmallIconInfo).\n"
                  + " Expected:\n" + _infoSMALLICONTABLE + "\n"
                  + " Found:\n" + _existingSMALLICONTABLE);
        }
      }
    }, "b5a367bbd95edc3543a9d5eed39047a1", "a1b031cfcfdf26ad5247647d04cdf6bb");
    // Wraps the callback in a SQLite configuration that uses the name from the builder, which is
    // "Chats.db" when built through getInstance, and lets the configured factory create the
    // helper. Room later asks this helper for readable or writable databases, and that is when the
    // callback methods above run.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Observers are told only about writes to these five tables; room_master_table is not tracked.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "APP_TABLE","NOTIFICATION_TABLE","GROUP_TABLE","ICON_TABLE","SMALL_ICON_TABLE");
  }

  /**
   * Empties all five tables and must run off the main thread: assertNotMainThread throws on the
   * main thread unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The five deletes share one transaction. If any of them fails, setTransactionSuccessful is
    // never reached and endTransaction rolls all of them back.
    try {
      super.beginTransaction();
      // DELETE does not reset the AUTOINCREMENT counters kept in sqlite_sequence. If APP_TABLE's
      // highest id was 57, the next app row after clearing still gets 58.
      _db.execSQL("DELETE FROM `APP_TABLE`");
      _db.execSQL("DELETE FROM `NOTIFICATION_TABLE`");
      _db.execSQL("DELETE FROM `GROUP_TABLE`");
      _db.execSQL("DELETE FROM `ICON_TABLE`");
      _db.execSQL("DELETE FROM `SMALL_ICON_TABLE`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete. The WAL checkpoint folds pending log pages into the main
      // file, and its cursor is closed at once because only that side effect is wanted. VACUUM
      // then rebuilds the file to give back freed space, but it cannot run inside a transaction,
      // so it is skipped while an outer transaction opened by the caller is still active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The fast path returns the cached DAO without locking. On first use, the lock on this instance
   * plus the second null check make two racing threads end up with the same object. All seven
   * accessors share that lock.
   */
  @Override
  public AppsDao appsDao() {
    if (_appsDao != null) {
      return _appsDao;
    } else {
      synchronized(this) {
        if(_appsDao == null) {
          _appsDao = new AppsDao_Impl(this);
        }
        return _appsDao;
      }
    }
  }

  @Override
  public NotificationsDao notificationsDao() {
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      synchronized(this) {
        if(_notificationsDao == null) {
          _notificationsDao = new NotificationsDao_Impl(this);
        }
        return _notificationsDao;
      }
    }
  }

  @Override
  public AppNotificationsDao appNotificationsDao() {
    if (_appNotificationsDao != null) {
      return _appNotificationsDao;
    } else {
      synchronized(this) {
        if(_appNotificationsDao == null) {
          _appNotificationsDao = new AppNotificationsDao_Impl(this);
        }
        return _appNotificationsDao;
      }
    }
  }

  /**
   * Despite the accessor's name, it is backed by the _groupsDao field and returns a
   * GroupsDao_Impl.
   */
  @Override
  public GroupsDao notificationGroupDao() {
    if (_groupsDao != null) {
      return _groupsDao;
    } else {
      synchronized(this) {
        if(_groupsDao == null) {
          _groupsDao = new GroupsDao_Impl(this);
        }
        return _groupsDao;
      }
    }
  }

  @Override
  public IconsDao iconDao() {
    if (_iconsDao != null) {
      return _iconsDao;
    } else {
      synchronized(this) {
        if(_iconsDao == null) {
          _iconsDao = new IconsDao_Impl(this);
        }
        return _iconsDao;
      }
    }
  }

  @Override
  public GroupNotificationDao groupNotificationDao() {
    if (_groupNotificationDao != null) {
      return _groupNotificationDao;
    } else {
      synchronized(this) {
        if(_groupNotificationDao == null) {
          _groupNotificationDao = new GroupNotificationDao_Impl(this);
        }
        return _groupNotificationDao;
      }
    }
  }

  /**
   * Like every other accessor, it passes this database to the DAO constructor, so all DAOs work
   * through this one database instance.
   */
  @Override
  public SmallIconsDao smallIconsDao() {
    if (_smallIconsDao != null) {
      return _smallIconsDao;
    } else {
      synchronized(this) {
        if(_smallIconsDao == null) {
          _smallIconsDao = new SmallIconsDao_Impl(this);
        }
        return _smallIconsDao;
      }
    }
  }
}
