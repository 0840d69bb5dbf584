/*
 * Wraps the vst_dialog_fragment_linking_ticketing layout, whose FrameLayout root holds a
 * ComposeView named loading and a WebView. The inflate overloads inflate the layout and call bind,
 * which looks up loading and then webview. It builds the holder only when both are present and
 * otherwise throws, naming the first id that was missing.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstDialogFragmentLinkingTicketingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView loading;

  @NonNull
  public final WebView webview;

  private VstDialogFragmentLinkingTicketingBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView loading, @NonNull WebView webview) {
    this.rootView = rootView;
    this.loading = loading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstDialogFragmentLinkingTicketingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root returned is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstDialogFragmentLinkingTicketingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is never attached here, so the addView below is the only place the view joins the
    // parent.
    View root = inflater.inflate(R.layout.vst_dialog_fragment_linking_ticketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstDialogFragmentLinkingTicketingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // loading is looked up before webview, so when both are absent the error names loading.
    missingId: {
      id = R.id.loading;
      ComposeView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new VstDialogFragmentLinkingTicketingBinding((FrameLayout) rootView, loading, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
