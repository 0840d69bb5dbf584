/*
 * Binds the vst_airship_live_update_big layout, whose root is a LinearLayout, and exposes eight
 * children. These are a LinearLayout button container, two image views, four text views labelled
 * by team number and a status text view. bind looks them up by id in a fixed order: button
 * container, the team 1 views, the team 2 views, then the status. It stops at the first id not
 * found and throws NullPointerException with that id's resource name, so a returned binding always
 * holds all eight views.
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

public final class VstAirshipLiveUpdateBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView team1Image;

  @NonNull
  public final TextView team1Name;

  @NonNull
  public final TextView team1Score;

  @NonNull
  public final ImageView team2Image;

  @NonNull
  public final TextView team2Name;

  @NonNull
  public final TextView team2Score;

  @NonNull
  public final TextView vstStatus;

  private VstAirshipLiveUpdateBigBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView team1Image,
      @NonNull TextView team1Name, @NonNull TextView team1Score, @NonNull ImageView team2Image,
      @NonNull TextView team2Name, @NonNull TextView team2Score, @NonNull TextView vstStatus) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.team1Image = team1Image;
    this.team1Name = team1Name;
    this.team1Score = team1Score;
    this.team2Image = team2Image;
    this.team2Name = team2Name;
    this.team2Score = team2Score;
    this.vstStatus = vstStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstAirshipLiveUpdateBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given parent layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstAirshipLiveUpdateBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only lends layout parameters; it is attached next only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vst_airship_live_update_big, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstAirshipLiveUpdateBigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_container;
      // Each lookup searches the descendants of the root, so children nested in inner layouts are
      // still found.
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.team_1_image;
      // A view under this id that is not an ImageView fails with ClassCastException at this
      // assignment, not at the null check.
      ImageView team1Image = ViewBindings.findChildViewById(rootView, id);
      if (team1Image == null) {
        break missingId;
      }

      id = R.id.team_1_name;
      TextView team1Name = ViewBindings.findChildViewById(rootView, id);
      if (team1Name == null) {
        break missingId;
      }

      id = R.id.team_1_score;
      TextView team1Score = ViewBindings.findChildViewById(rootView, id);
      if (team1Score == null) {
        break missingId;
      }

      // Lookups past this point run only if all four earlier views were found; otherwise control
      // has already left the block.
      id = R.id.team_2_image;
      ImageView team2Image = ViewBindings.findChildViewById(rootView, id);
      if (team2Image == null) {
        break missingId;
      }

      id = R.id.team_2_name;
      TextView team2Name = ViewBindings.findChildViewById(rootView, id);
      if (team2Name == null) {
        break missingId;
      }

      id = R.id.team_2_score;
      TextView team2Score = ViewBindings.findChildViewById(rootView, id);
      if (team2Score == null) {
        break missingId;
      }

      id = R.id.vst_status;
      // Last lookup; reaching the constructor below means none of the eight ids was missing.
      TextView vstStatus = ViewBindings.findChildViewById(rootView, id);
      if (vstStatus == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout for this cast; arguments follow the lookup
      // order.
      return new VstAirshipLiveUpdateBigBinding((LinearLayout) rootView, buttonContainer, team1Image,
          team1Name, team1Score, team2Image, team2Name, team2Score, vstStatus);
    }
    // Converts the id that failed into its resource name, so the message points at the one view to
    // add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
