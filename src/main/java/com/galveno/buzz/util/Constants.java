/*
 * Shared constants: the GIF limit, the storage permission request, header and item type codes,
 * playlist ids, intent extra keys and a table from playlist id to channel id.
 */
package com.galveno.buzz.util;

import android.Manifest;

import java.util.HashMap;

public class Constants {

    public static final int GIF_LIMIT = 15;

    /**
     * Groups the storage request code with the two storage permissions it covers.
     */
    public static final class Permission {
        public static final int REQUEST_STORAGE = 90;
        public static final String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    public class PlayerHeader {
        public static final int VIDEO_HEADER = 0;
        public static final int PLAYLIST_HEADER = 1;
        public static final int CHANNEL_HEADER = 2;
    }

    /**
     * Values run from 1 to 8 and skip 4.
     */
    public class ItemType {
        public static final int YOUTUBE_SONG = 1;
        public static final int YOUTUBE_NO_CATEGORY = 2;
        public static final int LOADING_VIEW_TYPE = 3;
        public static final int STORIES = 5;
        public static final int GIFS = 6;
        public static final int AIR_QUALITY = 7;
        public static final int NEWS = 8;
    }

    /*Playlist ids*/
    public static final String K_POP = "K_POP";
    /**
     * These playlist ids are also the keys of channelMap.
     */
    public static final String MUSIC = "MUSIC";
    public static final String MOVIE = "MOVIE";
    public static final String POP = "POP";
    public static final String FOOTBALL = "FOOTBALL";
    /**
     * Unlike the other constants this field is not final, so any code can reassign it.
     */
    public static String FIRST_PAGE_TOKEN = "first";



    /*Player Intent with extras*/
    public static final String PLAY_LIST = "PLAY_LIST";
    public static final String CHANNEL = "CHANNEL";
    public static final String RELATE_VIDEO = "RELATE_VIDEO";
    public static final String TOOLBAR_TITLE = "TOOLBAR_TITLE";
    public static final String IS_ENABLE_TOOLBAR = "IS_ENABLE_TOOLBAR";
    public static final String TOOLBAR_THEME_RES = "TOOLBAR_THEME_RES";
    public static final String SEARCH_ICON_RES = "SEARCH_ICON_RES";
    public static final String SEARCH_BACKGROUND_RES = "SEARCH_BACKGROUND_RES";
    public static final String STATUSBAR_COLOR = "STATUSBAR_COLOR";
    public static final String LOGO = "LOGO";

    /**
     * A mutable static map filled by the static block below when the class loads; a key with no
     * entry yields null from get.
     */
    public static HashMap<String, String> channelMap = new HashMap<>();

    static {
        channelMap.put(POP, "UCE80FOXpJydkkMo-BYoJdEg");
        channelMap.put(K_POP, "UCsEonk9fs_9jmtw9PwER9yg");
        channelMap.put(MUSIC, "UC-9-kyTW8ZkZNDHQJ6FgpwQ");
        channelMap.put(FOOTBALL, "UC-9-kyTW8ZkZNDHQJ6FgpwQ");
        channelMap.put(MOVIE, "UCxAgnFbkxldX6YUEvdcNjnA");
    }

    /**
     * Key under which a URL is passed; NEWS_TITLE is a fixed English title.
     */
    public static final String BUZZ_URL = "buzz_url";
    public static final String NEWS_TITLE = "News";
}
