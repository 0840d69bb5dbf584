/*
 * Inflates the message layout, then wraps the included seat selection row in its own binding, so
 * the row's title, count and list are reached through ticketsPodSeatingInfoMessageSelectionRow.
 * The outer binding holds the message text view directly, and the row binding keeps its own root.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_pod_seating_info_message: a message above a seat group row. */
public final class TicketsPodSeatingInfoMessageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView ticketsTvMessage;
    public final TicketsViewGroupSeatSelectionRowBinding ticketsPodSeatingInfoMessageSelectionRow;

    private TicketsPodSeatingInfoMessageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvMessage = rootView.findViewById(R.id.tickets_tv_message);
        // bind does no inflating: it casts the found view to LinearLayout and looks up the row's
        // ids beneath it, so the view with this id must be a LinearLayout or construction throws
        // ClassCastException.
        ticketsPodSeatingInfoMessageSelectionRow = TicketsViewGroupSeatSelectionRowBinding.bind(
                rootView.findViewById(R.id.tickets_pod_seating_info_message_selection_row));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsPodSeatingInfoMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, and addView below does the
        // attaching when it is asked for.
        View root = inflater.inflate(R.layout.tickets_pod_seating_info_message, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsPodSeatingInfoMessageBinding((LinearLayout) root);
    }
}
