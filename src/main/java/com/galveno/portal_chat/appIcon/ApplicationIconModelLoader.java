/*
 * Glide model loader that passes an AppIcon through unchanged as its own data, leaving the real
 * work to the decoder registered for AppIcon to Drawable.
 */
package com.galveno.portal_chat.appIcon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

class ApplicationIconModelLoader implements ModelLoader<AppIcon, AppIcon> {

    @Nullable
    @Override
    public LoadData<AppIcon> buildLoadData(@NonNull final AppIcon appIcon, int width, int height,
                                           @NonNull Options options) {
        // The cache key is an ObjectKey over the AppIcon, so caching depends on AppIcon's equals
        // and hashCode; AppIcon defines neither, so two separate instances for the same package
        // get different keys.
        return new LoadData<AppIcon>(new ObjectKey(appIcon), new DataFetcher<AppIcon>() {
            @Override
            public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super AppIcon> callback) {
                // Data is delivered at once on the calling thread, so there is nothing to clean up
                // or cancel.
                callback.onDataReady(appIcon);
            }

            @Override
            public void cleanup() {
                // Do nothing.
            }

            @Override
            public void cancel() {
                // Do nothing.
            }

            @NonNull
            @Override
            public Class<AppIcon> getDataClass() {
                return AppIcon.class;
            }

            @NonNull
            @Override
            public DataSource getDataSource() {
                return DataSource.LOCAL;
            }
        });
    }

    @Override
    public boolean handles(@NonNull AppIcon appIcon) {
        return true;
    }
}
