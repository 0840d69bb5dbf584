/*
 * Inflates the third-party ticket layout and binds an entry description text view and a plain View
 * caption bar by id. getRoot returns their LinearLayout container.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party. */
public final class TicketsViewTicketThirdPartyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvEntryDescription;
    public final android.view.View ticketsViewCaptionBar;

    private TicketsViewTicketThirdPartyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // These ids are shared with the available-ticket bindings, but each lookup is scoped to
        // this root, so the fields get this layout's views only.
        ticketsTvEntryDescription = rootView.findViewById(R.id.tickets_tv_entry_description);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns this layout's root for the cast, and addView below attaches it only when
        // asked, with a non-null parent.
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartyBinding((LinearLayout) root);
    }
}
