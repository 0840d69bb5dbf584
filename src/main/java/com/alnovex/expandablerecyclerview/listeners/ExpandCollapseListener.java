package com.alnovex.expandablerecyclerview.listeners;

/**
 * Listener that is notified when a group is expanded or collapsed
 */
public interface ExpandCollapseListener {
    /**
     * Both callbacks receive the group's index and the flat adapter position where its children
     * start.
     */
    void onGroupExpanded(int index, int positionStart);
    void onGroupCollapsed(int index, int positionStart);
}
