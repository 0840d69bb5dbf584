package com.alnovex.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class to create a child viewholder.
 */

public class ChildViewHolder extends RecyclerView.ViewHolder {
    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public ChildViewHolder(View itemView) {
        // Adds no behaviour; subclasses bind their own child views.
        super(itemView);
    }
}
