/*
 * Inflates the layout and binds a CountdownTimerView and a plain View caption bar by id. getRoot
 * returns the LinearLayout that holds them.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_available_soon. */
public final class TicketsViewTicketAvailableSoonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final com.dranotix.tickets.event_tickets.CountdownTimerView ticketsBarcodeTimer;
    public final android.view.View ticketsViewCaptionBar;

    private TicketsViewTicketAvailableSoonBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The timer is only found and cast; no countdown value is given to it in this binding.
        ticketsBarcodeTimer = rootView.findViewById(R.id.tickets_barcode_timer);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketAvailableSoonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns this layout's root for the cast, and a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.tickets_view_ticket_available_soon, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketAvailableSoonBinding((LinearLayout) root);
    }
}
