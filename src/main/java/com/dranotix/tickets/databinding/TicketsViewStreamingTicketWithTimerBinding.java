/*
 * Inflates the timed streaming layout and exposes a details button and a CountdownTimerView, both
 * found by id in the private constructor. getRoot returns their LinearLayout.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_streaming_ticket_with_timer. */
public final class TicketsViewStreamingTicketWithTimerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnDetails;
    public final com.dranotix.tickets.event_tickets.CountdownTimerView ticketsCdtWatchOn;

    private TicketsViewStreamingTicketWithTimerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsBtnDetails = rootView.findViewById(R.id.tickets_btn_details);
        // The timer view is only located and cast here; this binding neither sets nor starts it.
        ticketsCdtWatchOn = rootView.findViewById(R.id.tickets_cdt_watch_on);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewStreamingTicketWithTimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps parent out of the return value, so root is the layout's own LinearLayout;
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.tickets_view_streaming_ticket_with_timer, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewStreamingTicketWithTimerBinding((LinearLayout) root);
    }
}
