/*
 * A titled group with an item list; ExpandableList counts its rows through getItemCount.
 */
package com.alnovex.expandablerecyclerview.models;

import java.util.List;

/**
 * A group of items shown under one header row: its title and its child items.
 */
public class ExpandableGroup<T> {
    private String title;
    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        // A null item list counts as empty, so the group shows only its header.
        return items == null ? 0 : items.size();
    }
}
