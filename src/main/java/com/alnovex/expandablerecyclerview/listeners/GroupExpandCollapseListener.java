/*
 * Callback interface receiving the ExpandableGroup object itself whenever that group expands or
 * collapses.
 */
package com.alnovex.expandablerecyclerview.listeners;

import com.alnovex.expandablerecyclerview.models.ExpandableGroup;

public interface GroupExpandCollapseListener {

    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
