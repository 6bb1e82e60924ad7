/*
 * Constant SQL names for the small icon table; every column name carries a small_ prefix, so none
 * of them clashes with IconTable's columns.
 */
package com.galveno.portal_chat.data.source.local.table;

public class SmallIconTable {

    public static final String TABLE_NAME = "SMALL_ICON_TABLE";

    public static final String ALAIAS = " SMALL_ICON";

    public static final String AS_ALIAS = " AS SMALL_ICON ";

    public static final String COLUMN_ID = "small_icon_id";

    public static final String COLUMN_IMAGE_KEY = "small_image_key";

    public static final String COLUMN_SIMPLE_PATH = "small_simple_path";

    public static final String COLUMN_APP_ID = "small_app_id";
}
