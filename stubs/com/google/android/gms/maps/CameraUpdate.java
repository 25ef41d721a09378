// Stand-in for the map service's camera update. Nothing is rendered here, so it carries
// nothing.
package com.google.android.gms.maps;

public class CameraUpdate {
}
