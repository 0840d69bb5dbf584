/*
 * Sign-out success and failure callbacks; overriding the trace id hook is optional.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface EmkitUserSignoutNotifier {
    void signoutSuccess();
    void signoutFailed();
    default void onTraceMessageId(String traceMsgId) { }
}
