// Part of the slider replacement: a slide (shrunk name "a"), whose setters chain.
package com.daimajia.slider.library.b;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class a_2 {

    /** How the image fills the slide. */
    public enum c_2 {Fit}

    /** Told when a slide is clicked. */
    public interface b_2 {
        void a(a_2 slide);
    }

    protected final Context context;
    protected String description;
    protected int image;
    protected c_2 scaleType;
    protected b_2 clickListener;
    private Bundle bundle;

    protected a_2(Context context) {
        this.context = context;
    }

    /** The description. */
    public a_2 a(String description) {
        this.description = description;
        return this;
    }

    /** The image resource. */
    public a_2 a(int image) {
        this.image = image;
        return this;
    }

    public a_2 a(c_2 scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public a_2 a(b_2 clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /** Extra data that the slide carries. */
    public a_2 a(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle g() {
        return bundle;
    }

    /** The view that shows this slide. */
    public abstract View getView();
}
