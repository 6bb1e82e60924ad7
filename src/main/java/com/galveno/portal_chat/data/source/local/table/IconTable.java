/*
 * Constant SQL names for the icon table: the table name, alias fragments and column names.
 */
package com.galveno.portal_chat.data.source.local.table;

public class IconTable {

    public static final String TABLE_NAME = "ICON_TABLE";

    public static final String ALAIAS = " ICON";

    public static final String AS_ALIAS = " AS ICON ";

    public static final String COLUMN_ID = "icon_id";


    public static final String COLUMN_FILE_NAME_KEY = "file_name_key";

    public static final String COLUMN_IMAGE_KEY = "image_key";

    public static final String COLUMN_SIMPLE_PATH = "simple_path";

    /**
     * Same string as NotificationTable.COLUMN_APP_ID, so a query joining the two needs the
     * aliases.
     */
    public static final String COLUMN_APP_ID = "app_id";
}
