/*
 * Inflates the layout and returns typed references to the toolbar and frame container inside it,
 * each found once by id when the instance is built. The constructor is private, so the two inflate
 * overloads are the only way to get an instance. getRoot gives back the LinearLayout that holds
 * both views.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout tickets_activity_thirdparty_ticket_info. */
public final class TicketsActivityThirdpartyTicketInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar ticketsTbThirdPartyTicketInfo;
    public final FrameLayout ticketsFlThirdPartyTicketInfo;

    /**
     * Each findViewById result is cast to its field's type at assignment, so the views with these
     * ids must be a MaterialToolbar and a FrameLayout.
     */
    private TicketsActivityThirdpartyTicketInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTbThirdPartyTicketInfo = rootView.findViewById(R.id.tickets_tb_third_party_ticket_info);
        ticketsFlThirdPartyTicketInfo = rootView.findViewById(R.id.tickets_fl_third_party_ticket_info);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsActivityThirdpartyTicketInfoBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes are dropped until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static TicketsActivityThirdpartyTicketInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which the
        // LinearLayout cast below relies on; a given parent still supplies the layout params.
        View root = inflater.inflate(R.layout.tickets_activity_thirdparty_ticket_info, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) parent.addView(root);
        return new TicketsActivityThirdpartyTicketInfoBinding((LinearLayout) root);
    }
}
