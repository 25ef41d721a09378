// Part of the slider replacement: the description animation (shrunk name "b"). Descriptions
// are shown as they are, without animation.
package com.daimajia.slider.library.a;

public class b_2 {
}
