// Part of the slider replacement: the description animation. Descriptions are shown as they
// are, without animation.
package com.daimajia.slider.library.Animations;

public class DescriptionAnimation {
}
