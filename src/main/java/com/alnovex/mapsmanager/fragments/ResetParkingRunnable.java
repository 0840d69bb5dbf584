/*
 * Calls onResetSuccess in the map page's JavaScript, through the web view held by the click
 * listener's fragment.
 */
package com.alnovex.mapsmanager.fragments;

class ResetParkingRunnable implements Runnable
{
    final ResetParkingClickListener outer;

    ResetParkingRunnable(ResetParkingClickListener resetParkingClickListener)
    {
        outer = resetParkingClickListener;
    }

    public void run()
    {
        outer.outer.webView.loadUrl("javascript:" + "onResetSuccess()");
    }
}
