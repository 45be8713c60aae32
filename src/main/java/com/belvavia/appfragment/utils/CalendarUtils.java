/*
 * Reads today's date parts from a static Calendar that only the constructor creates, so an
 * instance must exist before any static getter is called. Each getter reads the instant captured
 * at construction, viewed in GMT+8.
 */
package com.belvavia.appfragment.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {

    private static Calendar calendar;

    public CalendarUtils() {
        calendar = Calendar.getInstance();
    }


    //获取当前是星期几
    public static int getDayOfWeek() {
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar numbers Sunday 1 to Saturday 7, so this returns 0 for Sunday through 6 for
        // Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    //获取传进来的月份天数
    public static int getDaysInMonth(int year, int month) {
        // A calendar of its own, so the shared one keeps reporting today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the last day of the same month without changing the
        // month; month 2 of a leap year gives 29.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    //得到天
    public static int getDayOfMonth() {
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    //得到月
    public static int getMonth() {
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return calendar.get(Calendar.MONTH) + 1;
    }

    //得到年
    public static int getYear() {
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return calendar.get(Calendar.YEAR);
    }
}
