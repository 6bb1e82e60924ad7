/*
 * Constant SQL names for the notification table: the table name, alias fragments padded with
 * spaces for splicing into query text, and one constant per column.
 */
package com.galveno.portal_chat.data.source.local.table;

import java.io.Serializable;

public class NotificationTable implements Serializable {


    public static final String TABLE_NAME = "NOTIFICATION_TABLE";

    public static final String ALAIAS = " Notification.";

    public static final String AS_ALIAS = " AS Notification ";

    public static final String COLUMN_ID = "noti_id";
    public static final String COLUMN_SBN_KEY = "sbn_key";
    /**
     * Prefixed with app_ so it differs from AppTable's package_name; COLUMN_CREATE_AT likewise
     * differs from AppTable's create_at.
     */
    public static final String COLUMN_PACKAGE_NAME = "app_package_name";
    public static final String COLUMN_APP_ID = "app_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_SUB_TITLE = "sub_title";
    public static final String COLUMN_SUB_TEXT = "sub_text";
    public static final String COLUMN_CONTENT = "content";
    /**
     * Same column name as GroupTable.COLUMN_NOTI_AT, so a query over both tables must qualify it
     * with an alias.
     */
    public static final String COLUMN_NOTI_AT = "noti_at";
    public static final String COLUMN_SMALL_ICON_PATH = "small_icon_path";
    /**
     * The constant says SIMPLE_ICON_PATH, but the stored column is icon_path, so query text should
     * use the constant.
     */
    public static final String COLUMN_SIMPLE_ICON_PATH = "icon_path";
    public static final String COLUMN_PICTURE_PATH = "picture_path";
    public static final String COLUMN_CREATE_AT = "noti_create_at";
    public static final String COLUMN_IS_READ = "is_read";
    public static final String COLUMN_IS_GROUP_CHAT = "is_group_chat";
    public static final String COLUMN_IS_SENDER = "is_sender";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_UNREAD_CNT = "unread_cnt";
    public static final String COLUMN_DISPLAY_TITLE = "display_title";
    public static final String COLUMN_QUERY_TITLE = "query_title";
    public static final String COLUMN_SUB_APP_NAME = "sub_app_name";
    public static final String COLUMN_BACKGROUND_COLOR = "background_color";
    public static final String COLUMN_IS_LARGE_ICON = "is_large_icon";
    /**
     * The value is spelled noti_group_Id with a capital I, so copy the constant rather than
     * retyping the name.
     */
    public static final String COLUMN_GROUP_ID = "noti_group_Id";
}
