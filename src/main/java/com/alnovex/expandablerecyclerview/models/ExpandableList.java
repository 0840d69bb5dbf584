/*
 * Converts between flat positions and group and child positions by adding up each group's visible
 * rows from the first group on. ExpandableRecyclerViewAdapter uses it for counting, view types and
 * binding.
 */
package com.alnovex.expandablerecyclerview.models;

import java.util.List;

/**
 * The groups and their expanded state, with the mapping between flat adapter positions and
 * (group, child) positions. A collapsed group takes one row, an expanded one 1 + its item count.
 */
public class ExpandableList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        // Java sets the array to false, so every group starts collapsed; the array's size is fixed
        // to the group count at construction.
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    private int numberOfVisibleItemsInGroup(int group) {
        return expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    /**
     * Example: group 0 is collapsed (1 row) and group 1 is expanded with 3 items (4 rows). Flat 3
     * loses 1 for group 0, leaving 2, which is non-zero and below 4, so it is child 1 of group 1.
     */
    public ExpandableListPosition getUnflattenedPosition(int flPos) {
        int adapted = flPos;
        for (int i = 0; i < groups.size(); i++) {
            int groupItemCount = numberOfVisibleItemsInGroup(i);
            if (adapted == 0) {
                return ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, -1, flPos);
            } else if (adapted < groupItemCount) {
                return ExpandableListPosition.obtain(ExpandableListPosition.CHILD, i, adapted - 1, flPos);
            }
            adapted -= groupItemCount;
        }
        // Reached when the position is at or past the visible count.
        throw new RuntimeException("Unknown state");
    }

    public int getFlattenedGroupIndex(ExpandableListPosition listPosition) {
        int runningTotal = 0;
        for (int i = 0; i < listPosition.groupPos; i++) {
            runningTotal += numberOfVisibleItemsInGroup(i);
        }
        return runningTotal;
    }

    public int getFlattenedGroupIndex(ExpandableGroup group) {
        int runningTotal = 0;
        // indexOf runs on each pass and uses equals. A group not in the list gives -1, so the loop
        // never runs and the sum is 0.
        for (int i = 0; i < groups.indexOf(group); i++) {
            runningTotal += numberOfVisibleItemsInGroup(i);
        }
        return runningTotal;
    }

    public ExpandableGroup getExpandableGroup(ExpandableListPosition listPos) {
        return groups.get(listPos.groupPos);
    }
}
