// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this project.
// Only the members the app calls are here, with getters that read back the markers and the camera;
// it draws a plain placeholder in place of map tiles.
package com.amap.api.maps2d.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
