// Part of the slider replacement: a slide, whose setters chain.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseSliderView {

    /** How the image fills the slide. */
    public enum ScaleType {Fit}

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slide);
    }

    protected final Context context;
    protected String description;
    protected int image;
    protected ScaleType scaleType;
    protected OnSliderClickListener clickListener;
    private Bundle bundle;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    /** The image resource. */
    public BaseSliderView image(int image) {
        this.image = image;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /** Extra data that the slide carries. */
    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The view that shows this slide. */
    public abstract View getView();
}
