/*
 * getUserDetails passes the user data re-serialized as JSON. Handling trace ids is optional.
 */
package com.alnovex.initv2.holder;

public interface UserDetailsNotifier {
    default void onTraceMessageId(String traceId) {}
    void onUserDetailsFailure();
    void onUserDetailsSuccess(String responseString);
}
