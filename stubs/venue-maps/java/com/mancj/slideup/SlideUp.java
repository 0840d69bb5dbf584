// Stand-in for the SlideUp-Android library (com.mancj:SlideUp-Android, not served by Maven Central):
// the members VzMapPoiInfo calls. The view slides between shown (percent 0) and collapsed to its
// minimum height (percent 100) by animating its translation; listeners hear each change of percent.
package com.mancj.slideup;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;

import java.util.List;

public class SlideUp {
    public enum State { HIDDEN, SHOWED }

    public interface Listener {
        interface Events extends Listener {
            void onSlide(float percent);

            void onVisibilityChanged(int visibility);
        }
    }

    private final View view;
    private final List<Listener> listeners;
    private final int gravity;
    private final float minHeightPx;
    private float percent;
    private ValueAnimator animator;

    SlideUp(View view, List<Listener> listeners, int gravity, float minHeightPx, State startState) {
        this.view = view;
        this.listeners = listeners;
        this.gravity = gravity;
        this.minHeightPx = minHeightPx;
        this.percent = startState == State.HIDDEN ? 100f : 0f;
        view.post(() -> translate(percent));
    }

    public void show() {
        animateTo(0f);
    }

    public void hide() {
        animateTo(100f);
    }

    public void hideImmediately() {
        if (animator != null) {
            animator.cancel();
        }
        apply(100f);
    }

    public boolean isVisible() {
        return percent < 100f;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(percent, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        animator.start();
    }

    private boolean vertical() {
        return gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
    }

    private void translate(float percent) {
        float travel = Math.max(0f, (vertical() ? view.getHeight() : view.getWidth()) - minHeightPx);
        float offset = travel * percent / 100f;
        if (gravity == Gravity.BOTTOM) {
            view.setTranslationY(offset);
        } else if (gravity == Gravity.TOP) {
            view.setTranslationY(-offset);
        } else if (gravity == Gravity.END || gravity == Gravity.RIGHT) {
            view.setTranslationX(offset);
        } else {
            view.setTranslationX(-offset);
        }
    }

    /**
     * Only the translation changes here: the view's own visibility is never set, and listeners get
     * View.GONE once the percent reaches 100, whereas the library also sets the view itself to
     * GONE when it hides.
     */
    private void apply(float newPercent) {
        translate(newPercent);
        if (newPercent == percent) {
            return;
        }
        boolean wasVisible = isVisible();
        percent = newPercent;
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Events) {
                ((Listener.Events) listener).onSlide(newPercent);
                if (wasVisible != isVisible()) {
                    ((Listener.Events) listener).onVisibilityChanged(isVisible() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
