/*
 * Callback for the app user id lookup: either the id or a failure.
 */
package com.alnovex.emvenue.holder;

public interface GetAppUserID {
    void getAppUserIDFailure();
    void getAppUserIDSuccess(String appUserId);
}
