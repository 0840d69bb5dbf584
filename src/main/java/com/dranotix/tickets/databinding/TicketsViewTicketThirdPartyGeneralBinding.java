/*
 * Wraps the general third-party ticket layout: a root LinearLayout and four views found by id,
 * among them two text views for a broken-state message and the ticket state. The constructor is
 * private, so instances come only from inflate. The constructor runs every lookup once, and the
 * fields never change afterwards.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_general. */
public final class TicketsViewTicketThirdPartyGeneralBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvThirdPartyBrokenStateMessage;
    public final android.widget.TextView ticketsTvThirdPartyTicketState;
    public final android.view.View ticketsViewCaptionBar;
    public final android.view.View ticketsViewMoreInfo;

    private TicketsViewTicketThirdPartyGeneralBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvThirdPartyBrokenStateMessage = rootView.findViewById(R.id.tickets_tv_third_party_broken_state_message);
        ticketsTvThirdPartyTicketState = rootView.findViewById(R.id.tickets_tv_third_party_ticket_state);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
        ticketsViewMoreInfo = rootView.findViewById(R.id.tickets_view_more_info);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyGeneralBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater take layout params from the
        // parent, while the attach step waits for the check below.
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_general, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartyGeneralBinding((LinearLayout) root);
    }
}
