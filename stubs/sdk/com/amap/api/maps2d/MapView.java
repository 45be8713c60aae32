// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written for this project.
// Only the members the app calls are here, with getters that read back the markers and the camera;
// it draws a plain placeholder in place of map tiles.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;

/**
 * The map's view, made by the layout; its map exists from onCreate to onDestroy. It draws a plain
 * ground with each marker's icon at its place around the camera's centre (at the zoom's scale), and
 * the title and snippet of a marker whose info window is shown.
 */
public class MapView extends View {
    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing to start: the stand-in loads no tiles. */
    public void onResume() {
    }

    /** Nothing to stop: the stand-in loads no tiles. */
    public void onPause() {
    }

    /** Nothing to keep: the screen sets its marker and camera again in onCreate. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE6EBDC);
        if (map == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        // Flat scale on both axes, unlike the SDK's Mercator map: zoom 10 gives 256 × 1024 / 360 ≈
        // 728 px per degree.
        double pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36);
        for (Marker marker : map.getMapScreenMarkers()) {
            float x = (float) (getWidth() / 2 + (marker.getPosition().longitude - camera.target.longitude) * pixelsPerDegree);
            float y = (float) (getHeight() / 2 - (marker.getPosition().latitude - camera.target.latitude) * pixelsPerDegree);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), marker.getIcon().getResourceId());
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            if (marker.isInfoWindowShown()) {
                canvas.drawText(String.valueOf(marker.getTitle()), x, y - icon.getHeight() - 56, paint);
                canvas.drawText(String.valueOf(marker.getSnippet()), x, y - icon.getHeight() - 12, paint);
            }
        }
    }
}
