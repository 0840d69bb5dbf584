/*
 * Holds the Superbowl ticket layout's root with a location label, the location text, a button and
 * the caption bar. All four are found once in the private constructor and stay fixed for the
 * binding's life. Inflate is the one entry point and returns the binding whether or not it
 * attached the root.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_superbowl. */
public final class TicketsViewTicketThirdPartySuperbowlBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvThirdPartyLocationLabel;
    public final android.widget.TextView ticketsTvThirdPartyLocation;
    public final androidx.appcompat.widget.AppCompatButton ticketsTicketViewSuperbowlBtn;
    public final android.view.View ticketsViewCaptionBar;

    private TicketsViewTicketThirdPartySuperbowlBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvThirdPartyLocationLabel = rootView.findViewById(R.id.tickets_tv_third_party_location_label);
        ticketsTvThirdPartyLocation = rootView.findViewById(R.id.tickets_tv_third_party_location);
        ticketsTicketViewSuperbowlBtn = rootView.findViewById(R.id.tickets_ticket_view_superbowl_btn);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartySuperbowlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_superbowl, parent, false);
        // addView places the root after the parent's existing children and keeps the layout params
        // the inflater built from that parent.
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartySuperbowlBinding((LinearLayout) root);
    }
}
