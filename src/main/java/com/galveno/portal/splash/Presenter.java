/*
 * Connects the splash view to a FirebaseRepository built from the splash activity. fetchFirebase
 * hands the repository a callback that turns its load signal into the view's onLoadDone.
 */
package com.galveno.portal.splash;

import com.galveno.portal.data.FirebaseDatasource;
import com.galveno.portal.data.repo.FirebaseRepository;

public class Presenter implements Contract.Presenter {
    private Contract.View mView;

    private FirebaseRepository mRepository;

    public Presenter(Contract.View view, SplashActivity activity) {
        this.mView = view;

        mRepository = new FirebaseRepository(activity);
    }

    @Override
    public void fetchFirebase() {
        mRepository.fetchFirebase(new FirebaseDatasource.LoadLinkCallback() {
            @Override
            public void onLoaded() {
                // The callback carries no result, so the view gets only a done signal.
                mView.onLoadDone();
            }
        });
    }
}
