/*
 * Maps an upper-case English weekday name to the matching localized string resource.
 */
package com.galveno.buzz.util;

import android.content.Context;

import com.galveno.buzz.R;

public class BuzzUtils {
    public static String getWeekGlobalString(Context context, String weekString) {
        String week = "";
        // Matching is exact and case-sensitive, and switching on a null string throws a
        // NullPointerException.
        switch (weekString) {
            case "MONDAY":
                week = context.getString(R.string.monday);
                break;
            case "TUESDAY":
                week = context.getString(R.string.tuesday);
                break;
            case "WEDNESDAY":
                week = context.getString(R.string.wednesday);
                break;
            case "THURSDAY":
                week = context.getString(R.string.thursday);
                break;
            case "FRIDAY":
                week = context.getString(R.string.friday);
                break;
            case "SATURDAY":
                week = context.getString(R.string.saturday);
                break;
            case "SUNDAY":
                week = context.getString(R.string.sunday);
                break;
            // Any other value, such as "monday" or "Mon", falls back to the Monday string rather
            // than failing.
            default:
                week = context.getString(R.string.monday);
                break;
        }
        return week;
    }
}
