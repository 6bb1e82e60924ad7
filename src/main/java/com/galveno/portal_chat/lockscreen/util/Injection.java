/*
 * Builds the lock repository over the local preferences source. Both are singletons, so after the
 * first call the context, preferences and freshly created AppExecutors passed here are ignored.
 */
package com.galveno.portal_chat.lockscreen.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.galveno.portal_chat.lockscreen.source.LockRepository;
import com.galveno.portal_chat.lockscreen.source.local.LockLocalDataSource;

public class Injection {

    public static LockRepository provideLockRepository(@NonNull Context context) {
        return LockRepository.getInstance(LockLocalDataSource.getInstance(new AppExecutors(),
                context, PreferenceManager.getDefaultSharedPreferences(context)));
    }
}
