// Stand-in for the map service's camera update factory (shrunk name "b").
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {

    /** A camera update to that position and zoom. */
    public static a_2 a(LatLng target, float zoom) {
        return new a_2();
    }
}
