/*
 * Binds the discovery web view layout by searching an inflated R.layout.discovery_webview_layout
 * root for its web view, header view and background view, with the root itself serving as
 * mainLayout. Inflation always comes first and binding second. The private constructor is reached
 * only through bind, once every lookup has succeeded. The first id that cannot be found ends
 * binding with a NullPointerException naming it.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotix.prepurchase.R;
import com.dranotix.prepurchase.TMDiscoveryWebView;

public final class DiscoveryWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TMDiscoveryWebView, so the view found under discovery_web_view must be of that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TMDiscoveryWebView discoveryWebView;

  @NonNull
  public final View iccpHomePageHeaderView;

  /**
   * Not a separate child: it holds the root cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View transparentBackground;

  private DiscoveryWebviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TMDiscoveryWebView discoveryWebView, @NonNull View iccpHomePageHeaderView,
      @NonNull ConstraintLayout mainLayout, @NonNull View transparentBackground) {
    this.rootView = rootView;
    this.discoveryWebView = discoveryWebView;
    this.iccpHomePageHeaderView = iccpHomePageHeaderView;
    this.mainLayout = mainLayout;
    this.transparentBackground = transparentBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discovery_webview_layout, parent, false);
    // parent only supplies layout params during inflation. When attachToParent is true it must not
    // be null, because the root is then added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryWebviewLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.discovery_web_view;
      TMDiscoveryWebView discoveryWebView = ViewBindings.findChildViewById(rootView, id);
      if (discoveryWebView == null) {
        break missingId;
      }

      id = R.id.iccp_home_page_header_view;
      View iccpHomePageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (iccpHomePageHeaderView == null) {
        break missingId;
      }

      // This cast runs before transparent_background is checked, so a root that is not a
      // ConstraintLayout fails with ClassCastException even if that child is also missing.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.transparent_background;
      View transparentBackground = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackground == null) {
        break missingId;
      }

      return new DiscoveryWebviewLayoutBinding((ConstraintLayout) rootView, discoveryWebView,
          iccpHomePageHeaderView, mainLayout, transparentBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
