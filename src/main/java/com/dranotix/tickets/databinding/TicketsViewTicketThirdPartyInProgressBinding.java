/*
 * Binds the in-progress third-party ticket layout, which exposes only its root and the caption bar
 * view. A caller gets an instance from inflate, which inflates the layout, adds it to the parent
 * when asked and passes the root to the private constructor for the one lookup.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_in_progress. */
public final class TicketsViewTicketThirdPartyInProgressBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.view.View ticketsViewCaptionBar;

    private TicketsViewTicketThirdPartyInProgressBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Null if the layout holds no view with this id.
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyInProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_in_progress, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartyInProgressBinding((LinearLayout) root);
    }
}
