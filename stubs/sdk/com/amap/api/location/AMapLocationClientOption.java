// Stand-in for the AMap location SDK (com.amap.api.location), written for this project.
// Only the members the app calls are here; no real positioning is done.
package com.amap.api.location;

/** Only the once-only flag changes what the stand-in does. */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean onceLocation;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /**
     * Ignored in this stub; AMap sets time between reports.
     */
    public void setInterval(long millis) {
    }
}
