/*
 * Receives the categories JSON, or an error text taken from string resources.
 */
package com.alnovex.initv2.holder;

public interface NotificationCategoriesNotifier {
    void onSuccess(String categories);
    void onFailure(String error);
}
