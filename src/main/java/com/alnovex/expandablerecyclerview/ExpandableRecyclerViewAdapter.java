/*
 * Shows an ExpandableList as a flat RecyclerView list, mapping each adapter position back to a
 * group header or a child row. Group holders report taps to this adapter. The
 * ExpandCollapseController then changes the expanded state and calls back onGroupExpanded or
 * onGroupCollapsed, which issue the matching RecyclerView change notifications. Subclasses only
 * create and bind the two kinds of row.
 */
package com.alnovex.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.expandablerecyclerview.listeners.ExpandCollapseListener;
import com.alnovex.expandablerecyclerview.listeners.OnGroupClickListener;
import com.alnovex.expandablerecyclerview.models.ExpandableGroup;
import com.alnovex.expandablerecyclerview.models.ExpandableList;
import com.alnovex.expandablerecyclerview.models.ExpandableListPosition;
import com.alnovex.expandablerecyclerview.viewholders.ChildViewHolder;
import com.alnovex.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over groups of items: a tap on a group row expands or collapses its items.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandCollapseListener, OnGroupClickListener {

    /**
     * Holds the position mapping and the expanded flags. It is shared with the controller, which
     * changes it and then calls this adapter back.
     */
    protected ExpandableList expandableList;
    private ExpandCollapseController expandCollapseController;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
        // The controller gets the same list and this adapter as its listener, so toggles are
        // applied to the list and reported back here.
        this.expandCollapseController = new ExpandCollapseController(expandableList, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the position's type from the list. GROUP rows get a group holder wired
        // to this adapter's click handling, and every other type goes to the child factory.
        if (viewType == ExpandableListPosition.GROUP) {
            GVH gvh = onCreateGroupViewHolder(parent, viewType);
            gvh.setOnGroupClickListener(this);
            return gvh;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The mapping is recomputed from the current expanded state on every bind, so it stays
        // correct after rows are inserted or removed.
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.getExpandableGroup(listPos);
        if (listPos.type == ExpandableListPosition.GROUP) {
            onBindGroupViewHolder((GVH) holder, position, group);
            // Expand or collapse is applied again on each bind, because a recycled holder keeps
            // the look of the group it showed before.
            if (isGroupExpanded(group)) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else {
            // Passes the flat position together with the child's index within its group.
            onBindChildViewHolder((CVH) holder, position, group, listPos.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    /** Called by the controller: the group's items now show from positionStart on. */
    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {
        // positionStart minus one is the group's own row, refreshed so its holder shows the new
        // state; a group with no items changes only that row.
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void onGroupCollapsed(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    @Override
    public boolean onGroupClick(int flatPos) {
        // Returns whatever the controller reports for the toggle; the list and the notifications
        // are updated through the callbacks above.
        return expandCollapseController.toggleGroup(flatPos);
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandCollapseController.isGroupExpanded(group);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);
}
