/*
 * Converts epoch-millisecond strings into minute gaps and display strings, and compares two
 * epoch-millisecond longs in whole days. Blank or "null" inputs format to an empty string, and
 * text that is not a number is returned unchanged.
 */
package com.belvavia.appfragment.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 时间格式工具类
 */
public class DateUtils {

    /**
     * String 时间计算
     */
    public static int minutesBetween(String date,String pasDate) throws ParseException {
        long sTime= Long.parseLong(date);
        long pTime= Long.parseLong(pasDate);
        long diff=pTime-sTime;
        // Division truncates toward zero: inputs "0" and "150000" give 150 seconds, then 2
        // minutes; an earlier pasDate yields a negative count.
        return (int)(diff/1000/60);
    }

    public static String formatDateTime(String str) {
        if (str==null || str.isEmpty() || str.equals("null")) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            str = format.format(new Date(Long.valueOf(str)));
        } catch (Exception e) {

        }
        return str;
    }

    public static String formatShortDate(String str) {
        if (str==null || str.isEmpty() || str.equals("null")) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        try {
            str = format.format(new Date(Long.valueOf(str)));
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * 比较两个时间差距是否超过指定天数
     */
    public static boolean isOverDays(final long time1,final long time2,final int days)
    {
        long diff = time2-time1;
        // Partial days are dropped, so a 3.5-day gap counts as 3 and isOverDays(t1, t2, 3) is
        // false.
        int day = (int) (diff/86400000);
        return day > days;
    }

}
