// Stand-in for the ad service's interstitial ad (shrunk name "g"). The ad service is not
// rebuilt: no ad ever loads here, so a() is always false and the app moves on at once.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    public g(Context context) {
    }

    /** The ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad: none loads. */
    public void a(c_2 request) {
    }

    public void a(a_2 listener) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
