/*
 * Binds the persistent bottom sheet layout: inflate creates the coordinator root, optionally
 * attaches it, and bind finds the single FrameLayout with id bottomSheet, throwing if it is
 * absent. Callers reach the sheet through bottomSheet and the whole layout through getRoot.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.prepurchase.R;

/**
 * View binding for country_picker_persistent_bottom_sheet: the persistent country picker sheet.
 */
public final class CountryPickerPersistentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  private CountryPickerPersistentBottomSheetBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout bottomSheet) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPickerPersistentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryPickerPersistentBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_picker_persistent_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryPickerPersistentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id still names bottomSheet, and the code after the labelled block
      // turns it into a resource name for the exception message.
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // The root is cast without a check, so a view that is not a CoordinatorLayout throws
      // ClassCastException here even though the child was found.
      return new CountryPickerPersistentBottomSheetBinding((CoordinatorLayout) rootView, bottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
