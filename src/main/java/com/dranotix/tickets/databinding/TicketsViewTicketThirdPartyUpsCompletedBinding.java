/*
 * Binds the completed UPS delivery layout: a track-package button, the caption bar and a
 * tracking-info view typed only as View. The private constructor finds each one by id from the
 * root, once; callers go through inflate, which inflates the layout, attaches it on request and
 * wraps the root.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_ups_completed. */
public final class TicketsViewTicketThirdPartyUpsCompletedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton ticketsTicketTrackPackageBtn;
    public final android.view.View ticketsViewCaptionBar;
    public final android.view.View ticketsViewTrackingInfo;

    private TicketsViewTicketThirdPartyUpsCompletedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTicketTrackPackageBtn = rootView.findViewById(R.id.tickets_ticket_track_package_btn);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
        // Typed as plain View, so reaching anything more specific than visibility, clicks or
        // layout needs a cast by the caller.
        ticketsViewTrackingInfo = rootView.findViewById(R.id.tickets_view_tracking_info);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyUpsCompletedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_ups_completed, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketThirdPartyUpsCompletedBinding((LinearLayout) root);
    }
}
