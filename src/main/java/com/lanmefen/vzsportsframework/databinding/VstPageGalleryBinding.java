/*
 * Holds typed references to the views of the vst_page_gallery layout: a ConstraintLayout root, a
 * text description, landscape and portrait images and an optional barrier. Both inflate overloads
 * inflate the layout without attaching it, add it to the parent only when asked, and then pass the
 * root to bind. bind looks up each child by id and either builds the holder or throws when a
 * required child is absent. Callers reach the views through the public final fields and the whole
 * tree through getRoot.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstPageGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no view with the barrier2 id, so callers must check it
   * before use.
   */
  @Nullable
  public final Barrier barrier2;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView landscapeImage;

  @NonNull
  public final AppCompatImageView portraitImage;

  private VstPageGalleryBinding(@NonNull ConstraintLayout rootView, @Nullable Barrier barrier2,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView landscapeImage,
      @NonNull AppCompatImageView portraitImage) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.description = description;
    this.landscapeImage = landscapeImage;
    this.portraitImage = portraitImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstPageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root view gets no layout params from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstPageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater apply the parent's layout params while
    // leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.vst_page_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstPageGalleryBinding bind(@NonNull View rootView) {
    // barrier2 is optional; the other views are required
    int id;
    // Each required lookup sets id first, so after a break id still holds the missing view's id
    // and the code after the block can name it; the barrier lookup does not touch id because its
    // absence never breaks.
    missingId: {
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, R.id.barrier2);

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.landscape_image;
      AppCompatImageView landscapeImage = ViewBindings.findChildViewById(rootView, id);
      if (landscapeImage == null) {
        break missingId;
      }

      id = R.id.portrait_image;
      AppCompatImageView portraitImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new VstPageGalleryBinding((ConstraintLayout) rootView, barrier2, description,
          landscapeImage, portraitImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
