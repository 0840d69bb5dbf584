/*
 * Callbacks for a connectivity check, with an optional trace id hook that does nothing by default.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface CheckNetworkAvailabilityNotifier {
    void onNetworkAvailable();
    void onNetworkNotAvailable();
    public default void onTraceMessageId(String traceMsgId) {

    }
}
