/*
 * Describes one flat row of an expandable list as group index, child index, flat index and row
 * kind. obtain always allocates a new instance and fills all four public fields, which callers may
 * later change directly.
 */
package com.alnovex.expandablerecyclerview.models;

/**
 * A position in an {@link ExpandableList}: which group, which child in it (or -1 for the group
 * row itself), and whether the flat row is a group or a child.
 */
public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public int groupPos;
    public int childPos;
    public int flatListPos;
    public int type;

    public static ExpandableListPosition obtain(int type, int groupPos, int childPos, int flatListPos) {
        ExpandableListPosition position = new ExpandableListPosition();
        position.type = type;
        position.groupPos = groupPos;
        position.childPos = childPos;
        position.flatListPos = flatListPos;
        return position;
    }
}
