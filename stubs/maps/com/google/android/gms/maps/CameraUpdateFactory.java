// Stand-in for the Google Maps client (no support-library version is served, and Google Play
// services, the renderer, is not rebuilt): only what Mapa calls. The map is drawn as plain text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
