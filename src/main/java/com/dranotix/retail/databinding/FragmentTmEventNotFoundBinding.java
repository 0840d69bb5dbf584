/*
 * Binds the views of the fragment_tm_event_not_found layout to typed fields. inflate loads the
 * layout without attaching it, adds it to the parent on request, then hands the root to bind. bind
 * looks up seven required child views by ID and builds the binding only when all are found;
 * otherwise it throws, naming the first missing ID. Every field is final and set once in the
 * private constructor, so a binding always refers to the views of one inflated tree.
 */
package com.dranotix.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotix.retail.R;

public final class FragmentTmEventNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imagePattern;

  @NonNull
  public final ImageView noEventImage;

  @NonNull
  public final TextView noEventInfo;

  @NonNull
  public final TextView noEventTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentTmEventNotFoundBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView imagePattern, @NonNull ImageView noEventImage,
      @NonNull TextView noEventInfo, @NonNull TextView noEventTitle, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.button = button;
    this.imagePattern = imagePattern;
    this.noEventImage = noEventImage;
    this.noEventInfo = noEventInfo;
    this.noEventTitle = noEventTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTmEventNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root is inflated without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmEventNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so the parent only
    // supplies layout params and the view is added explicitly below; this way bind always receives
    // the layout's own root, not the parent that inflating with attach set to true would return.
    View root = inflater.inflate(R.layout.fragment_tm_event_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmEventNotFoundBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the ID that was not
    // found.
    int id;
    // Labeled block: any null lookup breaks out to the error path after it, and the block is only
    // left normally through the return, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_pattern;
      ImageView imagePattern = ViewBindings.findChildViewById(rootView, id);
      if (imagePattern == null) {
        break missingId;
      }

      id = R.id.no_event_image;
      ImageView noEventImage = ViewBindings.findChildViewById(rootView, id);
      if (noEventImage == null) {
        break missingId;
      }

      id = R.id.no_event_info;
      TextView noEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (noEventInfo == null) {
        break missingId;
      }

      id = R.id.no_event_title;
      TextView noEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (noEventTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast here, so a layout root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view exception.
      return new FragmentTmEventNotFoundBinding((ConstraintLayout) rootView, button, imagePattern,
          noEventImage, noEventInfo, noEventTitle, toolbar, toolbarTitle);
    }
    // Example: if no_event_title is absent, id still holds R.id.no_event_title, and the message
    // ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
