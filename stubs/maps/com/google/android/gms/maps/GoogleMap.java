// Stand-in for the Google Maps client (no support-library version is served, and Google Play
// services, the renderer, is not rebuilt): only what Mapa calls. The map is drawn as plain text.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;

    GoogleMap(TextView view) {
        this.view = view;
        render();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        render();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        render();
    }

    private void render() {
        StringBuilder text = new StringBuilder("Camera: " + target + ", zoom " + zoom);
        for (MarkerOptions marker : markers) {
            text.append('\n').append(marker.getTitle()).append(": ").append(marker.getPosition());
        }
        view.setText(text);
    }
}
