// Small working replacement for the image slider library (its AAR needs an appcompat that no
// registry serves). It shows one slide at a time and moves on to the next every setDuration
// ms, telling its page listeners. Slides change without a transition and with no indicator.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.daimajia.slider.library.Tricks.c_2;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    /** Page transitions. */
    public enum b_2 {Accordion}

    /** Where the page indicator stands. */
    public enum a_2 {Center_Bottom}

    private final List<com.daimajia.slider.library.b.a_2> slides = new ArrayList<>();
    private final List<c_2.f> pageListeners = new ArrayList<>();
    private int current;
    private long duration;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % slides.size());
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a slide; the first one is shown at once. */
    public void a(com.daimajia.slider.library.b.a_2 slide) {
        slides.add(slide);
        if (slides.size() == 1) {
            show(0);
        }
    }

    /** Adds a page listener. */
    public void a(c_2.f listener) {
        pageListeners.add(listener);
    }

    /** Moves on to the next slide every duration ms. */
    public void setDuration(long duration) {
        this.duration = duration;
        removeCallbacks(next);
        postDelayed(next, duration);
    }

    public void setPresetTransformer(b_2 transformer) {
    }

    public void setPresetIndicator(a_2 indicator) {
    }

    public void setCustomAnimation(com.daimajia.slider.library.a.b_2 animation) {
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void show(int position) {
        current = position;
        removeAllViews();
        addView(slides.get(position).getView());
        for (c_2.f listener : pageListeners) {
            listener.a_(position);
        }
    }
}
