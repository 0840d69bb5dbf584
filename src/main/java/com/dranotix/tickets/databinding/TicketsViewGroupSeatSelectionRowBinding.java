/*
 * Binds the seat selection row layout. bind wraps an existing LinearLayout and finds its two text
 * views and its RecyclerView, while inflate creates a fresh row and then goes through bind.
 * TicketsPodSeatingInfoMessageBinding also calls bind on a row included in its own layout, so this
 * one entry point serves both paths.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_group_seat_selection_row. */
public final class TicketsViewGroupSeatSelectionRowBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView ticketsGroupTitleTv;
    public final AppCompatTextView ticketsTicketsCountTv;
    public final RecyclerView ticketsSeatSelectionRv;

    private TicketsViewGroupSeatSelectionRowBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsGroupTitleTv = rootView.findViewById(R.id.tickets_group_title_tv);
        ticketsTicketsCountTv = rootView.findViewById(R.id.tickets_tickets_count_tv);
        ticketsSeatSelectionRv = rootView.findViewById(R.id.tickets_seat_selection_rv);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Nothing is inflated or checked here: view must be the row's LinearLayout root, and the three
     * fields come from ids searched beneath it, once.
     */
    public static TicketsViewGroupSeatSelectionRowBinding bind(View view) {
        return new TicketsViewGroupSeatSelectionRowBinding((LinearLayout) view);
    }

    public static TicketsViewGroupSeatSelectionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_group_seat_selection_row, parent, false);
        if (attachToParent) parent.addView(root);
        // Reusing bind means an inflated row and an included row are wired the same way.
        return bind(root);
    }
}
