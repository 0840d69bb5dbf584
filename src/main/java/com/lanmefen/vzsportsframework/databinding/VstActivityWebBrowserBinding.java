/*
 * Binds the vst_activity_web_browser layout: a ConstraintLayout root with two ComposeViews, a
 * progress view, a plain status bar background view and a WebView. bind checks navbar_compose,
 * progress_view, status_bar_background, toolbar_compose and webview in that order and stops at the
 * first one missing. The progress view is wrapped as soon as it is found, before the later lookups
 * run. All five must be present for a binding to be returned.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstActivityWebBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView navbarCompose;

  @NonNull
  public final VstProgressViewBinding progressView;

  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final ComposeView toolbarCompose;

  @NonNull
  public final WebView webview;

  private VstActivityWebBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView navbarCompose, @NonNull VstProgressViewBinding progressView,
      @NonNull View statusBarBackground, @NonNull ComposeView toolbarCompose,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.navbarCompose = navbarCompose;
    this.progressView = progressView;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCompose = toolbarCompose;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies layout parameters only; it is added to the parent
    // next, only on request.
    View root = inflater.inflate(R.layout.vst_activity_web_browser, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstActivityWebBrowserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.navbar_compose;
      ComposeView navbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (navbarCompose == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // Found as a plain View because it is wrapped in its own binding rather than stored by type.
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it is done even when a later view
      // turns out to be missing and the whole call throws.
      VstProgressViewBinding binding_progressView = VstProgressViewBinding.bind(progressView);

      id = R.id.status_bar_background;
      // Kept as a plain View, since no narrower type is needed for it.
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; constructor arguments follow the same order as
      // the lookups.
      return new VstActivityWebBrowserBinding((ConstraintLayout) rootView, navbarCompose,
          binding_progressView, statusBarBackground, toolbarCompose, webview);
    }
    // Only the first missing id is reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
