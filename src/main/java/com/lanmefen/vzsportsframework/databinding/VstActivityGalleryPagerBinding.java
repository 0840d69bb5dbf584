/*
 * Binds the vst_activity_gallery_pager layout: a ConstraintLayout root holding a back button
 * image, a VstDotsIndicator and a RecyclerView. inflate passes the inflated root to bind, which
 * checks back_button, dots and pager in that order. The first one absent ends the lookups, so
 * views after it are never searched, and its resource name is reported in a NullPointerException.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsapp.ui.widgets.VstDotsIndicator;
import com.lanmefen.vzsportsframework.R;

public final class VstActivityGalleryPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final VstDotsIndicator dots;

  @NonNull
  public final RecyclerView pager;

  private VstActivityGalleryPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull VstDotsIndicator dots,
      @NonNull RecyclerView pager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dots = dots;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstActivityGalleryPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root keeps no parent layout parameters and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstActivityGalleryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; it is added below only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.vst_activity_gallery_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstActivityGalleryPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dots;
      // If a view with this id has a different type, the implicit cast in this assignment throws
      // ClassCastException before the null check runs.
      VstDotsIndicator dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.pager;
      RecyclerView pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new VstActivityGalleryPagerBinding((ConstraintLayout) rootView, backButton, dots,
          pager);
    }
    // getResourceName gives the package, type and entry of the id, so the message identifies which
    // of the three views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
