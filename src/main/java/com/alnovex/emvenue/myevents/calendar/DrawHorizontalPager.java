/*
 * Pages a custom-drawn view sideways by moving its horizontal scroll offset in steps of one view
 * width, so page n spans n times width to (n+1) times width in drawing space. Touch moves drag the
 * offset, a Scroller animates it to the nearest page on release, and computeScroll applies each
 * animation frame. onDraw asks subclasses to draw only the pages the current offset makes visible,
 * after a beforeDraw call on every draw.
 */
package com.alnovex.emvenue.myevents.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A view that draws a row of pages one screen wide and pages between them by horizontal swipes.
 * Subclasses draw each page and get the touches: pressed on touch down, clicked on a tap (a touch
 * that did not move past the touch slop), released on every touch up, and selectedPage when a
 * swipe has settled on a page.
 */
public abstract class DrawHorizontalPager extends View {
    /**
     * The page shown or being slid to; setCurrentScreen keeps it between 0 and screenCount - 1.
     */
    protected int currentScreen;
    private int screenCount = 1;
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * The finger x and scroll offset at touch down; a drag scrolls relative to these, not to the
     * previous move.
     */
    private float downX;
    private int downScroll;
    /**
     * Set once a move passes the touch slop and kept until the next touch down; on release it
     * decides between a swipe and a tap.
     */
    private boolean dragging;

    public DrawHorizontalPager(Context context) {
        this(context, null);
    }

    public DrawHorizontalPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawHorizontalPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected abstract void beforeDraw();

    protected abstract void drawPage(Canvas canvas, int page, int left, int top, int right, int bottom);

    protected abstract void pressed(float x, float y);

    protected abstract void clicked(float x, float y);

    protected abstract void released(float x, float y);

    protected abstract void selectedPage(int page);

    /**
     * There is always at least one page; if the shown page no longer exists, the view jumps
     * without animation to the new last page.
     */
    public void setScreenCount(int count) {
        screenCount = Math.max(1, count);
        if (currentScreen >= screenCount) setCurrentScreen(screenCount - 1, false);
        invalidate();
    }

    public int getScreenCount() {
        return screenCount;
    }

    /** Shows page screen, sliding to it when animate is set. */
    public void setCurrentScreen(int screen, boolean animate) {
        // Example: with width 1080, page 2 targets offset 2160. Before layout the width is 0, so
        // the target is 0, and onSizeChanged later moves to currentScreen times the real width.
        currentScreen = Math.max(0, Math.min(screen, screenCount - 1));
        int target = currentScreen * getWidth();
        // Stops any slide in progress first, so the new slide starts from the current offset
        // instead of competing with the old one.
        scroller.forceFinished(true);
        if (animate) {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
        } else {
            scrollTo(target, 0);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Page positions are multiples of the width, so a width change re-applies the offset to
        // keep the same page in view.
        scrollTo(currentScreen * w, 0);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its position and requests another frame;
        // once it has finished this does nothing.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        beforeDraw();
        int width = getWidth();
        // Without a width from layout no page position can be worked out, so nothing is drawn.
        if (width == 0) return;
        int first = Math.max(0, getScrollX() / width);
        // Example: width 1080 and offset 540 give first 0 and last 1, so both half-visible pages
        // are drawn; offset 2160 gives first and last 2, one page.
        int last = Math.min(screenCount - 1, (getScrollX() + width - 1) / width);
        for (int page = first; page <= last; page++) {
            drawPage(canvas, page, page * width, 0, (page + 1) * width, getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch coordinates are moved into the drawing space of the pages (scrolled by getScrollX).
        float x = event.getX() + getScrollX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger stops a slide in progress, and returning true keeps the rest of the
                // gesture coming to this view.
                scroller.forceFinished(true);
                downX = event.getX();
                downScroll = getScrollX();
                dragging = false;
                pressed(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx and scrolls towards higher pages; the
                // offset is clamped between 0 and the start of the last page.
                float dx = downX - event.getX();
                if (!dragging && Math.abs(dx) > touchSlop) dragging = true;
                if (dragging) {
                    int max = (screenCount - 1) * getWidth();
                    scrollTo((int) Math.max(0, Math.min(max, downScroll + dx)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Rounds to the nearest page: with width 1080, offset 1700 gives (1700 + 540)
                    // / 1080 = 2 and offset 1600 gives 1. selectedPage is called as soon as the
                    // slide starts, not when it ends, and Math.max guards against a zero width.
                    setCurrentScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()), true);
                    selectedPage(currentScreen);
                } else {
                    clicked(x, y);
                }
                // released follows every touch up, after either selectedPage or clicked.
                released(x, y);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag slides back to the page it started from, since currentScreen
                // does not change during a drag; no click or page selection is reported.
                if (dragging) setCurrentScreen(currentScreen, true);
                released(x, y);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
