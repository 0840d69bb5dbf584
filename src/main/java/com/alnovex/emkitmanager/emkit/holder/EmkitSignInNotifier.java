/*
 * Success and failure callbacks for sign-in, plus a trace id hook that does nothing by default.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface EmkitSignInNotifier {
    void onSuccess();
    void onFailure();
    public default void onTraceMessageId(String traceMsgId) {

    }
}
