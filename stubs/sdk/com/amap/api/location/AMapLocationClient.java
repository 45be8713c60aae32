// Stand-in for the AMap location SDK (com.amap.api.location), written for this project.
// Only the members the app calls are here; no real positioning is done.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the device's positioning. The current position is set with {@link #setPosition}; each
 * startLocation posts one report of it to the listener on the main looper, unless stopLocation runs
 * first. With nothing set, the report is a failure with error code {@link #ERROR_NO_POSITION}.
 * Tests call {@link #reset()} between cases.
 */
public class AMapLocationClient {
    /** Error code reported when no position has been set. */
    public static final int ERROR_NO_POSITION = 4;
    public static final String ERROR_NO_POSITION_INFO = "no position set on the AMap stand-in";

    private static AMapLocation current = new AMapLocation(ERROR_NO_POSITION, ERROR_NO_POSITION_INFO);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** Sets the position later startLocation calls report. */
    public static void setPosition(double latitude, double longitude, String city) {
        current = new AMapLocation(latitude, longitude, city);
    }

    public static void reset() {
        current = new AMapLocation(ERROR_NO_POSITION, ERROR_NO_POSITION_INFO);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Posts one report of the position current at this call. */
    public void startLocation() {
        started = true;
        final AMapLocation report = current;
        // This stub sends one report even when not once-only, unlike AMap, which repeats at the
        // interval.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                if (option != null && option.isOnceLocation()) {
                    started = false;
                }
                if (listener != null) {
                    listener.onLocationChanged(report);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    /** Ends the client: no report reaches its listener after this. */
    public void onDestroy() {
        started = false;
        listener = null;
    }
}
