// Stand-in for the AMap location SDK (com.amap.api.location), written for this project.
// Only the members the app calls are here; no real positioning is done.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
