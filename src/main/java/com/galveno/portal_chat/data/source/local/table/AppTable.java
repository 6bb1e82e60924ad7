/*
 * Constant SQL names for the app table: the table name, two alias fragments padded with spaces for
 * splicing into query text, and one constant per column.
 */
package com.galveno.portal_chat.data.source.local.table;

public class AppTable {

    public static final String TABLE_NAME = "APP_TABLE";


    // Columns

    public static final String ALAIAS = " App.";



    public static final String AS_ALIAS = " AS App ";

    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_APP_NAME = "app_name";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_LAST_NOTI_AT = "last_noti_at";
    public static final String COLUMN_ALL_CNT = "all_cnt";
    /**
     * The stored name carries an is_ prefix that the constant name lacks, as COLUMN_SAVE_CNT's
     * does too, so query text should use the constants rather than names guessed from them.
     */
    public static final String COLUMN_BLOCK_CNT = "is_block_cnt";
    public static final String COLUMN_SAVE_CNT = "is_save_cnt";
    public static final String COLUMN_IS_SHOW = "is_show";
    public static final String COLUMN_IS_SAVE = "is_save";
    public static final String COLUMN_CREATE_AT = "create_at";
    public static final String COLUMN_APP_ICON_PATH = "app_icon_path";
    public static final String COLUMN_IS_DELETE = "is_delete";

}
