/*
 * Binds the ready-by third-party layout: a confirmed-state message, a calendar block with day and
 * month texts, and the caption bar, all resolved once by id in the private constructor. Inflate
 * builds the tree, attaches it when asked and wraps its root.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_ready_by. */
public final class TicketsViewTicketThirdPartyReadyByBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvThirdPartyConfirmedStateMessage;
    public final android.widget.RelativeLayout ticketsRlCalendar;
    public final android.widget.TextView ticketsTvDay;
    public final android.widget.TextView ticketsTvMonth;
    public final android.view.View ticketsViewCaptionBar;

    private TicketsViewTicketThirdPartyReadyByBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvThirdPartyConfirmedStateMessage = rootView.findViewById(R.id.tickets_tv_third_party_confirmed_state_message);
        // Day and month are looked up from the root, not from this RelativeLayout. findViewById
        // searches the whole subtree, so they are found wherever they sit in the layout.
        ticketsRlCalendar = rootView.findViewById(R.id.tickets_rl_calendar);
        ticketsTvDay = rootView.findViewById(R.id.tickets_tv_day);
        ticketsTvMonth = rootView.findViewById(R.id.tickets_tv_month);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyReadyByBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_ready_by, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartyReadyByBinding((LinearLayout) root);
    }
}
