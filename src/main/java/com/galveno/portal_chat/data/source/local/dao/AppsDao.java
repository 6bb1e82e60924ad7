/*
 * Room reads and writes on app_table, keyed by row id or package_name. The is_show, is_save and
 * is_delete flags are set in bulk or per app and read back as lists, single rows or counts, and
 * package lists passed in keep the named apps out of listings and bulk updates.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galveno.portal_chat.data.model.entity.AppInfo;

import java.util.List;

@Dao
public interface AppsDao {
    /**
     * With REPLACE, a row that clashes with an existing key overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllApp(List<AppInfo> pkgNames);

    /**
     * With IGNORE, a clashing row is skipped, and Room then returns -1 in place of the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertApp(AppInfo appInfo);

    @Query("UPDATE app_table SET is_show = 1 WHERE package_name IN (:pkgList)")
    void updateIsShowOn(List<String> pkgList);

    @Query("SELECT * FROM app_table WHERE id = :appId")
    AppInfo getAppInfoByAppId(int appId);

    @Query("DELETE FROM app_table WHERE package_name = :packageName")
    void deleteAppInfo(String packageName);

    @Query("UPDATE app_table SET is_delete = :isDelete WHERE package_name = :packageName")
    void updateIsDelete(String packageName, int isDelete);

    @Query("SELECT * FROM app_table ")
    List<AppInfo> loadApps();

    /**
     * Leaves out deleted apps and the given packages, then lists hidden apps (is_show 0) before
     * shown ones, each block sorted by name in the locale's order.
     */
    @Query("SELECT * FROM app_table WHERE is_delete = 0 AND package_name NOT IN (:packageNames) ORDER BY is_show ASC, app_name COLLATE LOCALIZED ASC")
    List<AppInfo> loadShowApps(List<String> packageNames);

    /**
     * With aggregates and no GROUP BY, one row comes back, carrying the number of hidden apps,
     * saved apps and all apps among those not deleted or excluded.
     */
    @Query("SELECT *, COUNT(case when is_show = 0 then 1 end) as is_block_cnt, COUNT(case when is_save = 1 then 1 end) as is_save_cnt, COUNT(*) as all_cnt FROM app_table WHERE is_delete = 0 AND package_name NOT IN (:packageNames)")
    AppInfo loadAppSettingsCnt(String[] packageNames);

    @Query("SELECT * FROM app_table WHERE is_delete = 0 AND package_name != :packageName ORDER BY is_save DESC, app_name COLLATE LOCALIZED ASC")
    List<AppInfo> loadSaveApps(String packageName);

    /**
     * Sets the shown flag on every app that is not deleted, except the named packages.
     */
    @Query("UPDATE app_table SET is_show = :isShow WHERE is_delete = 0 AND package_name NOT IN (:pkgNames)")
    void updateAllIsShow(boolean isShow, String[] pkgNames);

    @Query("UPDATE app_table SET is_save = :isSave WHERE is_delete = 0 AND package_name != :packageName")
    void updateAllIsSave(boolean isSave, String packageName);

    @Query("UPDATE app_table SET is_show = :isShow WHERE package_name IN (:updateValues)")
    void updateListForIsShow(boolean isShow,List<String> updateValues);

    @Query("SELECT * FROM app_table WHERE package_name = :packageName")
    AppInfo getAppInfo(String packageName);

    @Query("UPDATE app_table SET is_show = :isShow WHERE id = :appId")
    void updateIsShow(int appId, boolean isShow);

    @Query("UPDATE app_table SET is_save = :isSave WHERE id = :appId")
    void updateIsSave(int appId, boolean isSave);

    @Query("SELECT is_show FROM app_table WHERE id = :appId")
    int isNotiShow(int appId);

    @Query("SELECT is_show FROM APP_TABLE WHERE id = :appId")
    int loadIsShowByAppId(int appId);

    /**
     * True when a row for the package exists and its is_show is 0.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM APP_TABLE WHERE package_name = :packageName AND is_show = 0)")
    boolean isNotiCancel(String packageName);

    /**
     * Matches the row by primary key and returns how many rows changed.
     */
    @Update
    int updateApp(AppInfo appInfo);
}
