package com.belvavia.appfragment.thirdcode.volley;

import java.util.Map;
import java.util.TreeMap;

/**
 * The text that the open API signs: the parameters sorted by name, as name=value joined by "&".
 */
public class SignStringBuilder {
    public static String build(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Sorted in String order, so upper case comes before lower. Values go in unescaped, and a
        // null as "null"; an empty map gives "".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
