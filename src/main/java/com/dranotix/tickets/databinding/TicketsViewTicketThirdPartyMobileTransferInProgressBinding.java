/*
 * Binds the in-progress mobile-transfer layout of a third-party ticket. Its fields are two text
 * views for a progress message and the ticket state, plus the caption bar and more-info views.
 * Inflate creates the tree, attaches it on request and passes the root to the private constructor,
 * which resolves each id one time so later reads are plain field reads.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_mobile_transfer_in_progress. */
public final class TicketsViewTicketThirdPartyMobileTransferInProgressBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvThirdPartyInProgressMessage;
    public final android.widget.TextView ticketsTvThirdPartyTicketState;
    public final android.view.View ticketsViewCaptionBar;
    public final android.view.View ticketsViewMoreInfo;

    private TicketsViewTicketThirdPartyMobileTransferInProgressBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvThirdPartyInProgressMessage = rootView.findViewById(R.id.tickets_tv_third_party_in_progress_message);
        ticketsTvThirdPartyTicketState = rootView.findViewById(R.id.tickets_tv_third_party_ticket_state);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
        ticketsViewMoreInfo = rootView.findViewById(R.id.tickets_view_more_info);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyMobileTransferInProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_mobile_transfer_in_progress, parent, false);
        // With attachToParent true the parent must not be null, since addView is called on it
        // directly. With false the parent may be null and the view stays detached.
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartyMobileTransferInProgressBinding((LinearLayout) root);
    }
}
