/*
 * Lock-screen operations: launching it, reading and writing its on/off flag, and reading or
 * resetting the lock-off time, which arrives through a callback.
 */
package com.galveno.portal_chat.lockscreen;

import com.galveno.portal_chat.lockscreen.source.LockDataSource;

public interface LockScreenService {
    void startLockScreen();

    boolean isActiveLockscreen();

    void getLockOffTime(LockDataSource.Callback<Long> callback);

    void initLockOffTime();

    void setLockscreen(boolean isActive);


}
