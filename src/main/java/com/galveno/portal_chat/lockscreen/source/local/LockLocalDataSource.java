/*
 * Stores the lock-screen flag and lock-off time in SharedPreferences under two fixed keys. Writes
 * and the time read are queued as tasks on the diskIO executor, while isActiveLockscreen reads on
 * the caller's thread without waiting for queued writes. getLockOffTime hands its value back
 * through the mainThread executor, so the callback runs there rather than on the disk thread.
 */
package com.galveno.portal_chat.lockscreen.source.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.util.AppExecutors;

public class LockLocalDataSource implements LockDataSource{

    private volatile static LockLocalDataSource INSTANCE;

    private final AppExecutors mAppExecutors;
    private final Context context;
    private final SharedPreferences preferences;


    private final static String IS_ACTIVE_LOCK = "IS_ACTIVE_LOCK";
    private final static String LOCK_OFF_TIME = "LOCK_OFF_TIME";

    private LockLocalDataSource(@NonNull AppExecutors appExecutors,
                                @NonNull Context context,
                                @NonNull SharedPreferences sharedPreferences) {
        mAppExecutors = appExecutors;
        this.context = context;
        this.preferences = sharedPreferences;

    }

    /**
     * Double-checked singleton on the volatile INSTANCE: the first call's executors, context and
     * preferences are kept, and later arguments are ignored.
     */
    public static LockLocalDataSource getInstance(@NonNull AppExecutors appExecutors,
                                              @NonNull Context context,
                                              @NonNull SharedPreferences sharedPreferences) {
        if (INSTANCE == null) {
            synchronized (LockLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LockLocalDataSource(appExecutors, context, sharedPreferences);
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public void saveLockScreen(final boolean active) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = preferences.edit();
                // Turning the lock on writes a zero off time in the same edit as the flag, so both
                // land together.
                if(active){
                    editor.putLong(LOCK_OFF_TIME, 0L);
                }
                editor.putBoolean(IS_ACTIVE_LOCK, active);
                // apply updates the in-memory preferences at once and writes to disk later, so no
                // write failure is reported here.
                editor.apply();
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);
    }

    @Override
    public boolean isActiveLockscreen() {
        // A missing key defaults to true, so the lock screen counts as on until saveLockScreen has
        // run once.
        return preferences.getBoolean(IS_ACTIVE_LOCK, true);
    }

    @Override
    public void saveLockOffTime(final long time) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(LOCK_OFF_TIME, time);
                editor.apply();
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);
    }

    @Override
    public void getLockOffTime(@NonNull final Callback<Long> callback) {
        Runnable getRunnable = new Runnable() {
            @Override
            public void run() {
                // A missing key yields 0, the same value written when the lock is turned on.
                final long time = preferences.getLong(LOCK_OFF_TIME, 0L);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataLoaded(time);
                    }
                });
            }
        };
        mAppExecutors.diskIO().execute(getRunnable);
    }
}
