/*
 * Gives typed access to the vst_airship_live_update_small_no_name layout, which has two team image
 * and score pairs and a status text under a LinearLayout root, with no name fields. The inflate
 * overloads inflate the layout and call bind. bind resolves each child in turn and only then runs
 * the private constructor, so every field of a returned holder is set.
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

public final class VstAirshipLiveUpdateSmallNoNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private VstAirshipLiveUpdateSmallNoNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView team1Image, @NonNull TextView team1Score, @NonNull ImageView team2Image,
      @NonNull TextView team2Score, @NonNull TextView vstStatus) {
    this.rootView = rootView;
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
  public static VstAirshipLiveUpdateSmallNoNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, which returns an
    // unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstAirshipLiveUpdateSmallNoNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent is used only for layout parameters, and
    // the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.vst_airship_live_update_small_no_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstAirshipLiveUpdateSmallNoNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first null. With team_1_image present but
    // team_1_score missing, id is R.id.team_1_score when the block is left, and the message names
    // it.
    missingId: {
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

      // A root of any type other than LinearLayout makes this cast throw.
      return new VstAirshipLiveUpdateSmallNoNameBinding((LinearLayout) rootView, team1Image,
          team1Score, team2Image, team2Score, vstStatus);
    }
    // The resource name of the failed id is resolved only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
