/*
 * Holds the root of the Parkwhiz ticket layout together with its gate text, its button, the
 * caption bar and the more-info view, each found by id once in the private constructor. Callers
 * get it only from inflate, which inflates the layout, optionally attaches it and then wraps the
 * root.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_parkwhiz. */
public final class TicketsViewTicketThirdPartyParkwhizBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvThirdPartyGate;
    public final androidx.appcompat.widget.AppCompatButton ticketsTicketViewParkwhizBtn;
    public final android.view.View ticketsViewCaptionBar;
    public final android.view.View ticketsViewMoreInfo;

    private TicketsViewTicketThirdPartyParkwhizBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvThirdPartyGate = rootView.findViewById(R.id.tickets_tv_third_party_gate);
        // The button is typed AppCompatButton, so the view under this id must be one, or the
        // implicit cast in this assignment fails at run time.
        ticketsTicketViewParkwhizBtn = rootView.findViewById(R.id.tickets_ticket_view_parkwhiz_btn);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
        ticketsViewMoreInfo = rootView.findViewById(R.id.tickets_view_more_info);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyParkwhizBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_parkwhiz, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartyParkwhizBinding((LinearLayout) root);
    }
}
