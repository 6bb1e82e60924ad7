/*
 * Stand-in for Crashlytics Answers (not served here): logCustom writes each event to the log under
 * the tag "Answers"; nothing is sent anywhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static Answers instance;

    public Answers() {
        synchronized (Answers.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    public static synchronized Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
