/*
 * Inflates the layout and keeps a reference to its single order number text view, found once by
 * id. inflate is the only way to build the binding and can also attach the root to a parent.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_fake. */
public final class TicketsViewTicketFakeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvFakeTicketOrderNumber;

    private TicketsViewTicketFakeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // A view under this id that is not a TextView fails the implicit cast during construction.
        ticketsTvFakeTicketOrderNumber = rootView.findViewById(R.id.tickets_tv_fake_ticket_order_number);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketFakeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Using false returns the inflated root, which is cast to LinearLayout and added to parent
        // only on request.
        View root = inflater.inflate(R.layout.tickets_view_ticket_fake, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketFakeBinding((LinearLayout) root);
    }
}
