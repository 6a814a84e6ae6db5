/*
 * Puts one fixed point on a Google map. onCreate inflates the layout and asks the map fragment for
 * its map asynchronously. The map then calls back into this activity, which places a titled marker
 * on the point and moves the camera there.
 */
package com.example.haruspikus.starozitnostiharakapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map of the shop's position with a marker, the camera centred on it.
 */
public class Mapa extends FragmentActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is not usable yet here. The fragment later calls onMapReady on this activity, so
        // marker and camera work has to wait for that callback.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // LatLng takes latitude first, then longitude.
        LatLng obchod = new LatLng(50.0875, 14.4213);
        googleMap.addMarker(new MarkerOptions().position(obchod).title("Obchod Novák"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(obchod, 15));
    }
}
