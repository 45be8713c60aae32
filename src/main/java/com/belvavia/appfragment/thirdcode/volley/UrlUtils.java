package com.belvavia.appfragment.thirdcode.volley;

/**
 * Joins a path to a URL with exactly one "/" between them.
 */
public class UrlUtils {
    /**
     * ("a/", "/b") and ("a", "b") both give "a/b". A null or empty path returns url unchanged.
     */
    public static String appendPath(String url, String path) {
        if (path == null || path.length() == 0) {
            return url;
        }
        if (url.endsWith("/") && path.startsWith("/")) {
            return url + path.substring(1);
        }
        if (!url.endsWith("/") && !path.startsWith("/")) {
            return url + "/" + path;
        }
        return url + path;
    }
}
