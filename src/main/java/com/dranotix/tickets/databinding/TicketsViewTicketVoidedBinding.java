/*
 * Binds the voided ticket layout, exposing its root and one order-number text found once by id in
 * the private constructor. Inflate is the only way to create it.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_voided. */
public final class TicketsViewTicketVoidedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvVoidedOrderNumber;

    private TicketsViewTicketVoidedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Null when the layout lacks this id.
        ticketsTvVoidedOrderNumber = rootView.findViewById(R.id.tickets_tv_voided_order_number);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketVoidedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_voided, parent, false);
        if (attachToParent) parent.addView(root);
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new TicketsViewTicketVoidedBinding((LinearLayout) root);
    }
}
