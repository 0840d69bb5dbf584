/*
 * Outcome of invokeProxyAPI; an error carries no detail about what failed.
 */
package com.alnovex.initv2.holder;

public interface LanmefenProxyNotifier {
    /** The body: a String, or an InputStream for a PDF. */
    void onProxyResultSuccess(Object result);
    void onProxyResultError();
}
