/*
 * Loads a Drawable off the main thread through the presenter's doInBackground, then hands a
 * non-null result back to the presenter on the main thread.
 */
package com.galveno.portal_chat.lockscreen.lock;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<Void, Void, Drawable> {
    private final LockScreenContract.Presenter presenter;

    public BackgroundTask(LockScreenContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Drawable doInBackground(Void... voids) {
        return presenter.doInBackground();
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        super.onPostExecute(drawable);
        // A null result is dropped, so the presenter never receives one.
        if (drawable != null) {
            presenter.onPostExecute(drawable);
        }
    }
}
