/*
 * Turns a date string in the news format into a short English "time ago" label, in minutes under
 * an hour and in hours beyond that.
 */
package com.galveno.buzz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Expects an English day name, day, month name, year, 24-hour time and time zone, all parsed
     * from one shared instance.
     */
    public static final SimpleDateFormat newsFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);

    public static String getTimeAgo(String date) {
        String parsedDate = "";
        try {
            Date dateTime = newsFormat.parse(date);
            long currentTimeMillis = new Date().getTime();
            long publishTimeMillis = dateTime.getTime();
            // Integer division drops partial units: a gap of 5,400,000 ms is 5400 s, then 90 min,
            // then 1 h, giving "1hour ago".
            int diffInSec = (int) ((currentTimeMillis - publishTimeMillis) / 1000);
            int diffInMin = diffInSec / 60;

            int diffInHr = diffInMin / 60;
            if (diffInHr == 0) {
                if (diffInMin == 0) {
                    parsedDate = "now";
                } else if (diffInMin == 1) {
                    parsedDate = diffInMin + "minute ago";
                } else {
                    parsedDate = diffInMin + "minutes ago";
                }
            } else if (diffInHr == 1) {
                parsedDate = diffInHr + "hour ago";
            } else {
                parsedDate = diffInHr + "hours ago";
            }

        } catch (ParseException e) {
            // A string that does not parse leaves the result as the empty string.
            e.printStackTrace();
        }
        return parsedDate;
    }
}
