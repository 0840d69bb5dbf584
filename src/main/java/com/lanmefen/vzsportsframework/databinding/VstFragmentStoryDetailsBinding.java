/*
 * Binds the vst_fragment_story_details layout, exposing a CustomTypeFaceWebView, a ScrollView and
 * two ComposeView containers under a ConstraintLayout root. Inflation through either overload ends
 * in bind, which is the sole constructor caller and the place every required child is located.
 * Nothing is held beyond these view references.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsapp.ui.widgets.CustomTypeFaceWebView;
import com.lanmefen.vzsportsframework.R;

public final class VstFragmentStoryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypeFaceWebView description;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ComposeView storyDetailsContainer;

  @NonNull
  public final ComposeView toolbarContainer;

  private VstFragmentStoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypeFaceWebView description, @NonNull ScrollView scrollContainer,
      @NonNull ComposeView storyDetailsContainer, @NonNull ComposeView toolbarContainer) {
    this.rootView = rootView;
    this.description = description;
    this.scrollContainer = scrollContainer;
    this.storyDetailsContainer = storyDetailsContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentStoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentStoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards lets one code path serve both cases. The
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vst_fragment_story_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentStoryDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go description, scrollContainer, storyDetailsContainer, toolbarContainer, and id is
    // updated before each one. If storyDetailsContainer is missing, the break leaves id equal to
    // R.id.storyDetailsContainer and the thrown message names that resource.
    missingId: {
      id = R.id.description;
      CustomTypeFaceWebView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.storyDetailsContainer;
      ComposeView storyDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyDetailsContainer == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ComposeView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast succeeds only if the root view is a ConstraintLayout.
      return new VstFragmentStoryDetailsBinding((ConstraintLayout) rootView, description,
          scrollContainer, storyDetailsContainer, toolbarContainer);
    }
    // The failure is reported as a NullPointerException with the resolved resource name appended.
    // For example, the message ends in package:id/scrollContainer when the scroll view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
