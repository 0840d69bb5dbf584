/*
 * Inflates the redirect delayed layout and exposes a title and a subtitle text view, each found
 * once by id in the private constructor. The binding itself sets no text.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_tickets_redirect_delayed. */
public final class TicketsTicketsRedirectDelayedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTicketNotReadySubtitle;
    public final android.widget.TextView ticketsTicketNotReadyTitle;

    /**
     * Both fields are TextView, so any TextView subclass under these ids passes the cast.
     */
    private TicketsTicketsRedirectDelayedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTicketNotReadySubtitle = rootView.findViewById(R.id.tickets_ticket_not_ready_subtitle);
        ticketsTicketNotReadyTitle = rootView.findViewById(R.id.tickets_ticket_not_ready_title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsTicketsRedirectDelayedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because false is passed, the result is this layout's root; with attachToParent true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.tickets_tickets_redirect_delayed, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsTicketsRedirectDelayedBinding((LinearLayout) root);
    }
}
