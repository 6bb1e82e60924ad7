/*
 * Constant SQL names for the group table: the table name, alias fragments and column names.
 */
package com.galveno.portal_chat.data.source.local.table;

public class GroupTable {

    public static final String TABLE_NAME = "GROUP_TABLE";

    public static final String ALAIAS = " Group";

    public static final String AS_ALIAS = " AS Group ";

    public static final String COLUMN_ID = "group_id";
    /**
     * Shares the name noti_at with NotificationTable.COLUMN_NOTI_AT, so a query over both tables
     * needs an alias to tell them apart.
     */
    public static final String COLUMN_NOTI_AT = "noti_at";
    public static final String COLUMN_UN_READ_CNT = "un_read_cnt";
    public static final String COLUMN_IS_GROUP_CHAT = "is_group_chat_";
    public static final String COLUMN_QUERY_TITLE = "group_query_title";
    public static final String COLUMN_APP_ID = "group_app_id";
    public static final String COLUMN_LAST_NOTI_ID = "last_noti_id";

}
