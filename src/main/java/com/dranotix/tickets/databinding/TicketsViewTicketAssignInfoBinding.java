/*
 * Inflates the assignment info layout and collects its AppCompatButtons and text views into public
 * final fields in one pass of id lookups. Callers get an instance only from inflate, which can
 * attach the root to parent. The views are then read through these fields or through getRoot.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_assign_info. */
public final class TicketsViewTicketAssignInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton ticketBtnAssignManage;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnAssignViewBarcode;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnAssignViewDetails;
    public final android.widget.TextView ticketsTvAssignOrderNumber;
    public final android.widget.TextView ticketsTvAssignStatus;
    public final android.widget.TextView ticketsTvAssignSubtitle;
    public final android.widget.TextView ticketsTvAssignTitle;

    /**
     * Each lookup is cast to its field's type at assignment, so, for example, a plain TextView
     * under an id that expects an AppCompatButton throws ClassCastException here rather than
     * later.
     */
    private TicketsViewTicketAssignInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketBtnAssignManage = rootView.findViewById(R.id.ticket_btn_assign_manage);
        ticketsBtnAssignViewBarcode = rootView.findViewById(R.id.tickets_btn_assign_view_barcode);
        ticketsBtnAssignViewDetails = rootView.findViewById(R.id.tickets_btn_assign_view_details);
        ticketsTvAssignOrderNumber = rootView.findViewById(R.id.tickets_tv_assign_order_number);
        ticketsTvAssignStatus = rootView.findViewById(R.id.tickets_tv_assign_status);
        ticketsTvAssignSubtitle = rootView.findViewById(R.id.tickets_tv_assign_subtitle);
        ticketsTvAssignTitle = rootView.findViewById(R.id.tickets_tv_assign_title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketAssignInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the new root instead of parent, which is what the
        // constructor's LinearLayout cast expects.
        View root = inflater.inflate(R.layout.tickets_view_ticket_assign_info, parent, false);
        // When attachToParent is true, parent cannot be null, because addView is invoked on it.
        if (attachToParent) parent.addView(root);
        return new TicketsViewTicketAssignInfoBinding((LinearLayout) root);
    }
}
