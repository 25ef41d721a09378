// Part of the slider replacement: the pager (shrunk name "c") and its page listener "f".
package com.daimajia.slider.library.Tricks;

public class c_2 {

    public interface f {
        /** The page scrolled; the replacement does not scroll, so it never calls this. */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** That page is now shown. */
        void a_(int position);

        /** The scroll state changed; never called by the replacement. */
        void a(int state);
    }
}
