package com.belvavia.appfragment.thirdcode.volley;

import java.util.LinkedHashMap;

/**
 * The form fields of a request, all Strings, kept in the order they were put; a missing value
 * (null) is sent as an empty field.
 */
public class RequestParams extends LinkedHashMap<String, String> {
    @Override
    public String put(String key, String value) {
        // Null becomes "" because Volley's form encoding cannot take a null value.
        return super.put(key, value == null ? "" : value);
    }
}
