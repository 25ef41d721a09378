// Stand-in for the map service's map (shrunk name "c"). Nothing is rendered here, so the
// my-location layer and the camera have nothing to draw.
package com.google.android.gms.maps;

public class c_2 {

    /** Turns the my-location layer on or off. */
    public void a(boolean enabled) {
    }

    /** Moves the camera. */
    public void a(a_2 update) {
    }
}
