/*
 * A single shared data source that runs FirebaseManager's fetch on a background disk executor and
 * reports back through the caller's callback.
 */
package com.galveno.portal.data.dao;

import android.content.Context;

import com.galveno.buzz.util.AppExecutors;
import com.galveno.portal.data.FirebaseDatasource;
import com.galveno.portal.utils.FirebaseManager;

public class FirebaseDao implements FirebaseDatasource {
    public static FirebaseDao INSTANCE;
    public FirebaseManager firebase;

    /**
     * Double-checked locking creates the instance once. Only the context from the first call is
     * used, and contexts passed later are ignored.
     */
    public static FirebaseDao getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (FirebaseDao.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FirebaseDao(context);
                }
            }
        }
        return INSTANCE;
    }

    private FirebaseDao(Context context) {
        firebase = new FirebaseManager(context);
    }

    @Override
    public void fetchFirebase(LoadLinkCallback callback) {
        // A new AppExecutors is created on each call. onLoaded fires whenever FirebaseManager
        // calls done, on whichever thread that happens.
        new AppExecutors().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                firebase.fetch(new FirebaseManager.FirebaseCallback() {
                    @Override
                    public void done() {
                        callback.onLoaded();
                    }
                });
            }
        });
    }
}
