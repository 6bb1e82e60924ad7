/*
 * Splash screen contract: the presenter starts a Firebase fetch, and the view hears when it ends.
 */
package com.galveno.portal.splash;

public interface Contract {
    interface View {
        void onLoadDone();
    }
    interface Presenter {
        void fetchFirebase();
    }
}
