/*
 * Binds the views of the tm_toolbar layout, whose root is itself a Toolbar, to typed fields.
 * inflate loads the layout unattached, adds it to the parent on request and passes the root to
 * bind. bind looks up seven required children by ID and throws, naming the first one missing. The
 * toolbar field and getRoot() return the same object, because both come from casting the root.
 */
package com.dranotix.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotix.retail.R;

public final class TmToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final TextView navigationView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Same object as rootView; the layout root doubles as the toolbar, so it is never looked up as a
   * child.
   */
  @NonNull
  public final Toolbar toolbar;

  private TmToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView centerTitle,
      @NonNull TextView navigationView, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView subtitle, @NonNull TextView timer, @NonNull TextView title,
      @NonNull LinearLayout titleContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.centerTitle = centerTitle;
    this.navigationView = navigationView;
    this.scrollView = scrollView;
    this.subtitle = subtitle;
    this.timer = timer;
    this.title = title;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TmToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here so that inflate returns the layout root rather than the parent;
    // attaching is then done by addView when requested.
    View root = inflater.inflate(R.layout.tm_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmToolbarBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error path can report exactly which lookup failed.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only one missing ID is
      // reported even when several views are absent.
      id = R.id.centerTitle;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.navigationView;
      TextView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by ID; a root of another type throws
      // ClassCastException here.
      Toolbar toolbar = (Toolbar) rootView;

      return new TmToolbarBinding((Toolbar) rootView, centerTitle, navigationView, scrollView,
          subtitle, timer, title, titleContainer, toolbar);
    }
    // Reached only after a break. For example, if titleContainer is the only missing view, the six
    // earlier lookups succeed and the message names titleContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
