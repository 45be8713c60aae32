// Stand-in for the AMap location SDK (com.amap.api.location), written for this project.
// Only the members the app calls are here; no real positioning is done.
package com.amap.api.location;

/** One location report: a fix (error code 0) or a failure (non-zero code with a text). */
public class AMapLocation {
    /** The getLocationType value of every fix from this stand-in. */
    public static final int LOCATION_TYPE_STAND_IN = 1;

    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final double latitude;
    private final double longitude;

    /** A successful fix. */
    public AMapLocation(double latitude, double longitude, String city) {
        this(0, "success", city, latitude, longitude);
    }

    /** A failed fix; errorCode must be non-zero. */
    public AMapLocation(int errorCode, String errorInfo) {
        this(errorCode, errorInfo, null, 0, 0);
    }

    private AMapLocation(int errorCode, String errorInfo, String city, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Always 0: the stand-in's positions are exact. */
    public float getAccuracy() {
        return 0f;
    }

    public int getLocationType() {
        return errorCode == 0 ? LOCATION_TYPE_STAND_IN : 0;
    }
}
