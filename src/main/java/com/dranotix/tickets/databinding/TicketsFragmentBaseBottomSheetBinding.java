/*
 * Inflates the bottom sheet layout, and the private constructor resolves three text views, a
 * button, a progress frame and an overlay by id, exposing them as public final fields. Only the
 * three-argument inflate exists here. getRoot returns the LinearLayout those views live under.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_fragment_base_bottom_sheet. */
public final class TicketsFragmentBaseBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView ticketsTvBack;
    public final TextView ticketsTvForward;
    public final TextView ticketsTvMessageSend;
    public final Button ticketsBtnInitiateTransfer;
    public final FrameLayout ticketsFlProgress;
    /**
     * Typed as plain View, so any view class carrying this id passes the cast, and callers get
     * only View methods.
     */
    public final View ticketsResellOverlayMain;

    /**
     * Lookups run once, against this root only; views added or replaced later are not reflected in
     * these fields.
     */
    private TicketsFragmentBaseBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsTvBack = rootView.findViewById(R.id.tickets_tv_back);
        ticketsTvForward = rootView.findViewById(R.id.tickets_tv_forward);
        ticketsTvMessageSend = rootView.findViewById(R.id.tickets_tv_message_send);
        ticketsBtnInitiateTransfer = rootView.findViewById(R.id.tickets_btn_initiate_transfer);
        ticketsFlProgress = rootView.findViewById(R.id.tickets_fl_progress);
        ticketsResellOverlayMain = rootView.findViewById(R.id.tickets_resell_overlay_main);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsFragmentBaseBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the inflated root, not parent, so the cast below
        // receives the layout's own LinearLayout.
        View root = inflater.inflate(R.layout.tickets_fragment_base_bottom_sheet, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) parent.addView(root);
        return new TicketsFragmentBaseBottomSheetBinding((LinearLayout) root);
    }
}
