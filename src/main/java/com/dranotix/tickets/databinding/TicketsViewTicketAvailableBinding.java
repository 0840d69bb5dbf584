/*
 * Inflates the available ticket layout, and the private constructor resolves its text, image,
 * progress bar and plain View children by id. Every lookup runs once, so the fields always point
 * at views of this single inflated tree.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_available. */
public final class TicketsViewTicketAvailableBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final android.widget.TextView ticketsTvEntryDescription;
    /**
     * Typed as plain View, so any view class under these ids is accepted, and callers get only
     * View methods.
     */
    public final android.view.View ticketsViewBarcodeId;
    public final android.view.View ticketsViewCaptionBar;
    public final android.widget.TextView tvViewBarcodeId;
    public final android.widget.ImageView viewBarcodeVectorId;
    public final android.widget.ProgressBar progressViewTicketId;

    private TicketsViewTicketAvailableBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // tickets_tv_entry_description and tickets_view_caption_bar also appear in other ticket
        // bindings, but each lookup searches only this root, so the id yields this layout's view.
        ticketsTvEntryDescription = rootView.findViewById(R.id.tickets_tv_entry_description);
        ticketsViewBarcodeId = rootView.findViewById(R.id.tickets_view_barcode_id);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
        tvViewBarcodeId = rootView.findViewById(R.id.tv_view_barcode_id);
        viewBarcodeVectorId = rootView.findViewById(R.id.view_barcode_vector_id);
        progressViewTicketId = rootView.findViewById(R.id.progress_view_ticket_id);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketAvailableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root, not parent, so the LinearLayout cast below sees
        // the layout's top element.
        View root = inflater.inflate(R.layout.tickets_view_ticket_available, parent, false);
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketAvailableBinding((LinearLayout) root);
    }
}
