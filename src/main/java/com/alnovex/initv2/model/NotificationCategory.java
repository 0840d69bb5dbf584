package com.alnovex.initv2.model;

/** A kind of notification the user may subscribe to, as the app's init service lists them for the user. */
public class NotificationCategory {
    private String categoryId;
    private String categoryName;
    private boolean subscribed;

    public NotificationCategory() {
    }

    public NotificationCategory(String categoryId, boolean subscribed) {
        this.categoryId = categoryId;
        this.subscribed = subscribed;
    }

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public boolean isSubscribed() { return subscribed; }
    public void setSubscribed(boolean subscribed) { this.subscribed = subscribed; }
}
