package com.alnovex.expandablerecyclerview.listeners;

/**
 * Listener that is notified when a {@link ExpandableGroup} is clicked
 */
public interface OnGroupClickListener {

    /**
     * Called when a {@link ExpandableGroup} is clicked
     *
     * @param flatPos The flat list position of the {@link ExpandableGroup} that was clicked
     * @return true if the click action has been handled
     */
    boolean onGroupClick(int flatPos);
}
