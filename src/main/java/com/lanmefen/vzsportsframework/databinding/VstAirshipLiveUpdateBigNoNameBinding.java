/*
 * Gives typed access to the views of the vst_airship_live_update_big_no_name layout: a button
 * container, two image and score pairs, and a status text under a LinearLayout root. Both inflate
 * overloads build the view tree and hand it to bind, and bind can also wrap a tree inflated
 * elsewhere. Every path ends in the private constructor, so no instance exists with a child
 * reference left unset. bind stops at the first child it cannot find and throws rather than
 * returning a partial holder.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstAirshipLiveUpdateBigNoNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView team1Image;

  @NonNull
  public final TextView team1Score;

  @NonNull
  public final ImageView team2Image;

  @NonNull
  public final TextView team2Score;

  @NonNull
  public final TextView vstStatus;

  private VstAirshipLiveUpdateBigNoNameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView team1Image,
      @NonNull TextView team1Score, @NonNull ImageView team2Image, @NonNull TextView team2Score,
      @NonNull TextView vstStatus) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.team1Image = team1Image;
    this.team1Score = team1Score;
    this.team2Image = team2Image;
    this.team2Score = team2Score;
    this.vstStatus = vstStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstAirshipLiveUpdateBigNoNameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstAirshipLiveUpdateBigNoNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout parameters and the
    // attach is done by hand below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.vst_airship_live_update_big_no_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstAirshipLiveUpdateBigNoNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id holding the failed id and skips every later
    // lookup. For example, a missing team_2_image leaves id at R.id.team_2_image, and vst_status
    // is never looked up.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.team_1_image;
      ImageView team1Image = ViewBindings.findChildViewById(rootView, id);
      if (team1Image == null) {
        break missingId;
      }

      id = R.id.team_1_score;
      TextView team1Score = ViewBindings.findChildViewById(rootView, id);
      if (team1Score == null) {
        break missingId;
      }

      id = R.id.team_2_image;
      ImageView team2Image = ViewBindings.findChildViewById(rootView, id);
      if (team2Image == null) {
        break missingId;
      }

      id = R.id.team_2_score;
      TextView team2Score = ViewBindings.findChildViewById(rootView, id);
      if (team2Score == null) {
        break missingId;
      }

      id = R.id.vst_status;
      TextView vstStatus = ViewBindings.findChildViewById(rootView, id);
      if (vstStatus == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new VstAirshipLiveUpdateBigNoNameBinding((LinearLayout) rootView, buttonContainer,
          team1Image, team1Score, team2Image, team2Score, vstStatus);
    }
    // getResourceName gives the full package:type/entry name, so the message ends like
    // ":id/team_2_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
