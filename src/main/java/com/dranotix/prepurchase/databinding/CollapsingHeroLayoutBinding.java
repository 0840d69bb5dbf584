/*
 * Looks up the hero layout's child views once, by id, and keeps them in final fields so callers
 * reach them without searching the tree again. Inflate builds the layout without attaching it,
 * optionally adds it to the parent, then hands the root to bind. Bind checks each required child
 * in turn and either builds the binding or throws, naming the first missing id. The root itself
 * doubles as collapsingToolbar, so both fields hold the same object.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dranotix.prepurchase.R;

/**
 * View binding for collapsing_hero_layout: the collapsing toolbar (its root) with the hero image, its
 * blurred copy and the title over it.
 */
public final class CollapsingHeroLayoutBinding implements ViewBinding {
  @NonNull
  private final CollapsingToolbarLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivIgniteHeroImage;

  @NonNull
  public final ImageView ivIgniteHeroImageBlur;

  @NonNull
  public final TextView tvHeroTitle;

  @NonNull
  public final View vTitleBackground;

  private CollapsingHeroLayoutBinding(@NonNull CollapsingToolbarLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView ivIgniteHeroImage, @NonNull ImageView ivIgniteHeroImageBlur, @NonNull TextView tvHeroTitle, @NonNull View vTitleBackground) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.ivIgniteHeroImage = ivIgniteHeroImage;
    this.ivIgniteHeroImageBlur = ivIgniteHeroImageBlur;
    this.tvHeroTitle = tvHeroTitle;
    this.vTitleBackground = vTitleBackground;
  }

  @Override
  @NonNull
  public CollapsingToolbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingHeroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingHeroLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and adding the view afterwards still lets a non-null parent supply layout
    // params, while the value kept is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.collapsing_hero_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingHeroLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view it was
    // looking for, so the code after the block can report exactly which one is missing.
    missingId: {
      id = R.id.iv_ignite_hero_image;
      ImageView ivIgniteHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIgniteHeroImage == null) {
        break missingId;
      }

      id = R.id.iv_ignite_hero_image_blur;
      ImageView ivIgniteHeroImageBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivIgniteHeroImageBlur == null) {
        break missingId;
      }

      id = R.id.tv_hero_title;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.v_title_background;
      View vTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBackground == null) {
        break missingId;
      }

      // The root is the collapsing toolbar itself, so no lookup is needed; a root of any other
      // type fails this cast with ClassCastException.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView;

      return new CollapsingHeroLayoutBinding((CollapsingToolbarLayout) rootView, collapsingToolbar, ivIgniteHeroImage, ivIgniteHeroImageBlur, tvHeroTitle, vTitleBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
