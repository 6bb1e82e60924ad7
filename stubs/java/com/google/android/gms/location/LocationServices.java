/*
 * Stand-in for Google Play services location (it needs Play services on the device, which can't
 * run here): only the entry point the app calls.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
