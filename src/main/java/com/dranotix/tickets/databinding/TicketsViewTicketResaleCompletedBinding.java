/*
 * Inflates the completed resale layout, and the private constructor binds its four text views by
 * id. The binding sets no content itself. getRoot returns the LinearLayout holding them.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_resale_completed. */
public final class TicketsViewTicketResaleCompletedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvSoldDate;
    public final android.widget.TextView ticketsTvSoldTicketDesc;
    public final android.widget.TextView ticketsTvSoldTicketOrderNumber;
    public final android.widget.TextView ticketsTvSoldTicketTitle;

    /**
     * All four lookups are searched under this root once; each must find a TextView or the
     * implicit cast throws.
     */
    private TicketsViewTicketResaleCompletedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvSoldDate = rootView.findViewById(R.id.tickets_tv_sold_date);
        ticketsTvSoldTicketDesc = rootView.findViewById(R.id.tickets_tv_sold_ticket_desc);
        ticketsTvSoldTicketOrderNumber = rootView.findViewById(R.id.tickets_tv_sold_ticket_order_number);
        ticketsTvSoldTicketTitle = rootView.findViewById(R.id.tickets_tv_sold_ticket_title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketResaleCompletedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps parent out of the return value, so the cast receives the layout's own root;
        // a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.tickets_view_ticket_resale_completed, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketResaleCompletedBinding((LinearLayout) root);
    }
}
