/*
 * A WebView that, while clickable, records whether the current touch gesture has strayed more than
 * 10 pixels from its press point; callers read this with didMove and clear it with resetMove.
 * Every event still goes on to WebView's own handler, so scrolling and links work as usual.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class EmkitCustomWebview extends WebView {
    private boolean hasMoved = false;
    private float lastTouchX;
    private float lastTouchY;
    long downTime;
    float downXValue;
    public EmkitCustomWebview(Context context) {
        super(context);
    }

    public EmkitCustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) 
    {
	if(isClickable()) {
	    // getAction is not masked, so secondary-pointer events carry index bits and match none of
	    // the cases.
	    int action = ev.getAction();
	    
	    switch (action) {
		case MotionEvent.ACTION_DOWN:
		    lastTouchX = ev.getX();
		    lastTouchY = ev.getY();
		    downXValue = ev.getX();
		    downTime = ev.getEventTime();
		    hasMoved = false;
		    break;
		
		case MotionEvent.ACTION_MOVE:
		    // Each move event overwrites the flag, so a finger that drifts past the threshold and
		    // comes back within it reads as not moved.
		    hasMoved = moved(ev);
		    
		    break;
		
		case MotionEvent.ACTION_UP:
		
		    float upXValue = ev.getX();
		    
		    long eventDuration = ev.getEventTime() - downTime;
		    float diffX = Math.abs(downXValue - upXValue);
		    int direction = 0;
		    if(downXValue < upXValue)
		    {
			direction = -1;
		    }
		    else if(downXValue==upXValue)
		    {
			direction = 0;
		    }
		    else if(downXValue>upXValue)
		    {
			direction= 1;
		    }
		    
		    int direction2 = 0;
		    if(downXValue > upXValue)
		    {
			direction2 = 1;
		    }
		    else if (downXValue==upXValue)
		    {
			direction2 = 0;
		    }
		    else if(downXValue < upXValue)
		    {
			direction2 = -1;
		    }
		    
		
		    break;
	    }
	}
	return super.onTouchEvent(ev);
    }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	private boolean moved(MotionEvent ev) 
    {
	// Either axis counts: 11 pixels in x and 0 in y is a move, but 10 and 10 is not.
	if ((Math.abs(ev.getX() - lastTouchX) > 10 || Math.abs(ev.getY() - lastTouchY) > 10))
	{
	    return true;
	}
	return false;
    }

    /**
     * The flag stays set after release until the next press or a resetMove call.
     */
    public boolean didMove(){
        return hasMoved;
    }

    public void resetMove(){
        hasMoved = false;
    }
    
    
	
}
