/*
 * Formats epoch timestamps given in seconds for display. A moment within one day of now, in either
 * direction, gets a time-of-day pattern, and anything older or later gets a month/day/year
 * pattern. The two static formats are shared by every call and use the default locale and time
 * zone.
 */
package com.dratetro.avidcentral.component.domain.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class IPCDateUtils {

    /**
     * 86,400,000 ms, the cut-off between the two display patterns.
     */
    public static final long DAY_IN_MILISECONDS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
    public static final SimpleDateFormat FORMAT_HOUR_MIN = new SimpleDateFormat("h:mm aaa");
    public static final SimpleDateFormat FORMAT_DEFAULT = new SimpleDateFormat("M/d/yyyy");

    private IPCDateUtils() {
        FORMAT_HOUR_MIN.setCalendar(getDefaultCalendar());
        FORMAT_DEFAULT.setCalendar(getDefaultCalendar());

        throw new IllegalAccessError("Utility class");
    }

    /**
     * Returns the default Calendar instance
     *
     * @return the default Calendar instance
     */
    public static Calendar getDefaultCalendar() {
        return Calendar.getInstance();
    }

    public static Date dateNow() {
        return new Date();
    }

    public static Date dateFromTimeStampInSeconds(long timeStamp) {
        // Seconds become milliseconds by multiplying by 1000 in long arithmetic before the Date is
        // built.
        return dateFromTimeStampInMilliSeconds(timeStamp * 1000);
    }

    public static Date dateFromTimeStampInMilliSeconds(long timeStamp) {
        return new Date(timeStamp);
    }

    public static String ipcDateRepresentationTimeStampInSeconds(long timeStamp) {
        String result = "";

        Date date = dateFromTimeStampInSeconds(timeStamp);
        if (date != null) {
            // The difference is absolute, so a time 23 hours ahead also counts as recent. For
            // example, one hour ago gives a pattern like 3:05 PM, while two days ago gives the
            // M/d/yyyy pattern.
            long dif = Math.abs(dateNow().getTime() - date.getTime());

            SimpleDateFormat format;
            if (dif < DAY_IN_MILISECONDS) {
                format = FORMAT_HOUR_MIN;
            } else {
                format = FORMAT_DEFAULT;
            }

            result = format.format(date);
        }

        return result;
    }
}
