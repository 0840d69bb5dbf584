/*
 * Binds the vst_activity_preference_center layout: a ConstraintLayout root with a FrameLayout
 * container and a ComposeView for a toolbar. Either inflate overload passes the inflated root to
 * bind. bind looks up container, then toolbar_compose, and throws NullPointerException naming the
 * first id not found, so a returned binding holds both views.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstActivityPreferenceCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ComposeView toolbarCompose;

  private VstActivityPreferenceCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ComposeView toolbarCompose) {
    this.rootView = rootView;
    this.container = container;
    this.toolbarCompose = toolbarCompose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstActivityPreferenceCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstActivityPreferenceCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only lends layout parameters; attachment follows only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vst_activity_preference_center, parent, false);
    if (attachToParent) {
      // parent must be non-null in that case, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstActivityPreferenceCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      // container is bound as a FrameLayout; a view under this id of another type throws
      // ClassCastException at this assignment.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      // Requires the root passed in to be a ConstraintLayout.
      return new VstActivityPreferenceCenterBinding((ConstraintLayout) rootView, container,
          toolbarCompose);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
