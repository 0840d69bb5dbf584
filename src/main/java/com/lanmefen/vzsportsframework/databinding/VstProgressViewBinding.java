/*
 * Wraps the vst_progress_view layout, whose FrameLayout root has no child views bound by id. The
 * inflate overloads inflate the layout unattached, add it to the parent when asked, and pass the
 * root to bind, which only wraps it.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmefen.vzsportsframework.R;

public final class VstProgressViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private VstProgressViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vst_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstProgressViewBinding bind(@NonNull View rootView) {
    // The null check runs at runtime on top of the annotation, so a null root throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VstProgressViewBinding((FrameLayout) rootView);
  }
}
