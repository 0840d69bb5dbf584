/*
 * Init outcome for the host app; success carries the anonymous user id.
 */
package com.alnovex.initv2.holder;

public interface EmkitInitNotifier {
    void sdkInitFailure();
    void sdkInitSuccess(String anonymousUserId);
}
