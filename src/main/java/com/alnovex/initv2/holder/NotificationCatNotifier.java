/*
 * Outcome of setNotificationCategories, decided by the HTTP status alone.
 */
package com.alnovex.initv2.holder;

public interface NotificationCatNotifier {
    void onSuccess();
    void onFailure();
}
