/*
 * Binds the third-party notification layout: its root, a broken-state message text and the caption
 * bar. Inflate is the only factory, and the two lookups happen once in the private constructor, so
 * a view added to the layout also needs a field and a lookup here.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_notification. */
public final class TicketsViewTicketThirdPartyNotificationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvThirdPartyBrokenStateMessage;
    public final android.view.View ticketsViewCaptionBar;

    private TicketsViewTicketThirdPartyNotificationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // This is the same id the general third-party binding uses, but findViewById searches only
        // below this root, so the two layouts never pick up each other's view.
        ticketsTvThirdPartyBrokenStateMessage = rootView.findViewById(R.id.tickets_tv_third_party_broken_state_message);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_notification, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartyNotificationBinding((LinearLayout) root);
    }
}
