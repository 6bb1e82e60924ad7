/*
 * Clears Glide's disk cache off the main thread, then clears its memory cache in onPostExecute,
 * which runs on the main thread as Glide requires for that call.
 */
package com.galveno.portal_chat.util;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

public class ClearMemoryTask extends AsyncTask<Void, Void, Void> {

    private Context mContext;

    public ClearMemoryTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Glide.get(mContext).clearDiskCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mContext != null) {
            Glide.get(mContext).clearMemory();
        }
    }
}
