/*
 * Binds a ticket's pending-transfer layout: a cancel-transfer button and five text views for order
 * number, transfer date, description, recipient and title. The private constructor resolves all
 * six once from the root. Inflate inflates the layout, adds it to the parent when asked and wraps
 * the root. The binding keeps no other state, so filling the texts and handling the button is left
 * to its caller.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_transfer_pending. */
public final class TicketsViewTicketTransferPendingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnCancelTransfer;
    public final android.widget.TextView ticketsTvOrderNumber;
    public final android.widget.TextView ticketsTvTransferDate;
    public final android.widget.TextView ticketsTvTransferredTicketDesc;
    public final android.widget.TextView ticketsTvTransferredTicketRecipient;
    public final android.widget.TextView ticketsTvTransferredTicketTitle;

    private TicketsViewTicketTransferPendingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // If the layout has a view of another class under this id, the constructor throws
        // ClassCastException.
        ticketsBtnCancelTransfer = rootView.findViewById(R.id.tickets_btn_cancel_transfer);
        ticketsTvOrderNumber = rootView.findViewById(R.id.tickets_tv_order_number);
        ticketsTvTransferDate = rootView.findViewById(R.id.tickets_tv_transfer_date);
        ticketsTvTransferredTicketDesc = rootView.findViewById(R.id.tickets_tv_transferred_ticket_desc);
        ticketsTvTransferredTicketRecipient = rootView.findViewById(R.id.tickets_tv_transferred_ticket_recipient);
        ticketsTvTransferredTicketTitle = rootView.findViewById(R.id.tickets_tv_transferred_ticket_title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketTransferPendingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_transfer_pending, parent, false);
        if (attachToParent) parent.addView(root);
        // Each call builds a fresh binding over a fresh view tree, so two calls never share views.
        return new TicketsViewTicketTransferPendingBinding((LinearLayout) root);
    }
}
