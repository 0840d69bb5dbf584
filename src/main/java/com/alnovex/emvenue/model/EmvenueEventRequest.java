/*
 * Plain holder whose setters store values unchecked. page and size stay 0 until set, and a
 * negative page passes through unchanged.
 */
package com.alnovex.emvenue.model;

/**
 * Filters of the combined event list: category and tag ids (comma-separated) and the page.
 */
public class EmvenueEventRequest {
    /**
     * Example: "3,7" names two categories.
     */
    private String categoryIds;
    private String tagIds;
    private int page;
    private int size;

    public String getCategoryIds() { return categoryIds; }
    public void setCategoryIds(String categoryIds) { this.categoryIds = categoryIds; }
    public String getTagIds() { return tagIds; }
    public void setTagIds(String tagIds) { this.tagIds = tagIds; }
    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
}
