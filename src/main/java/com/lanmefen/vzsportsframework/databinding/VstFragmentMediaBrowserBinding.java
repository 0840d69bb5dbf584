/*
 * Binds the vst_fragment_media_browser layout: a CustomTypeFaceWebView, a ComposeView and a nested
 * progress layout. The progress layout is wrapped in its own VstProgressViewBinding rather than
 * stored as a raw view. Both inflate overloads end in bind, which is the only way to build an
 * instance; it either finds every required view or throws.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsapp.ui.widgets.CustomTypeFaceWebView;
import com.lanmefen.vzsportsframework.R;

public final class VstFragmentMediaBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypeFaceWebView description;

  @NonNull
  public final VstProgressViewBinding progressView;

  @NonNull
  public final ComposeView toolbarContainer;

  private VstFragmentMediaBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypeFaceWebView description, @NonNull VstProgressViewBinding progressView,
      @NonNull ComposeView toolbarContainer) {
    this.rootView = rootView;
    this.description = description;
    this.progressView = progressView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentMediaBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentMediaBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout parameters; it is attached below. A null parent
    // is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.vst_fragment_media_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentMediaBrowserBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that, on a break, it names the view that was missing.
    // Lookups run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.description;
      CustomTypeFaceWebView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // The nested binding is created only after the progress view is found, and the field keeps
      // the wrapper, not the found view.
      VstProgressViewBinding binding_progressView = VstProgressViewBinding.bind(progressView);

      id = R.id.toolbarContainer;
      ComposeView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new VstFragmentMediaBrowserBinding((ConstraintLayout) rootView, description,
          binding_progressView, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
