// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this project.
// Only the members the app calls are here, with getters that read back the markers and the camera;
// it draws a plain placeholder in place of map tiles.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom));
    }
}
