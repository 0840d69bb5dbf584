/*
 * Calls three JavaScript functions in the map page through javascript: URLs, clearing the path,
 * the elevators and the search marks, and reaches the web view through the click listener's
 * fragment.
 */
package com.alnovex.mapsmanager.fragments;

class ClearRouteRunnable implements Runnable {
    final ClearRouteClickListener outer;

    ClearRouteRunnable(ClearRouteClickListener clearRouteClickListener)
    {
        outer = clearRouteClickListener;
    }

    public void run()
    {
        outer.outer.webView.loadUrl("javascript:"+ "clearPath()");
        outer.outer.webView.loadUrl("javascript:"+ "clearElevators()");
        outer.outer.webView.loadUrl("javascript:"+ "clearSearch()");
    }
}
