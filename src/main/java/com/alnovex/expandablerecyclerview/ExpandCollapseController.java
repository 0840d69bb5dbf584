/*
 * Tracks which groups of a shared ExpandableList are expanded and flips that state on request,
 * addressing a group either by its flat position or by the group object. Each toggle resolves the
 * request to a group index, writes the new flag straight into the list's expandedGroupIndexes
 * array and then, if a listener is set, reports the changed range of rows. Because the array
 * belongs to the ExpandableList, other holders of that list see the change at once.
 */
package com.alnovex.expandablerecyclerview;

import com.alnovex.expandablerecyclerview.listeners.ExpandCollapseListener;
import com.alnovex.expandablerecyclerview.models.ExpandableGroup;
import com.alnovex.expandablerecyclerview.models.ExpandableList;
import com.alnovex.expandablerecyclerview.models.ExpandableListPosition;

public class ExpandCollapseController {

    private ExpandableList expandableList;
    private ExpandCollapseListener listener;

    public ExpandCollapseController(ExpandableList expandableList, ExpandCollapseListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

    private void collapseGroup(ExpandableListPosition flatGroupPosition) {
        expandableList.expandedGroupIndexes[flatGroupPosition.groupPos] = false;
        if (listener != null) {
            // The reported start is the row right after the group's own row, where its first item
            // sits; a group at flat index 4 with 3 items reports start 5 and count 3.
            listener.onGroupCollapsed(expandableList.getFlattenedGroupIndex(flatGroupPosition) + 1,
                    expandableList.groups.get(flatGroupPosition.groupPos).getItemCount());
        }
    }

    private void expandGroup(ExpandableListPosition flatGroupPosition) {
        expandableList.expandedGroupIndexes[flatGroupPosition.groupPos] = true;
        if (listener != null) {
            listener.onGroupExpanded(expandableList.getFlattenedGroupIndex(flatGroupPosition) + 1,
                    expandableList.groups.get(flatGroupPosition.groupPos).getItemCount());
        }
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        // The group must be in groups: indexOf returns -1 otherwise and the array access throws
        // ArrayIndexOutOfBoundsException.
        int groupIndex = expandableList.groups.indexOf(group);
        return expandableList.expandedGroupIndexes[groupIndex];
    }

    public boolean isGroupExpanded(int flatGroupPosition) {
        ExpandableListPosition position =
                expandableList.getUnflattenedPosition(flatGroupPosition);
        return expandableList.expandedGroupIndexes[position.groupPos];
    }

    /**
     * @return {@code true} if the group was expanded before the toggle (now collapsed), {@code false} otherwise
     */
    public boolean toggleGroup(int flatGroupPos) {
        ExpandableListPosition listPos =
                expandableList.getUnflattenedPosition(flatGroupPos);
        // expand is the inverse of the current flag, so returning its negation gives the state
        // before the toggle.
        boolean expand = !expandableList.expandedGroupIndexes[listPos.groupPos];
        if (expand) {
            expandGroup(listPos);
        } else {
            collapseGroup(listPos);
        }
        return !expand;
    }

    /**
     * @return {@code true} if the group was expanded before the toggle (now collapsed), {@code false} otherwise
     */
    public boolean toggleGroup(ExpandableGroup group) {
        // The group is turned into a flat index and back into a position, so this overload follows
        // the same path as the int one.
        ExpandableListPosition listPos = expandableList
                .getUnflattenedPosition(expandableList.getFlattenedGroupIndex(group));
        boolean expand = !expandableList.expandedGroupIndexes[listPos.groupPos];
        if (expand) {
            expandGroup(listPos);
        } else {
            collapseGroup(listPos);
        }
        return !expand;
    }

}
