/*
 * Implements LockScreenService by forwarding every storage call to the LockRepository obtained
 * from Injection at construction, and launches LockScreenActivity with the context given to the
 * constructor.
 */
package com.galveno.portal_chat.lockscreen;

import android.content.Context;

import com.galveno.portal_chat.lockscreen.lock.LockScreenActivity;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.LockRepository;
import com.galveno.portal_chat.lockscreen.util.Injection;

public class LockScreenServiceImpl implements LockScreenService {
    private LockRepository repository;
    private final Context context;

    public LockScreenServiceImpl(Context context) {
        this.context = context;
        this.repository = Injection.provideLockRepository(context);
    }

    @Override
    public void startLockScreen() {
        // Launches only while Constants.isShown is false.
        if (!Constants.isShown) {
            LockScreenActivity.startActivity(context);
        }
    }

    @Override
    public boolean isActiveLockscreen() {
        return repository.isActiveLockscreen();
    }

    @Override
    public void getLockOffTime(LockDataSource.Callback<Long> callback) {
        repository.getLockOffTime(callback);
    }

    @Override
    public void initLockOffTime() {
        // Zero is the value LockscreenWrapper.isActiveLockscreen treats as no pause stored.
        repository.saveLockOffTime(0);
    }

    @Override
    public void setLockscreen(boolean isActive) {
        repository.saveLockScreen(isActive);
    }

}
