package com.belvavia.appfragment.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes a value or a page path (UTF-8) so it can travel as one query parameter.
 */
public class UrlParamUtils {
    public static String encode(String value) {
        try {
            // A space becomes "+" and "/" becomes "%2F". A null value throws.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
