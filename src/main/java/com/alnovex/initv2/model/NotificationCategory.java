/*
 * setNotificationCategories sends a list of these. subscribed defaults to false, so a category
 * built with only an id reads as unsubscribed.
 */
package com.alnovex.initv2.model;

/** A kind of notification the user may subscribe to, as the app's init service lists them for the user. */
public class NotificationCategory {
    private String categoryId;
    private boolean subscribed;

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public boolean isSubscribed() { return subscribed; }
    public void setSubscribed(boolean subscribed) { this.subscribed = subscribed; }
}
