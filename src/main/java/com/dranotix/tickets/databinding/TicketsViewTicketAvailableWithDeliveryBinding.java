/*
 * Inflates the combined delivery layout, and the private constructor looks up its buttons,
 * delivery image, entry description and caption bar by id. Three of the views are
 * AppCompatButtons, so the layout must use that class or a subclass under those ids, while the
 * caption bar is taken as a plain View. getRoot and the fields all refer to the single tree made
 * by inflate.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_available_with_delivery. */
public final class TicketsViewTicketAvailableWithDeliveryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnCombinedViewDeliveryButton;
    public final android.widget.ImageView ticketsBtnCombinedViewDeliveryImage;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnCombinedViewNonMobileDeliveryTextType;
    public final android.widget.TextView ticketsTvEntryDescription;
    /**
     * Declared as View, so the cast accepts any view class carrying this id.
     */
    public final android.view.View ticketsViewCaptionBar;

    /**
     * Lookups happen only here; a re-inflated layout needs a new binding, since these fields keep
     * pointing at the old views.
     */
    private TicketsViewTicketAvailableWithDeliveryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsBtnCombinedViewDeliveryButton = rootView.findViewById(R.id.tickets_btn_combined_view_delivery_button);
        ticketsBtnCombinedViewDeliveryImage = rootView.findViewById(R.id.tickets_btn_combined_view_delivery_image);
        ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure = rootView.findViewById(R.id.tickets_btn_combined_view_non_mobile_delivery_text_disclosure);
        ticketsBtnCombinedViewNonMobileDeliveryTextType = rootView.findViewById(R.id.tickets_btn_combined_view_non_mobile_delivery_text_type);
        ticketsTvEntryDescription = rootView.findViewById(R.id.tickets_tv_entry_description);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketAvailableWithDeliveryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes the inflater hand back the layout root rather than parent, so the cast below
        // operates on the inflated LinearLayout.
        View root = inflater.inflate(R.layout.tickets_view_ticket_available_with_delivery, parent, false);
        // Attaching is done by this explicit addView, and it requires a non-null parent when
        // attachToParent is true.
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketAvailableWithDeliveryBinding((LinearLayout) root);
    }
}
