/*
 * Holds typed references to the vst_splash_fragment layout: a ConstraintLayout root with three
 * required image views, bg, sponsor_logo and team_logo. The inflate overloads inflate the layout
 * without attaching it, add it to the parent when attachToParent is true, and pass the root to
 * bind. bind checks the three ids in that order and throws at the first one that is absent, so all
 * three must stay in the layout for binding to succeed.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstSplashFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final AppCompatImageView sponsorLogo;

  @NonNull
  public final AppCompatImageView teamLogo;

  private VstSplashFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bg, @NonNull AppCompatImageView sponsorLogo,
      @NonNull AppCompatImageView teamLogo) {
    this.rootView = rootView;
    this.bg = bg;
    this.sponsorLogo = sponsorLogo;
    this.teamLogo = teamLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstSplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstSplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only
    // when requested.
    View root = inflater.inflate(R.layout.vst_splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstSplashFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If both sponsor_logo and team_logo are missing, the break after the sponsor_logo lookup
    // fires first, so the message names only sponsor_logo.
    missingId: {
      id = R.id.bg;
      AppCompatImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.sponsor_logo;
      AppCompatImageView sponsorLogo = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLogo == null) {
        break missingId;
      }

      id = R.id.team_logo;
      AppCompatImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamLogo == null) {
        break missingId;
      }

      return new VstSplashFragmentBinding((ConstraintLayout) rootView, bg, sponsorLogo, teamLogo);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
