/*
 * Notification helpers: relative-time text for a timestamp, firing a notification's content
 * intent, and firing one of its actions, optionally with reply text filled into that action's
 * remote inputs.
 */
package com.galveno.portal_chat.lockscreen.util;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.galveno.portal_chat.R;

import java.util.concurrent.TimeUnit;

public class NotiUtil {

    public static String getDiffTime(long another, Context context) {
        long c = System.currentTimeMillis();
        long diff = c - another;
        // Picks the largest non-zero unit, each truncated: a diff of 5,400,000 ms gives 0 days,
        // then 1 hour, so the hours string with 1. A timestamp in the future gives a negative
        // count of that unit.
        int days = (int) TimeUnit.MILLISECONDS.toDays(diff);
        if (days != 0) {
            return context.getString(R.string.few_day_ago, days);
        }
        int hours = (int) TimeUnit.MILLISECONDS.toHours(diff);
        if (hours != 0) {
            return context.getString(R.string.hours_ago, hours);
        }
        int mins = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
        if (mins != 0) {
            return context.getString(R.string.min_ago, mins);
        }
        int sec = (int) TimeUnit.MILLISECONDS.toSeconds(diff);
        if (sec != 0) {
            return context.getString(R.string.seconds_ago, sec);
        }

        // Reached when the diff is under one second in either direction.
        return context.getString(R.string.now);
    }

    public static void sendContentIntent(StatusBarNotification notiSbn) {
        try {
            PendingIntent contentIntent = notiSbn.getNotification().contentIntent;
            if (contentIntent != null) {
                contentIntent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public static void sendNoti(Context context, StatusBarNotification notiSbn,
                                int actionIndex, String text) {
        Intent intent = new Intent();
        try {
            // Reply text is added only if given and the chosen action accepts remote input;
            // otherwise the action fires with an empty fill-in intent.
            if (text != null && notiSbn.getNotification().actions[actionIndex].getRemoteInputs() != null) {

                Bundle extras = notiSbn.getNotification().extras;
                RemoteInput[] remoteInputs =  notiSbn.getNotification().actions[actionIndex]
                        .getRemoteInputs();
                for(RemoteInput rem: remoteInputs){
                    // The same text goes under every remote input's result key, written into the
                    // notification's own extras bundle before it is attached to the intent.
                    extras.putCharSequence(rem.getResultKey(), text);
                }

                RemoteInput.addResultsToIntent(notiSbn.getNotification().actions[actionIndex]
                        .getRemoteInputs(), intent, extras);
            }

            // Only a cancelled intent is caught; an actionIndex outside the actions array throws
            // to the caller.
            notiSbn.getNotification().actions[actionIndex].actionIntent.send(context, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log.e("LockScreenintent", "replyToLastNotification error: " + e.getLocalizedMessage());
        }
    }
}
