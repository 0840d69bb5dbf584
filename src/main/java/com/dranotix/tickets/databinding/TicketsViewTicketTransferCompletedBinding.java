/*
 * Binds a ticket's completed-transfer layout with four text views: claimed date, recipient, ticket
 * title and order number. Unlike the third-party bindings it has no caption bar field. The private
 * constructor finds each view once from the root, and inflate is the only factory.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_transfer_completed. */
public final class TicketsViewTicketTransferCompletedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvClaimedDate;
    public final android.widget.TextView ticketsTvClaimedRecipient;
    public final android.widget.TextView ticketsTvClaimedTicketTitle;
    public final android.widget.TextView ticketsTvOrderNumberCompletedTransfer;

    private TicketsViewTicketTransferCompletedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvClaimedDate = rootView.findViewById(R.id.tickets_tv_claimed_date);
        ticketsTvClaimedRecipient = rootView.findViewById(R.id.tickets_tv_claimed_recipient);
        ticketsTvClaimedTicketTitle = rootView.findViewById(R.id.tickets_tv_claimed_ticket_title);
        ticketsTvOrderNumberCompletedTransfer = rootView.findViewById(R.id.tickets_tv_order_number_completed_transfer);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketTransferCompletedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params. Attaching waits until attachToParent is
        // checked, so a null parent works when that flag is false.
        View root = inflater.inflate(R.layout.tickets_view_ticket_transfer_completed, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketTransferCompletedBinding((LinearLayout) root);
    }
}
