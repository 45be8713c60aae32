package com.belvavia.appfragment.thirdcode.volley;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The open API's data field: the JSON's UTF-8 bytes in URL-safe Base64, so it travels in a query
 * as it is.
 */
public class DataEncoder {
    public static String encode(String json) throws UnsupportedEncodingException {
        // There is no padding and no line break, and - and _ replace + and /. 4 bytes give 6
        // characters.
        return Base64.encodeToString(json.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
