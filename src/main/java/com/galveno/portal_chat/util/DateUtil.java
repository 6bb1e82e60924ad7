/*
 * Converts notification timestamps between the stored "yyyy-MM-dd HH:mm:ss" text, epoch
 * milliseconds and display strings, and builds SimpleDateFormat instances in the device's
 * configured locale. Parsing goes through localYYYYMMDDFormat, and getNotiAt then shows a time of
 * day for dates that fall today and a month/day/year date otherwise. Every method builds its own
 * formatter, so no formatter is shared between calls or threads. Parse failures are printed and
 * turned into an empty string or 0 rather than thrown.
 */
package com.galveno.portal_chat.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.portal_chat.PortalChat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Orders two notifications by parsed time and breaks ties on id. The result is true only when
     * after is strictly later, or has the same time and a larger id; the same time with the same
     * id gives false. An unparsable time counts as 0, so it sorts before every parsed one.
     */
    public static boolean isAfter(Context context, NotiInfo prev, NotiInfo after) {
        long prevTime = getNotiTime(prev.getNotiAt(), context.getResources());
        long nextTime = getNotiTime(after.getNotiAt(), context.getResources());

        boolean isAfter = true;
        if (nextTime > prevTime) {
            return true;
        } else if (nextTime == prevTime) {
            if (after.getNotId() <= prev.getNotId()) {
                isAfter = false;
            }
        } else {
            isAfter = false;
        }

        return isAfter;
    }

    /**
     * Only the seconds within the minute are shown: 75000 ms gives 75 % 60 = 15, so "0:15". A zero
     * remainder, including whole minutes such as 60000 ms, is shown as "0:01" rather than "0:00".
     */
    public static String getVideoTimeFormat(long noti_time) {
        int second = (int) ((noti_time / 1000) % 60);
        String mmss = null;
        if (second == 0) {
            mmss = "0:01";
        } else {
            mmss = "0:" + String.format(Locale.ENGLISH, "%02d", second);
        }
        return mmss;
    }

    /**
     * Compares year and day of year in the default time zone, so the same day-of-year in a
     * different year is not today.
     */
    private static boolean isToday(Date notiAt) {
        Calendar todayCal = Calendar.getInstance();
        Calendar notiAtCal = Calendar.getInstance();
        todayCal.setTime(new Date());
        notiAtCal.setTime(notiAt);

        return todayCal.get(Calendar.YEAR) == notiAtCal.get(Calendar.YEAR)
                && todayCal.get(Calendar.DAY_OF_YEAR) == notiAtCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Parses the stored text and passes the result to parseDate; text that does not match the
     * pattern yields "" instead of an exception.
     */
    public static String getNotiAt(String notiAt, Resources resources) {
        SimpleDateFormat format = localYYYYMMDDFormat(resources);
        try {
            Date date = format.parse(notiAt);
            return parseDate(date, resources);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Epoch milliseconds of the stored text, read in the default time zone. A parse failure
     * returns 0, which isAfter then treats as the earliest possible time.
     */
    public static long getNotiTime(String notiAt, Resources resources) {
        SimpleDateFormat format = localYYYYMMDDFormat(resources);
        try {
            Date date = format.parse(notiAt);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static String getNotiAt(long notiAt, Resources resources) {
        Date date = new Date(notiAt);
        return parseDate(date, resources);
    }

    /**
     * Picks one of two display forms: a date that falls today gets localAHMMFormat's "a h:mm" with
     * the marker before the hour, and any other day gets localMDFormat's "M/d/yyyy".
     */
    private static String parseDate(Date date, Resources resources) {
        String val;
        if (isToday(date)) {
            val = localAHMMFormat(date, resources);
        } else {
            val = localMDFormat(date, resources);
        }
        return val;
    }

    /**
     * Counts calendar days inclusively. Both calendars are rebuilt on their own dates with the
     * same current time of day, so the millisecond gap rounds to whole days. The same day gives 1; the
     * 1st to the 3rd gives 3.
     */
    public static int getDiffDay(Calendar f, Calendar t) {
        Calendar from = Calendar.getInstance();
        from.set(f.get(Calendar.YEAR), f.get(Calendar.MONTH), f.get(Calendar.DAY_OF_MONTH));

        Calendar to = Calendar.getInstance();
        to.set(t.get(Calendar.YEAR), t.get(Calendar.MONTH), t.get(Calendar.DAY_OF_MONTH));

        long fromMillis = from.getTimeInMillis();
        long toMillis = to.getTimeInMillis();
        // Math.round absorbs a 23- or 25-hour day across a daylight-saving change. A from date
        // later than to gives a negative count: the 3rd to the 1st is -2 + 1 = -1.
        return (Long.valueOf(Math.round((toMillis - fromMillis) / (double) (60 * 60 * 24 * 1000))).intValue()) + 1;
    }

    public static SimpleDateFormat globalDateFormat(String format, Resources resources) {

        SimpleDateFormat sdf;
        // Android N and later expose a list of locales, and the first, preferred entry is used;
        // earlier versions have only the single configuration locale. Every method below repeats
        // the same branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = new SimpleDateFormat(format, resources.getConfiguration().getLocales().get(0));
        } else {
            sdf = new SimpleDateFormat(format, resources.getConfiguration().locale);
        }
        return sdf;
    }

    /**
     * Uses the same pattern as localYYYYMMDDFormat, so getNotiTime and getNotiAt can read the
     * result back.
     */
    public static String currentTimeFormat(Resources resources) {
        long now = System.currentTimeMillis();
        Date date = new Date(now);

        String formatStr = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = new SimpleDateFormat(formatStr, resources.getConfiguration().getLocales().get(0));
        } else {
            sdf = new SimpleDateFormat(formatStr, resources.getConfiguration().locale);
        }

        return sdf.format(date);
    }


    public static SimpleDateFormat localYYYYMMDDFormat(Resources resources) {
        SimpleDateFormat sdf;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", resources.getConfiguration().getLocales().get(0));
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", resources.getConfiguration().locale);
        }

        return sdf;
    }

    public static String localMDFormat(Date date, Resources resources) {
        SimpleDateFormat sdf;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = new SimpleDateFormat("M/d/yyyy", resources.getConfiguration().getLocales().get(0));
        } else {
            sdf = new SimpleDateFormat("M/d/yyyy", resources.getConfiguration().locale);
        }
        String md = sdf.format(date);
        return md;
    }

    public static String localAHMMFormat(Date d, Resources resources) {
        SimpleDateFormat sdf;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = new SimpleDateFormat("a h:mm", resources.getConfiguration().getLocales().get(0));
        } else {
            sdf = new SimpleDateFormat("a h:mm", resources.getConfiguration().locale);
        }
        String ahmm = sdf.format(d);
        return ahmm;
    }


    public static String getDateFormatYYYYMMDDTIME(Date date, Resources resources) {
        // SimpleDateFormat pads the millisecond field to six digits, so 123 ms renders as "000123"
        // and not as microseconds.
        String formatStr = "yyyy-MM-dd HH:mm:ss.SSSSSS";
        SimpleDateFormat sdf;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The locale here comes from the application context's configuration, not from the
            // resources argument.
            sdf = new SimpleDateFormat(formatStr, PortalChat.getAppContext().getResources().getConfiguration().getLocales().get(0));
        } else {
            sdf = new SimpleDateFormat(formatStr, PortalChat.getAppContext().getResources().getConfiguration().locale);
        }
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    public static String getDateFormatYYYYMMDDTIME(long time, Resources resources) {
        String formatStr = "yyyy-MM-dd HH:mm:ss.SSSSSS";
        SimpleDateFormat sdf;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = new SimpleDateFormat(formatStr, resources.getConfiguration().getLocales().get(0));
        } else {
            sdf = new SimpleDateFormat(formatStr, resources.getConfiguration().locale);
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        String formattedDate = sdf.format(cal.getTime());

        return formattedDate;
    }

    public static String getDateFormatYYYYMMDDHHmmss(long time, Resources resources) {
        // The same fields with no separators; the six S pad the milliseconds, giving 20 digits in
        // all, and 123 ms ends in "000123".
        String formatStr = "yyyyMMddHHmmssSSSSSS";
        SimpleDateFormat sdf;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = new SimpleDateFormat(formatStr, resources.getConfiguration().getLocales().get(0));
        } else {
            sdf = new SimpleDateFormat(formatStr, resources.getConfiguration().locale);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        String formattedDate = sdf.format(cal.getTime());

        return formattedDate;
    }

    /**
     * Minute precision only, so two calls within the same minute return the same string.
     */
    public static String currentTimeFileFormat(Context context) {
        long now = System.currentTimeMillis();
        Date date = new Date(now);

        String formatStr = "yyyyMMddHHmm";
        SimpleDateFormat sdf;
        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = new SimpleDateFormat(formatStr, resources.getConfiguration().getLocales().get(0));
        } else {
            sdf = new SimpleDateFormat(formatStr, resources.getConfiguration().locale);
        }

        return sdf.format(date);
    }

}
