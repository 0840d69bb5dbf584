/*
 * Holds typed references to the vst_sub_view_nhl_game_details_all_stats layout: a LinearLayout
 * root, a CustomTabLayout and a ViewPager2. The inflate overloads inflate the layout unattached,
 * add it to the parent when asked, and pass the root to bind. bind requires both child ids and
 * throws with the name of the first one that is missing. The holder mirrors the NBA all-stats
 * holder but has no compose box score.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lanmefen.vzsportsapp.ui.widgets.CustomTabLayout;
import com.lanmefen.vzsportsframework.R;

public final class VstSubViewNhlGameDetailsAllStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private VstSubViewNhlGameDetailsAllStatsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull CustomTabLayout tabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.content = content;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstSubViewNhlGameDetailsAllStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstSubViewNhlGameDetailsAllStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vst_sub_view_nhl_game_details_all_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstSubViewNhlGameDetailsAllStatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as content, and id is first assigned on the next lookup, so id is always
      // set before any break.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new VstSubViewNhlGameDetailsAllStatsBinding((LinearLayout) rootView, content,
          tabLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by the resource name, for
    // example one ending in id/tab_layout when the tab layout is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
