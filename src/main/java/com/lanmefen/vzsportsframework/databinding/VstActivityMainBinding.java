/*
 * Binds the vst_activity_main layout: a FrameLayout root with a NavigationView, a DrawerLayout, a
 * ComposeView and a FragmentContainerView exposed as fields. Both inflate overloads end in bind,
 * which looks up the four children by id in a fixed order and stops at the first one missing. Each
 * lookup searches the descendants of the root, not just its direct children, so views nested
 * inside the drawer are still found. A returned binding therefore always holds all four views.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.lanmefen.vzsportsframework.R;

public final class VstActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NavigationView drawerMoreView;

  @NonNull
  public final DrawerLayout menuDrawer;

  @NonNull
  public final ComposeView moreCompose;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  private VstActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull NavigationView drawerMoreView, @NonNull DrawerLayout menuDrawer,
      @NonNull ComposeView moreCompose,
      @NonNull FragmentContainerView navHostFragmentContainer) {
    this.rootView = rootView;
    this.drawerMoreView = drawerMoreView;
    this.menuDrawer = menuDrawer;
    this.moreCompose = moreCompose;
    this.navHostFragmentContainer = navHostFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent contributes only layout parameters; it is attached in the
    // next step only on request.
    View root = inflater.inflate(R.layout.vst_activity_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.drawer_more_view;
      // Lookup order is fixed and does not follow nesting in the layout, so the first failing id
      // reported is the first missing view in this order.
      NavigationView drawerMoreView = ViewBindings.findChildViewById(rootView, id);
      if (drawerMoreView == null) {
        break missingId;
      }

      id = R.id.menu_drawer;
      DrawerLayout menuDrawer = ViewBindings.findChildViewById(rootView, id);
      if (menuDrawer == null) {
        break missingId;
      }

      id = R.id.more_compose;
      ComposeView moreCompose = ViewBindings.findChildViewById(rootView, id);
      if (moreCompose == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_container;
      FragmentContainerView navHostFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContainer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; this binding cannot wrap a view of another type.
      return new VstActivityMainBinding((FrameLayout) rootView, drawerMoreView, menuDrawer,
          moreCompose, navHostFragmentContainer);
    }
    // Converts the id that failed into its resource name, so the message names exactly one missing
    // view even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
