/*
 * Registers the AppIcon pipeline with Glide: a model loader that hands the AppIcon through, then a
 * decoder that turns it into a Drawable.
 */
package com.galveno.portal_chat.appIcon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;

public class ApplicationIconModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, @NonNull Glide glide, Registry registry) {
        // append adds these after Glide's built-in components; the factory builds a new stateless
        // loader on each call and has nothing to release on teardown.
        registry.append(AppIcon.class, AppIcon.class, new ModelLoaderFactory<AppIcon, AppIcon>() {
            @NonNull
            @Override
            public ModelLoader<AppIcon, AppIcon> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new ApplicationIconModelLoader();
            }

            @Override
            public void teardown() {
                // Do nothing.
            }
        }).append(AppIcon.class, Drawable.class, new ApplicationIconDecoder(context));
    }
}
