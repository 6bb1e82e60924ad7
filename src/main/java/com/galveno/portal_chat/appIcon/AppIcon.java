/*
 * Model object for the Glide icon pipeline: it carries either a package name to look up or a ready
 * drawable, and each constructor sets only one of them.
 */
package com.galveno.portal_chat.appIcon;

import android.graphics.drawable.Drawable;

public class AppIcon {

    public String packageName;
    public Drawable image;

    public AppIcon(String packageName) {
        this.packageName = packageName;
    }

    public AppIcon(Drawable image) {
        this.image = image;
    }

    @Override public String toString() {
        return "AppIcon{" +
                "packageName='" + packageName + '\'' +
                ", image=" + image +
                '}';
    }
}
