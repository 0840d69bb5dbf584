/*
 * Binds the header layout inflated from R.layout.iccp_homepage_header by looking up the header
 * view and the logo image beneath its ConstraintLayout root. Both inflate overloads inflate the
 * view detached and then call bind, which checks each child in turn and only then reaches the
 * private constructor.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotix.prepurchase.R;

public final class IccpHomepageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View iccpHomePageHeaderView;

  @NonNull
  public final ImageView ivTmLogo;

  private IccpHomepageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View iccpHomePageHeaderView, @NonNull ImageView ivTmLogo) {
    this.rootView = rootView;
    this.iccpHomePageHeaderView = iccpHomePageHeaderView;
    this.ivTmLogo = ivTmLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IccpHomepageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IccpHomepageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iccp_homepage_header, parent, false);
    if (attachToParent) {
      // The root is attached here, after inflation, while the inflater's own attach flag stays
      // false. When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IccpHomepageHeaderBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iccp_home_page_header_view;
      View iccpHomePageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (iccpHomePageHeaderView == null) {
        break missingId;
      }

      id = R.id.iv_tm_logo;
      ImageView ivTmLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTmLogo == null) {
        break missingId;
      }

      // The cast comes only after both lookups succeed, so a missing child is reported before a
      // root of the wrong type can throw ClassCastException.
      return new IccpHomepageHeaderBinding((ConstraintLayout) rootView, iccpHomePageHeaderView,
          ivTmLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
