/*
 * Forwards every lock-screen read and write to one wrapped LockDataSource, held in a process-wide
 * singleton. Turning the lock screen on also resets the stored lock-off time to 0 through a
 * second, separate write.
 */
package com.galveno.portal_chat.lockscreen.source;

import android.support.annotation.NonNull;

import com.galveno.portal_chat.lockscreen.source.local.LockLocalDataSource;

public class LockRepository implements LockDataSource{

    private static LockRepository INSTANCE = null;

    private final LockDataSource lockDataSource;

    // Prevent direct instantiation.
    private LockRepository(@NonNull LockDataSource smsDataSource) {
        this.lockDataSource = smsDataSource;
    }

    /**
     * Only the first call's source is kept; later calls return that instance and ignore their
     * argument.
     */
    public static LockRepository getInstance(LockDataSource smsDataSource) {
        if (INSTANCE == null) {
            synchronized(LockLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LockRepository(smsDataSource);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void saveLockScreen(boolean active) {
        lockDataSource.saveLockScreen(active);
        // Enabling the lock clears any earlier lock-off time; disabling leaves the stored time as
        // it was.
        if(active){
            lockDataSource.saveLockOffTime(0L);
        }
    }

    @Override
    public boolean isActiveLockscreen() {
        return lockDataSource.isActiveLockscreen();
    }

    @Override
    public void saveLockOffTime(long time) {
        lockDataSource.saveLockOffTime(time);
    }

    @Override
    public void getLockOffTime(@NonNull Callback<Long> callback) {
        lockDataSource.getLockOffTime(callback);
    }
}
