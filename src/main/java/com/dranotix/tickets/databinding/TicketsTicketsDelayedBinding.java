/*
 * Inflates the layout and exposes its two AppCompatButtons as fields, looked up by id once in the
 * private constructor. inflate can optionally add the new root to the given parent.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_tickets_delayed. */
public final class TicketsTicketsDelayedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton ticketsTicketNotReadyButtonBarcode;
    public final androidx.appcompat.widget.AppCompatButton ticketsTicketNotReadyButtonDetails;

    /**
     * A view with either id that is not an AppCompatButton fails the implicit cast here, at
     * construction, rather than at first use.
     */
    private TicketsTicketsDelayedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTicketNotReadyButtonBarcode = rootView.findViewById(R.id.tickets_ticket_not_ready_button_barcode);
        ticketsTicketNotReadyButtonDetails = rootView.findViewById(R.id.tickets_ticket_not_ready_button_details);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsTicketsDelayedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return this layout's root, so the LinearLayout cast applies to it
        // and not to parent.
        View root = inflater.inflate(R.layout.tickets_tickets_delayed, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsTicketsDelayedBinding((LinearLayout) root);
    }
}
