// Stand-in for the map service's map-ready callback (shrunk name "e").
package com.google.android.gms.maps;

public interface e {
    void a(c_2 map);
}
