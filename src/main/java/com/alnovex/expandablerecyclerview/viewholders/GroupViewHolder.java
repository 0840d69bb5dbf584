package com.alnovex.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.expandablerecyclerview.listeners.OnGroupClickListener;

/**
 * Base class to create a group ViewHolder.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private OnGroupClickListener listener;

    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public GroupViewHolder(View itemView) {
        super(itemView);
        // The whole row is the click target, so any tap on the group item reaches onClick.
        itemView.setOnClickListener(this);
    }

    /**
     * Callback triggered when the {@link ExpandableGroup} is expanded.
     */
    public void expand() {
    }

    /**
     * Callback triggered when the {@link ExpandableGroup} is collapsed.
     */
    public void collapse() {
    }

    /**
     * Set the listener for {@link OnGroupClickListener} to be notified on click
     *
     * @param listener listener to set
     */
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        // May be null, in which case clicks are ignored.
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Reports the adapter position at click time, which can be RecyclerView.NO_POSITION if
            // the item is being removed; the listener's return value is discarded.
            listener.onGroupClick(getAdapterPosition());
        }
    }
}
