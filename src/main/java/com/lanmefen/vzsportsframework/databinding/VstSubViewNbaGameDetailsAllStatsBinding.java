/*
 * Holds typed references to the vst_sub_view_nba_game_details_all_stats layout: a LinearLayout
 * root, a ComposeView for the box score, a CustomTabLayout and a ViewPager2. The inflate overloads
 * inflate the layout without attaching it, add it to the parent when asked, and pass the root to
 * bind. bind looks up the three child views by id and throws with the name of the first one that
 * is absent. The content field is not looked up at all; it is the root itself.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanmefen.vzsportsapp.ui.widgets.CustomTabLayout;
import com.lanmefen.vzsportsframework.R;

public final class VstSubViewNbaGameDetailsAllStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView boxScoreCompose;

  /**
   * This is the same object that getRoot returns, exposed under the name content.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private VstSubViewNbaGameDetailsAllStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView boxScoreCompose, @NonNull LinearLayout content,
      @NonNull CustomTabLayout tabLayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.boxScoreCompose = boxScoreCompose;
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
  public static VstSubViewNbaGameDetailsAllStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstSubViewNbaGameDetailsAllStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vst_sub_view_nba_game_details_all_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstSubViewNbaGameDetailsAllStatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.box_score_compose;
      ComposeView boxScoreCompose = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreCompose == null) {
        break missingId;
      }

      // There is no lookup and no change to id here: content comes from casting the root, so a
      // root that is not a LinearLayout throws ClassCastException rather than reaching the
      // missing-view message.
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

      return new VstSubViewNbaGameDetailsAllStatsBinding((LinearLayout) rootView, boxScoreCompose,
          content, tabLayout, viewpager);
    }
    // This is reached only through a break, and id then holds box_score_compose, tab_layout or
    // viewpager, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
