/*
 * Contract for storing whether the lock screen is on and a lock-off time, which comes back
 * asynchronously through Callback.
 */
package com.galveno.portal_chat.lockscreen.source;

import android.support.annotation.NonNull;

public interface LockDataSource {

    void getLockOffTime(@NonNull Callback<Long> callback);

    void saveLockScreen(boolean active);

    boolean isActiveLockscreen();

    void saveLockOffTime(long time);

    interface Callback<T> {
        void onDataLoaded(T data);
    }
}
