/*
 * Inflates the device limit bottom sheet layout and resolves an AppCompatButton and a plain View
 * by id, so callers reach them through public final fields. getRoot returns the LinearLayout that
 * contains both.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_bottom_sheet_dialog_device_limit_reached. */
public final class TicketsViewBottomSheetDialogDeviceLimitReachedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton bottomSheetBtnSaveToGoogleWallet;
    /**
     * Typed as View, so the id may sit on any view class, and callers can use only View methods
     * such as click listeners.
     */
    public final android.view.View btnShowFanSupportPages;

    private TicketsViewBottomSheetDialogDeviceLimitReachedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        bottomSheetBtnSaveToGoogleWallet = rootView.findViewById(R.id.bottom_sheet_btn_save_to_google_wallet);
        btnShowFanSupportPages = rootView.findViewById(R.id.btn_show_fan_support_pages);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewBottomSheetDialogDeviceLimitReachedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root rather than parent, and the LinearLayout cast
        // depends on that.
        View root = inflater.inflate(R.layout.tickets_view_bottom_sheet_dialog_device_limit_reached, parent, false);
        // A null parent with attachToParent true would fail on this addView call.
        if (attachToParent) parent.addView(root);
        return new TicketsViewBottomSheetDialogDeviceLimitReachedBinding((LinearLayout) root);
    }
}
