// Part of the slider replacement: the pager and its page listener.
package com.daimajia.slider.library.Tricks;

public class ViewPagerEx {

    public interface OnPageChangeListener {
        /** The replacement does not scroll, so it never calls this. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** Never called by the replacement. */
        void onPageScrollStateChanged(int state);
    }
}
