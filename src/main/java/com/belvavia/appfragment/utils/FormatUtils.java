/*
 * Formats amounts given in cents as strings with two decimals, and checks eleven-character phone
 * numbers against a fixed pattern.
 */
package com.belvavia.appfragment.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    /**
     * 格式化字符串 分 to 元
     */
    public static String formatCents(long cent) {

        // Remainders 0 to 9 need a padding zero: 1205 gives "12.05" and 1250 gives "12.50".
        if (cent % 100 < 10) {
            return cent / 100 + ".0" + cent % 100;
        }
        return cent / 100 + "." + cent % 100;
    }

    public static boolean isValidPhone(String phone) {
        Pattern p = Pattern.compile("^1[3|4|5|6|7|8]\\d{9}$");
        Matcher m = p.matcher(phone);

        return m.matches();

    }

    /**
     * 格式化金额
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }

        if (price.contains(".")) {
            // Any fractional part is dropped before parsing, so "1999.5" is read as 1999 cents and
            // gives "19.99". Non-numeric text makes Integer.parseInt throw.
            price = price.substring(0, price.indexOf("."));
        }

        long cents = Integer.parseInt(price);

        if (cents % 100 < 10) {
            return cents / 100 + ".0" + cents % 100;
        } else {
            return cents / 100 + "." + cents % 100;
        }

    }

}
