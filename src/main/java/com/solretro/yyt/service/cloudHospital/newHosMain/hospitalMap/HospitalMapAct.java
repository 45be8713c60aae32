/*
 * Shows one hospital on an AMap 2D map. onCreate reads the hospital's name, address and
 * coordinates from the launching Intent, builds hospitalPosition, adds one marker with its info
 * window open, and centres the camera on it at zoom 18. The MapView gets each activity lifecycle
 * callback (create, resume, pause, save, destroy) right after the activity's own super call,
 * because the map view manages its rendering state through those calls.
 */
package com.solretro.yyt.service.cloudHospital.newHosMain.hospitalMap;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseTitleActivity;

public class HospitalMapAct extends BaseTitleActivity {
    private MapView mapView;
    private AMap map;
    private String hospitalName;
    private String hospitalAddress;
    private String longitude;
    private String latitude;
    public LatLng hospitalPosition;

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_map);
        mapView = (MapView) findViewById(R.id.map);
        // mapView.onCreate must run before initMap calls getMap, and it receives the saved bundle
        // so the map can restore its own state.
        mapView.onCreate(savedInstanceState);
        setBackButton();
        hospitalName = getIntent().getStringExtra("hosname");
        hospitalAddress = getIntent().getStringExtra("hosAdress");
        longitude = getIntent().getStringExtra("logi");
        latitude = getIntent().getStringExtra("lati");
        // LatLng takes latitude first even though the extras are read longitude first. A missing
        // or non-numeric "lati" or "logi" extra makes Double.valueOf throw here, before the map is
        // set up.
        hospitalPosition = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        setTitle(hospitalName);
        initMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(hospitalPosition, 18f));
    }

    /**
     * Because of the null check this body runs at most once per activity instance, so only one
     * marker is ever added.
     */
    private void initMap() {
        if (map == null) {
            map = mapView.getMap();
            // hospitalName, hospitalAddress and hospitalPosition must already be set; onCreate
            // assigns them before it calls initMap.
            addHospitalMarker();
        }

    }

    private void addHospitalMarker() {
        Marker marker = map.addMarker(new MarkerOptions()
                .title(hospitalName)
                .snippet(hospitalAddress)
                .position(hospitalPosition).icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_map_mark)));
        marker.showInfoWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
