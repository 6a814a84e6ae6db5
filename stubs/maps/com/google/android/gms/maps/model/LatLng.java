// Stand-in for the Google Maps client (no support-library version is served, and Google Play
// services, the renderer, is not rebuilt): only what Mapa calls. The map is drawn as plain text.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + ", " + longitude;
    }
}
