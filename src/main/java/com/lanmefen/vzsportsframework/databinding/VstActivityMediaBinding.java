/*
 * Binds the vst_activity_media layout: a ConstraintLayout root with a fragment container and a
 * progress view. The progress view is not exposed directly but wrapped in a
 * VstProgressViewBinding. bind checks container, then progress_view, and throws
 * NullPointerException with the resource name of the first id it cannot find.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstActivityMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final VstProgressViewBinding progressView;

  private VstActivityMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull VstProgressViewBinding progressView) {
    this.rootView = rootView;
    this.container = container;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies only layout parameters; attaching is optional and
    // done next.
    View root = inflater.inflate(R.layout.vst_activity_media, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstActivityMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // Looked up as a plain View because it is handed to a nested binding rather than stored by
      // its own type.
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // The field exposes this nested binding, so callers reach the progress view's children
      // through progressView rather than through findViewById.
      VstProgressViewBinding binding_progressView = VstProgressViewBinding.bind(progressView);

      // The root must be a ConstraintLayout for this cast.
      return new VstActivityMediaBinding((ConstraintLayout) rootView, container,
          binding_progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
