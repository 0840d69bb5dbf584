/*
 * Gives typed access to the vst_airship_live_update_small layout: an image, a name and a score for
 * each of two teams plus a status text, all under a LinearLayout root. Either inflate overload
 * inflates the layout and passes it to bind, and bind can also take a view tree inflated
 * elsewhere. bind finds the seven children in a fixed order and either builds the holder through
 * the private constructor or throws for the first child it cannot find.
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

public final class VstAirshipLiveUpdateSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private VstAirshipLiveUpdateSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView team1Image, @NonNull TextView team1Name, @NonNull TextView team1Score,
      @NonNull ImageView team2Image, @NonNull TextView team2Name, @NonNull TextView team2Score,
      @NonNull TextView vstStatus) {
    this.rootView = rootView;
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
  public static VstAirshipLiveUpdateSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstAirshipLiveUpdateSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false even when attachToParent is true, because the view is added to
    // the parent explicitly afterwards; passing a null parent with true would fail on that addView
    // call.
    View root = inflater.inflate(R.layout.vst_airship_live_update_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstAirshipLiveUpdateSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single exit for every failed lookup, and id always holds the id
    // that was being looked up when the failure happened. If team_1_name is missing, only
    // team_1_image has been checked before it, and the error names team_1_name.
    missingId: {
      id = R.id.team_1_image;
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
      TextView vstStatus = ViewBindings.findChildViewById(rootView, id);
      if (vstStatus == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and the root must be a LinearLayout for the
      // cast to succeed.
      return new VstAirshipLiveUpdateSmallBinding((LinearLayout) rootView, team1Image, team1Name,
          team1Score, team2Image, team2Name, team2Score, vstStatus);
    }
    // Reached only through a break, so id is the first required child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
