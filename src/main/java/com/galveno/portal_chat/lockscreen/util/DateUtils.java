/*
 * Locale-aware date helpers: a clock pattern picked by language, the device's primary locale, and
 * parsing of "yyyy-MM-dd HH:mm:ss" strings into epoch millis with a formatter in that locale.
 */
package com.galveno.portal_chat.lockscreen.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    public static String getClockDateFormat(Context context) {
        final String language = getCurrentLocale(context).getLanguage();
        // Only Korean gets its own pattern; every other language falls back to short weekday, full
        // month name and two-digit day.
        switch(language) {
            case "ko":
                return "MMMM dd일 EEEE";
            default:
                return "E, MMMM dd";
        }
    }

    public static Locale getCurrentLocale(Context context){
        Locale locale;
        // API 24 added the locale list, whose first entry is the top preference; older versions
        // expose a single locale field.
        if(Build.VERSION.SDK_INT >= 24){
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }else{
            locale = context.getResources().getConfiguration().locale;
        }
        return locale;
    }

    public static SimpleDateFormat localYYYYMMDDFormat(Resources resources){
        SimpleDateFormat sdfLocalsiteYYYMMDD;
        if(Build.VERSION.SDK_INT >= 24){
            sdfLocalsiteYYYMMDD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", resources.getConfiguration().getLocales().get(0));
        }else{
            sdfLocalsiteYYYMMDD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", resources.getConfiguration().locale);
        }
        return sdfLocalsiteYYYMMDD;
    }


    /**
     * Returns 0 when the text does not match the pattern, e.g. one without the seconds part, so a
     * parse failure looks like the epoch.
     */
    public static long getNotiTime(String notiAt, Resources resources){
        long time = 0;
        try {
            DateFormat sdf = localYYYYMMDDFormat(resources);
            time = sdf.parse(notiAt).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

}
