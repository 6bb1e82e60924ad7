/*
 * Checks connectivity through the system connectivity service and shows a short snackbar warning
 * when the device is offline.
 */
package com.galveno.buzz.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.galveno.buzz.R;

public class InternetUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } else {
            // When the service is unavailable the device is assumed to be online, so no warning is
            // shown.
            return true;
        }
    }

    public static void offlineCheck(View view, Context context) {
        if(!InternetUtil.isNetworkAvailable(context)) {
            // Needs a view to anchor the snackbar to, and does nothing when a network is
            // available.
            Snackbar.make(view, context.getString(R.string.no_network_str), Snackbar.LENGTH_SHORT).show();
        }
    }
}
