// Stand-in for the Google Maps client (no support-library version is served, and Google Play
// services, the renderer, is not rebuilt): only what Mapa calls. The map is drawn as plain text.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
