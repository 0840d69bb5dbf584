/*
 * Binds the vst_fragment_yt_video layout, a LinearLayout root holding one YouTubePlayerView from
 * the androidyoutubeplayer library. Both inflate overloads end in bind, which is the only way to
 * build an instance and throws if the player is absent.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.lanmefen.vzsportsframework.R;

public final class VstFragmentYtVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YouTubePlayerView youtubePlayer;

  private VstFragmentYtVideoBinding(@NonNull LinearLayout rootView,
      @NonNull YouTubePlayerView youtubePlayer) {
    this.rootView = rootView;
    this.youtubePlayer = youtubePlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentYtVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentYtVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout parameters, and addView below attaches it. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vst_fragment_yt_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentYtVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is the single required ID. Reaching the code after this block means youtube_player was
    // not found beneath the root.
    missingId: {
      id = R.id.youtube_player;
      YouTubePlayerView youtubePlayer = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new VstFragmentYtVideoBinding((LinearLayout) rootView, youtubePlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
