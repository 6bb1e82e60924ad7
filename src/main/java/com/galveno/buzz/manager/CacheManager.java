/*
 * Tracks, in one private shared-preferences file, which cached data sets have been loaded and when
 * cached data counts as stale. The setLoaded-style methods write loaded flags, and the matching
 * available-style methods read them back. Both sides build keys by joining a prefix, a type or
 * page token and a postfix, so writer and reader must be given the same parts. Staleness uses a
 * per-category cycle in days and a start timestamp: the setCacheCycle-style methods store both,
 * and the cacheIsDirty-style checks compare them with the clock and restart the window once it has
 * passed. The reset methods delete chosen keys so that later checks report missing or stale data.
 */
package com.galveno.buzz.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galveno.buzz.util.Constants;

import java.util.Calendar;
import java.util.Map;

public class CacheManager {

    /**
     * Single shared instance, created on the first getInstace call and never cleared here.
     */
    private static CacheManager INSTANCE;

    private static final String PREF_NAME = "com.galveno.buzz";
    public static final String CACHE_KEY = "DATA_TYPE";
    public static final String CATEGORY_CACHE_KEY = "CATEGORY_DATA_TYPE";
    public static final String CACHE_CYCLE = "CACHE_CYCLE";
    public static final String CACHE_DATE = "CACHE_DATE";
    public static final String CACHE_KEY_PLAY_INFO = "CACHE_KEY_PLAY_INFO";
    private static final String CACHE_CYCLE_GAME = "CACHE_CYCLE_GAME";
    public static final String CACHE_DATE_GAME = "CACHE_DATE_GAME";

    public static final String INIT_CACHE_KEY = "INIT_CACHE_KEY";

    public static final String GIPHY_CYCLE = "GIPHY_CYCLE";
    public static final String GIPHY_DATE = "GIPHY_DATE";

    public static final String COMIC_CACHE_KEY = "COMIC_DATA_TYPE";
    public static final String COMIC_DAILY_CACHE_KEY = "COMIC_DAILY_CACHE_KEY";
    public static final String CACHE_CYCLE_COMIC = "CACHE_CYCLE_COMIC";
    public static final String CACHE_DATE_COMIC = "CACHE_DATE_COMIC";
    public static final String GAME_CACHE_KEY = "GAME_DATA_TYPE";

    private static final String DEBUG_TEST_CACHE = "DEBUG_TEST_CACHE";

    private SharedPreferences mPref;
    private Context mContext;

    private CacheManager(Context context) {
        mContext = context;
        mPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy creation; the context is used only the first time, and every later call
     * returns the existing instance whatever context it passes.
     */
    public static synchronized CacheManager getInstace(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CacheManager(context);
        }
        return INSTANCE;
    }

    /**
     * Reports the general cache as stale. A cycle of 0, which is also what an unset cycle reads
     * as, always counts as stale. Otherwise the stored start time plus the cycle days is compared
     * with now; once that is passed, the start moves to now, so only the first call after expiry
     * returns true. Example: a cycle of 3 started Monday 10:00 is stale from Thursday 10:00, and
     * the next call after that returns false for three more days.
     */
    public boolean cacheIsDirty() {
        int day = mPref.getInt(CACHE_CYCLE, 0);
        long now = System.currentTimeMillis();
        if (day == 0) {
            return true;
        } else {
            // A missing date reads as 0, the epoch, so with a nonzero cycle the first check is
            // stale and stamps the current time.
            long cacheDate = mPref.getLong(CACHE_DATE, 0);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(cacheDate);
            cal.add(Calendar.DATE, day);

            if (cal.getTimeInMillis() < now) {
                mPref.edit().putLong(CACHE_DATE, now).apply();
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as cacheIsDirty, using the comic cycle and date keys.
     */
    public boolean cacheIsDirtyComic() {
        int day = mPref.getInt(CACHE_CYCLE_COMIC, 0);
        long now = System.currentTimeMillis();
        if (day == 0) {
            return true;
        } else {
            long cacheDate = mPref.getLong(CACHE_DATE_COMIC, 0);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(cacheDate);
            cal.add(Calendar.DATE, day);

            if (cal.getTimeInMillis() < now) {
                mPref.edit().putLong(CACHE_DATE_COMIC, now).apply();
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as cacheIsDirty, using the GIPHY cycle and date keys.
     */
    public boolean cacheisDirtyGiphy() {
        int day = mPref.getInt(GIPHY_CYCLE, 0);
        long now = System.currentTimeMillis();
        if (day == 0) {
            return true;
        } else {
            long cacheDate = mPref.getLong(GIPHY_DATE, 0);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(cacheDate);
            cal.add(Calendar.DATE, day);

            if (cal.getTimeInMillis() < now) {
                mPref.edit().putLong(GIPHY_DATE, now).apply();
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as cacheIsDirty, using the game cycle and date keys.
     */
    public boolean cacheIsDirtyGame() {
        int day = mPref.getInt(CACHE_CYCLE_GAME, 0);
        long now = System.currentTimeMillis();
        if (day == 0) {
            return true;
        } else {
            long cacheDate = mPref.getLong(CACHE_DATE_GAME, 0);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(cacheDate);
            cal.add(Calendar.DATE, day);

            if (cal.getTimeInMillis() < now) {
                mPref.edit().putLong(CACHE_DATE_GAME, now).apply();
                return true;
            }
        }
        return false;
    }

    /**
     * True only when setLoadedPlayInfo has stored this page token and postfix. The stored value is
     * the postfix itself, so an empty postfix never counts as loaded. pageToken must not be null,
     * and an empty token is mapped to the first-page token, as in the setter.
     */
    public boolean availableLoadPlayInfoDatas(String pageToken, String postfix) {
        String key = pageToken.isEmpty() ? Constants.FIRST_PAGE_TOKEN : pageToken;
        String cacheKey = mPref.getString(CACHE_KEY_PLAY_INFO + key + postfix, null);
        if (cacheKey != null) {
            return !cacheKey.isEmpty() && cacheKey.equals(postfix);
        } else {
            return false;
        }
    }

    /**
     * Checks the flag written by setLoaded: the key is INIT_CACHE_KEY + type + postFix and the
     * value is the type. For example, type 2 with postfix KR uses key INIT_CACHE_KEY2KR holding 2.
     * The -1 default means never set, so a type of -1 is never reported as loaded.
     */
    public boolean availableLocalLoadDatas(int type, String postFix) {
        int cacheKey = mPref.getInt(INIT_CACHE_KEY + type + postFix, -1);
        if (cacheKey != -1) {
            return cacheKey == type;
        } else {
            return false;
        }
    }

    /**
     * Checks the marker written by setLodedLoadMore for a type and page; the stored value is the
     * normalized page token, so it is compared with key rather than the raw argument.
     */
    public boolean availableLocalLoadMore(int type, String pageToken, String postfix) {

        String key = pageToken.isEmpty() ? Constants.FIRST_PAGE_TOKEN : pageToken;
        String cacheKey = mPref.getString(CACHE_KEY + type + key + postfix, null);
        if (cacheKey != null) {
            return !cacheKey.isEmpty() && cacheKey.equals(key);
        } else {
            return false;
        }
    }

    /**
     * Stores the type as its own value so availableLocalLoadDatas can compare it back.
     */
    public void setLoaded(int dataType, String postFix) {
        mPref.edit().putInt(INIT_CACHE_KEY + dataType + postFix, dataType).apply();
    }

    // youtube data init 리셋..
    public void initDataYoutubeReset() {
        // Removes each key containing one of the three prefixes and logs every entry, removed or
        // not. Matching is by substring, so CATEGORY_DATA_TYPE, COMIC_DATA_TYPE and GAME_DATA_TYPE
        // also contain DATA_TYPE and are removed, while the cycle and date keys defined here stay.
        Map<String, ?> keys = mPref.getAll();
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            if (entry.getKey().contains(CacheManager.CACHE_KEY) || entry.getKey().contains(CacheManager.INIT_CACHE_KEY) || entry.getKey().contains(CacheManager.CACHE_KEY_PLAY_INFO))
                mPref.edit().remove(entry.getKey()).apply();
            Log.v("SharedPreferences", entry.getKey() + ":" + entry.getValue().toString());
        }
    }

    /**
     * Normalizes an empty token to the first-page token, as availableLoadPlayInfoDatas does, and
     * stores the postfix as the value that method later compares.
     */
    public void setLoadedPlayInfo(String pageToken, String postfix) {
        pageToken = pageToken.isEmpty() ? Constants.FIRST_PAGE_TOKEN : pageToken;
        mPref.edit().putString(CACHE_KEY_PLAY_INFO + pageToken + postfix, postfix).apply();
    }

    /**
     * Uses the same key scheme as availableLocalLoadMore and stores the normalized page token as
     * the value.
     */
    public void setLodedLoadMore(int type, String pageToken, String postfix) {
        pageToken = pageToken.isEmpty() ? Constants.FIRST_PAGE_TOKEN : pageToken;
        mPref.edit().putString(CACHE_KEY + type + pageToken + postfix, pageToken).apply();
    }

    /**
     * Writes the cycle and restarts its window only when the value changes; the -1 default makes
     * the first call always write, even for 0. Setting the same cycle again leaves the start date
     * alone, so an unchanged cycle does not postpone expiry.
     */
    public void setCacheCycle(int day) {
        if (mPref.getInt(CACHE_CYCLE, -1) != day) {
            mPref.edit().putInt(CACHE_CYCLE, day).apply();
            mPref.edit().putLong(CACHE_DATE, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Same as setCacheCycle, for the GIPHY keys.
     */
    public void setCacheCycleGiphy(int day) {
        if (mPref.getInt(GIPHY_CYCLE, -1) != day) {
            mPref.edit().putInt(GIPHY_CYCLE, day).apply();
            mPref.edit().putLong(GIPHY_DATE, System.currentTimeMillis()).apply();
        }
    }

    public void setLoadedCategories() {
        mPref.edit().putInt(CATEGORY_CACHE_KEY, 1).apply();
    }

    /**
     * Any stored value other than -1 counts as loaded; setLoadedCategories writes this key and
     * resetPrefYoutube removes it.
     */
    public boolean availableCategriesData() {
        return mPref.getInt(CATEGORY_CACHE_KEY, -1) != -1;
    }

    /**
     * Same as setCacheCycle, for the comic keys.
     */
    public void setCacheCycleComic(int day) {
        if (mPref.getInt(CACHE_CYCLE_COMIC, -1) != day) {
            mPref.edit().putInt(CACHE_CYCLE_COMIC, day).apply();
            mPref.edit().putLong(CACHE_DATE_COMIC, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Same as setCacheCycle, for the game keys.
     */
    public void setCacheCycleGame(int day) {
        if (mPref.getInt(CACHE_CYCLE_GAME, -1) != day) {
            mPref.edit().putInt(CACHE_CYCLE_GAME, day).apply();
            mPref.edit().putLong(CACHE_DATE_GAME, System.currentTimeMillis()).apply();
        }
    }

    public boolean availableComicData() {
        return mPref.getInt(COMIC_CACHE_KEY, -1) != -1;
    }

    public boolean availableGameData() {
        return mPref.getInt(GAME_CACHE_KEY, -1) != -1;
    }

    public boolean availableComicDailyData(String cacheKey) {
        return mPref.getInt(COMIC_DAILY_CACHE_KEY + cacheKey, -1) != -1;
    }

    /**
     * Writing -1 for false makes availableComicData report false, the same as an absent key.
     */
    public void setLoadedComics(boolean loaded) {
        mPref.edit().putInt(COMIC_CACHE_KEY, loaded ? 1 : -1).apply();
    }

    public void setLoadedGames() {
        mPref.edit().putInt(GAME_CACHE_KEY, 1).apply();
    }

    /**
     * Daily flags are keyed per cacheKey; resetPrefComic clears only the seven uppercase English
     * weekday names, so flags under other cacheKey values survive it.
     */
    public void setLoadedDailyComic(boolean loaded, String cacheKey) {
        mPref.edit().putInt(COMIC_DAILY_CACHE_KEY + cacheKey, loaded ? 1 : -1).apply();
    }

    /**
     * Removes the comic loaded flag, the game date, the general cache date and the categories
     * flag. The cycles stay, so the game and general dirty checks read a 0 date and report stale
     * on their next call whenever a nonzero cycle is set.
     */
    public void resetPrefYoutube() {
        mPref.edit().remove(COMIC_CACHE_KEY).apply();
        mPref.edit().remove(CACHE_DATE_GAME).apply();
        mPref.edit().remove(CACHE_DATE).apply();
        mPref.edit().remove(CATEGORY_CACHE_KEY).apply();
    }

    /**
     * Clears the comic date, the comic flag and the per-weekday daily flags, so cacheIsDirtyComic
     * and the comic availability checks start over.
     */
    public void resetPrefComic() {
        mPref.edit().remove(CACHE_DATE_COMIC).apply();
        mPref.edit().remove(COMIC_CACHE_KEY).apply();
        mPref.edit().remove(COMIC_DAILY_CACHE_KEY + "MONDAY").apply();
        mPref.edit().remove(COMIC_DAILY_CACHE_KEY + "TUESDAY").apply();
        mPref.edit().remove(COMIC_DAILY_CACHE_KEY + "WEDNESDAY").apply();
        mPref.edit().remove(COMIC_DAILY_CACHE_KEY + "THURSDAY").apply();
        mPref.edit().remove(COMIC_DAILY_CACHE_KEY + "FRIDAY").apply();
        mPref.edit().remove(COMIC_DAILY_CACHE_KEY + "SATURDAY").apply();
        mPref.edit().remove(COMIC_DAILY_CACHE_KEY + "SUNDAY").apply();
    }
}
