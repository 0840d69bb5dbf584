/*
 * Wraps the vst_fragment_emkit_host layout and exposes its ConstraintLayout root, a
 * FragmentContainerView and a ComposeView as final fields. Both inflate overloads end in bind.
 * Because the constructor is private, bind is the only path to an instance, and it throws an
 * exception rather than returning a partial binding.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstFragmentEmkitHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ComposeView toolbarContainer;

  private VstFragmentEmkitHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull ComposeView toolbarContainer) {
    this.rootView = rootView;
    this.container = container;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentEmkitHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentEmkitHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens next. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vst_fragment_emkit_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentEmkitHostBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. With toolbarContainer absent, the message ends in a name like
    // package:id/toolbarContainer.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ComposeView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new VstFragmentEmkitHostBinding((ConstraintLayout) rootView, container,
          toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
