/*
 * Approximates the distance in kilometres between two latitude/longitude points with a flat
 * projection, scaled by the cosine of the mean latitude. Any zero coordinate counts as missing and
 * yields 0.
 */
package com.belvavia.appfragment.utils;

public class GeoUtils {

    static final double PI = 3.14159265;

    static final double EARTH_RADIUS = 6371229;

    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        if (lat1 == 0 || lng1 == 0 || lat2 == 0) {
            return 0.00;
        }
        if (lng2 == 0) {
            return 0.00;
        }
        double lat = (lat1 + lat2) / 2 * PI / 180;
        double x = PI * EARTH_RADIUS * (lng2 - lng1) / 180 * Math.cos(lat);
        double y = PI * EARTH_RADIUS * (lat2 - lat1) / 180;
        return MathUtils.round(Math.hypot(x, y) / 1000, 2);
    }
}
