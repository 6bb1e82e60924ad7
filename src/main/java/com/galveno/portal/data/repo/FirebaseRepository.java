/*
 * A thin repository that hands fetch requests to the shared FirebaseDao singleton, so every
 * repository instance uses the same FirebaseManager.
 */
package com.galveno.portal.data.repo;

import android.content.Context;

import com.galveno.portal.data.FirebaseDatasource;
import com.galveno.portal.data.dao.FirebaseDao;

public class FirebaseRepository implements FirebaseDatasource {
    public FirebaseDao mFirebaseDao;

    public FirebaseRepository(Context context) {
        mFirebaseDao = FirebaseDao.getInstance(context);
    }

    @Override
    public void fetchFirebase(LoadLinkCallback callback) {
        mFirebaseDao.fetchFirebase(callback);
    }
}
