/*
 * Room interface over GROUP_TABLE, where a conversation is found by its app id, query title and
 * chat flag. The block-group methods reach their rows through APP_TABLE's package_name, and
 * updateUnReadCnt recounts unread rows from NOTIFICATION_TABLE.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galveno.portal_chat.data.model.entity.GroupInfo;

import java.util.List;

/**
 * Conversations: one row per app, query title and chat type, with its last notification and
 * unread count. The block group belongs to the "portal.block" app. Counts and ids read as 0 when
 * no row matches.
 */
@Dao
public interface GroupsDao {

    /**
     * A null queryTitle makes the comparison with NULL false in SQL, so the count reads 0.
     */
    @Query("SELECT un_read_cnt FROM GROUP_TABLE WHERE group_app_id = :appId AND group_query_title = :queryTitle AND is_group_chat_ = :isGroupChat")
    int getGroupNotiUnReadCnt(int appId, String queryTitle, boolean isGroupChat);

    /** IGNORE: -1 when the conversation already has a row. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertGroupInfo(GroupInfo groupInfo);

    @Query("SELECT * FROM GROUP_TABLE WHERE group_app_id = :appId AND is_group_chat_ = :isGroupChat AND group_query_title = :queryTitle")
    GroupInfo loadGroup(int appId, boolean isGroupChat, String queryTitle);

    @Update
    int updateGroupInfo(GroupInfo groupInfo);

    /**
     * Takes any one row of the app; with several rows, LIMIT 1 keeps whichever SQLite returns
     * first.
     */
    @Query("SELECT * FROM GROUP_TABLE WHERE group_app_id = :appId LIMIT 1")
    GroupInfo loadBlockGroup(int appId);

    @Query("UPDATE GROUP_TABLE SET un_read_cnt = 0 WHERE group_id = :groupId")
    void updateIsRead(int groupId);

    /**
     * Clears the count of every group whose app has this package name, not just one row.
     */
    @Query("UPDATE GROUP_TABLE SET un_read_cnt = 0 WHERE group_app_id IN (SELECT id FROM APP_TABLE WHERE package_name = :packageName)")
    void updateBlockUnReadCnt(String packageName);

    /**
     * Recounts from the notifications: a group with three rows at is_read = 0 gets un_read_cnt 3,
     * whatever the count was before.
     */
    @Query("UPDATE GROUP_TABLE SET last_noti_id = :lastNotiId, un_read_cnt = (SELECT COUNT(*) FROM NOTIFICATION_TABLE WHERE noti_group_Id = :groupId AND is_read = 0) WHERE group_id = :groupId")
    void updateUnReadCnt(int groupId, int lastNotiId);

    @Query("DELETE FROM GROUP_TABLE WHERE group_id = :groupId")
    void deleteGroup(int groupId);

    @Query("UPDATE GROUP_TABLE SET last_noti_id = :lastNotiId, un_read_cnt = :unReadCnt WHERE group_id = :groupId")
    void updateById(int groupId, int lastNotiId, int unReadCnt);

    @Query("UPDATE GROUP_TABLE SET last_noti_id = :lastNotiId WHERE group_app_id IN (SELECT id FROM APP_TABLE WHERE package_name = :packageName)")
    void updateBlockLastNotiId(String packageName, int lastNotiId);

    @Query("UPDATE GROUP_TABLE SET last_noti_id = :lastNotiId, un_read_cnt = :unReadCnt WHERE group_app_id IN (SELECT id FROM APP_TABLE WHERE package_name = :packageName)")
    void updateBlockInfo(String packageName, int lastNotiId, int unReadCnt);

    @Query("DELETE FROM GROUP_TABLE WHERE group_id IN (:groupIds)")
    void deleteGroups(List<Integer> groupIds);

    /**
     * No WHERE clause, so every group's count is cleared.
     */
    @Query("UPDATE GROUP_TABLE SET un_read_cnt = 0")
    void updateAllRead();

    /**
     * The read goes through an APP_TABLE subselect, so a package with no app row also gives 0.
     */
    @Query("SELECT group_id FROM GROUP_TABLE WHERE group_app_id IN (SELECT id FROM APP_TABLE WHERE package_name = :packageName) LIMIT 1")
    int loadBlockGroupId(String packageName);
}
