package com.belvavia.appfragment.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    /**
     * 格式化字符串 分 to 元
     */
    public static String formatCents(long cent) {

        if (cent % 100 < 10) {
            // Remainders below 10 are zero-padded, so 1205 gives "12.05". A negative input yields
            // a malformed string.
            return cent / 100 + ".0" + cent % 100;
        }
        return cent / 100 + "." + cent % 100;
    }

    public static boolean isValidPhone(String phone) {
        // Inside the brackets, "|" is matched literally, not as alternation.
        Pattern p = Pattern.compile("^1[3|4|5|6|7|8]\\d{9}$");
        Matcher m = p.matcher(phone);

        return m.matches();

    }

    /**
     * 格式化金额
     */
    public static String formatPrice(String str1) {
        if (TextUtils.isEmpty(str1)) {
            return "";
        }

        if (str1.contains(".")) {
            // The fractional part is dropped before parsing. Integer.parseInt throws on values
            // above int range or on non-digits.
            str1 = str1.substring(0, str1.indexOf("."));
        }

        long x = Integer.parseInt(str1);

        if (x % 100 < 10) {
            return x / 100 + ".0" + x % 100;
        } else {
            return x / 100 + "." + x % 100;
        }

    }

}
