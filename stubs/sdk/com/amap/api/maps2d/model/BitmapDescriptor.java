// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this project.
// Only the members the app calls are here, with getters that read back the markers and the camera;
// it draws a plain placeholder in place of map tiles.
package com.amap.api.maps2d.model;

/** A marker's icon: the drawable resource the map view draws. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
