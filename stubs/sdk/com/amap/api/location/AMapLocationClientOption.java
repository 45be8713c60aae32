// Stand-in for the AMap location SDK (com.amap.api.location), written for this project.
// Only the members the app calls are here; no real positioning is done.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setInterval(long millis) {
        this.interval = millis;
    }

    public long getInterval() {
        return interval;
    }
}
