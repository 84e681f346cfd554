// Stand-in for AndroidImageSlider's SliderLayout (com.daimajia.slider), which needs the old support
// library and so is not used: the app only looks the view up and adds no slides, so it is an empty
// FrameLayout.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderLayout extends FrameLayout {
    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
