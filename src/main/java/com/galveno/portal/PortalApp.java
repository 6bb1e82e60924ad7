package com.galveno.portal;

import android.app.Application;

/**
 * Application subclass whose onCreate only runs the framework's own setup.
 */
public class PortalApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
