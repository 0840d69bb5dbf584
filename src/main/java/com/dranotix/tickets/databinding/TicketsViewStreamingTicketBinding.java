/*
 * Inflates the streaming ticket layout and resolves two AppCompatButtons and a title text view by
 * id when the binding is built. getRoot returns the inflated LinearLayout.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_streaming_ticket. */
public final class TicketsViewStreamingTicketBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * tickets_btn_details is also looked up by TicketsViewStreamingTicketWithTimerBinding, but
     * each binding searches only its own tree, so the shared id never reaches the other layout's
     * button.
     */
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnDetails;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnWatchLiveStream;
    public final android.widget.TextView ticketsTvTitle;

    private TicketsViewStreamingTicketBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsBtnDetails = rootView.findViewById(R.id.tickets_btn_details);
        ticketsBtnWatchLiveStream = rootView.findViewById(R.id.tickets_btn_watch_live_stream);
        ticketsTvTitle = rootView.findViewById(R.id.tickets_tv_title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewStreamingTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With false the inflater returns this layout's root, which is then cast and optionally
        // added to parent.
        View root = inflater.inflate(R.layout.tickets_view_streaming_ticket, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewStreamingTicketBinding((LinearLayout) root);
    }
}
