/*
 * Contract for fetching remote data, with completion signalled through LoadLinkCallback.onLoaded.
 */
package com.galveno.portal.data;

public interface FirebaseDatasource {
    interface LoadLinkCallback {
        void onLoaded();
    }

    void fetchFirebase(LoadLinkCallback callback);
}
