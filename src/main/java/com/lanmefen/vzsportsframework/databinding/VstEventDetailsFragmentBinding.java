/*
 * Gives typed access to the vst_event_details_fragment layout under a LinearLayout root: two
 * ComposeViews, a CustomTypeFaceWebView, a FrameLayout, a SwipeRefreshLayout, and an included
 * progress layout. The inflate overloads produce the tree and pass it to bind. bind finds each
 * child in turn, wrapping the progress child in its own VstProgressViewBinding, and constructs the
 * holder only after every lookup succeeds.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsapp.ui.widgets.CustomTypeFaceWebView;
import com.lanmefen.vzsportsframework.R;

public final class VstEventDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView baseInfoCompose;

  @NonNull
  public final CustomTypeFaceWebView description;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Unlike the other fields, this holds a binding for an included sub-layout, not a single view;
   * its views are reached through the nested binding's fields.
   */
  @NonNull
  public final VstProgressViewBinding progress;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ComposeView toolbarCompose;

  private VstEventDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView baseInfoCompose, @NonNull CustomTypeFaceWebView description,
      @NonNull FrameLayout mainContainer, @NonNull VstProgressViewBinding progress,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ComposeView toolbarCompose) {
    this.rootView = rootView;
    this.baseInfoCompose = baseInfoCompose;
    this.description = description;
    this.mainContainer = mainContainer;
    this.progress = progress;
    this.swipeRefresh = swipeRefresh;
    this.toolbarCompose = toolbarCompose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstEventDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstEventDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; a true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.vst_event_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstEventDetailsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first missing id ends the block and leaves id set to that id. For example, with progress
    // absent, swipe_refresh and toolbar_compose are never looked up, and the error names progress.
    missingId: {
      id = R.id.base_info_compose;
      ComposeView baseInfoCompose = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoCompose == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTypeFaceWebView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      // The included layout's root is found as a plain View because its concrete type is settled
      // by the nested binding rather than here.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The nested bind runs before swipe_refresh is looked up, so any failure it raises comes
      // ahead of the remaining checks.
      VstProgressViewBinding binding_progress = VstProgressViewBinding.bind(progress);

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      // The holder stores the nested binding, not the raw progress View, and the root must be a
      // LinearLayout for the cast.
      return new VstEventDetailsFragmentBinding((LinearLayout) rootView, baseInfoCompose,
          description, mainContainer, binding_progress, swipeRefresh, toolbarCompose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
