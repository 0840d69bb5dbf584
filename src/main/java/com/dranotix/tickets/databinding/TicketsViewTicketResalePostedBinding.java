/*
 * Inflates the posted resale layout and gathers its buttons, text views, a FrameLayout and a
 * ProgressBar into public final fields. All lookups run once in the private constructor against
 * the inflated LinearLayout, so the fields and getRoot always describe the same tree. The binding
 * sets no text or visibility itself.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_resale_posted. */
public final class TicketsViewTicketResalePostedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnCancelPosting;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnEditPosting;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnManagePosting;
    public final android.widget.FrameLayout ticketsFlEditListing;
    public final android.widget.TextView ticketsTvPostedTicketDate;
    public final android.widget.TextView ticketsTvPostedTicketDescr;
    public final android.widget.TextView ticketsTvPostedTicketOrderNumber;
    public final android.widget.TextView ticketsTvPostedTicketTitle;
    public final android.widget.ProgressBar ticketsProgressbarForEditPosting;

    /**
     * Each assignment casts to the field's type, so, for example, a plain Button where an
     * AppCompatButton is declared throws ClassCastException at this point.
     */
    private TicketsViewTicketResalePostedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsBtnCancelPosting = rootView.findViewById(R.id.tickets_btn_cancel_posting);
        ticketsBtnEditPosting = rootView.findViewById(R.id.tickets_btn_edit_posting);
        ticketsBtnManagePosting = rootView.findViewById(R.id.tickets_btn_manage_posting);
        ticketsFlEditListing = rootView.findViewById(R.id.tickets_fl_edit_listing);
        ticketsTvPostedTicketDate = rootView.findViewById(R.id.tickets_tv_posted_ticket_date);
        ticketsTvPostedTicketDescr = rootView.findViewById(R.id.tickets_tv_posted_ticket_descr);
        ticketsTvPostedTicketOrderNumber = rootView.findViewById(R.id.tickets_tv_posted_ticket_order_number);
        ticketsTvPostedTicketTitle = rootView.findViewById(R.id.tickets_tv_posted_ticket_title);
        ticketsProgressbarForEditPosting = rootView.findViewById(R.id.tickets_progressbar_for_edit_posting);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketResalePostedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With false the inflater returns the layout's root, not parent, which the LinearLayout
        // cast requires; parent, if given, still provides layout params.
        View root = inflater.inflate(R.layout.tickets_view_ticket_resale_posted, parent, false);
        // When attachToParent is true the root is added here, and parent must then be non-null.
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketResalePostedBinding((LinearLayout) root);
    }
}
