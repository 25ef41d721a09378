// Stand-in for the ad service's ad listener (shrunk name "a"): does nothing until overridden.
package com.google.android.gms.ads;

public abstract class a_2 {

    /** An ad loaded. */
    public void a() {
    }

    /** The ad was closed. */
    public void c() {
    }
}
