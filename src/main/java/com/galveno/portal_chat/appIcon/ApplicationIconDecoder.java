/*
 * Turns an AppIcon model into a Glide Drawable resource. A drawable already held by the model is
 * used as is; otherwise the icon is loaded by package name through PkgManager. Any exception
 * during lookup is printed and leaves the icon null, and Glide then treats the load as failed.
 */
package com.galveno.portal_chat.appIcon;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.util.Util;
import com.galveno.portal_chat.manager.PkgManager;
import com.galveno.portal_chat.util.LogUtil;

import java.io.IOException;

class ApplicationIconDecoder implements ResourceDecoder<AppIcon, Drawable> {

    private final Context context;

    public ApplicationIconDecoder(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull final AppIcon source, int width, int height, @NonNull Options options) throws IOException {
        Drawable icon = null;
        try {
            if (source.image == null) {
                icon = PkgManager.getInstance(context).loadDrawableAppIcon(source.packageName);
            } else {
                icon = source.image;
            }
            LogUtil.LOGI("APP_DECODE","AppIcon : "+source+"/icon : "+icon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null here, from a failed or empty lookup, tells Glide this decoder produced nothing.
        if (icon == null) {
            return null;
        }
        // A final copy is needed so the anonymous subclass below can read the icon in getSize.
        final Drawable finalIcon = icon;
        return new DrawableResource<Drawable>(icon) {
            @NonNull
            @Override
            public Class<Drawable> getResourceClass() {
                return Drawable.class;
            }

            @Override
            public int getSize() {
                // Only bitmap-backed drawables report their real byte size to Glide's memory
                // cache; any other drawable counts as 1 byte.
                if (finalIcon instanceof BitmapDrawable) {
                    return Util.getBitmapByteSize(((BitmapDrawable)finalIcon).getBitmap());
                }
                return 1;
            }

            @Override
            public void recycle() {
                // Do nothing.
            }
        };
    }

    /**
     * Accepts every AppIcon, so this decoder is tried for every AppIcon-to-Drawable load.
     */
    @Override
    public boolean handles(@NonNull AppIcon source, @NonNull Options options) throws IOException {
        return true;
    }
}
