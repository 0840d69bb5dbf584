// Stand-in for the SlideUp-Android library (not served by Maven Central): the builder members
// VzMapPoiInfo calls. Logging and gestures are accepted and not used.
package com.mancj.slideup;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlideUpBuilder {
    private final View view;
    private final List<SlideUp.Listener> listeners = new ArrayList<>();
    private int gravity = Gravity.BOTTOM;
    private SlideUp.State startState = SlideUp.State.HIDDEN;
    private float minHeightDp;

    public SlideUpBuilder(View view) {
        this.view = view;
    }

    public SlideUpBuilder withListeners(SlideUp.Listener... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    public SlideUpBuilder withStartGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlideUpBuilder withLoggingEnabled(boolean enabled) {
        return this;
    }

    /**
     * Ignores its argument, so the view cannot be dragged; the library's builder lets the user
     * slide the view by touch when this is on.
     */
    public SlideUpBuilder withGesturesEnabled(boolean enabled) {
        return this;
    }

    public SlideUpBuilder withMinHeightDp(float minHeightDp) {
        this.minHeightDp = minHeightDp;
        return this;
    }

    public SlideUpBuilder withStartState(SlideUp.State state) {
        this.startState = state;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(view, listeners, gravity, minHeightDp * view.getResources().getDisplayMetrics().density, startState);
    }
}
