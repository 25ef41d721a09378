// Stand-in for the map service's map. Nothing is rendered here, so the my-location layer and
// the camera have nothing to draw.
package com.google.android.gms.maps;

public class GoogleMap {

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
    }
}
