/*
 * Inflates the flash-seats completed ticket layout and keeps its root plus four child views, each
 * found once by id, so callers reach them as fields instead of searching the tree. The static
 * inflate method is the only way to get an instance: it builds the view tree, attaches it if
 * asked, then hands the root to the private constructor, which does every lookup.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_completed_flash_seats. */
public final class TicketsViewTicketThirdPartyCompletedFlashSeatsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvThirdPartyGate;
    public final androidx.appcompat.widget.AppCompatButton ticketsTicketViewFlashSeatsBtn;
    public final android.view.View ticketsViewCaptionBar;
    public final android.view.View ticketsViewMoreInfo;

    private TicketsViewTicketThirdPartyCompletedFlashSeatsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvThirdPartyGate = rootView.findViewById(R.id.tickets_tv_third_party_gate);
        // The field is typed AppCompatButton, so the view under this id must be that class or a
        // subclass, or this assignment throws ClassCastException.
        ticketsTicketViewFlashSeatsBtn = rootView.findViewById(R.id.tickets_ticket_view_flash_seats_btn);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
        ticketsViewMoreInfo = rootView.findViewById(R.id.tickets_view_more_info);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyCompletedFlashSeatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_completed_flash_seats, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartyCompletedFlashSeatsBinding((LinearLayout) root);
    }
}
