/*
 * Gives typed access to the vst_fragment_cfl_game_details layout under a LinearLayout root: two
 * ComposeViews, a content LinearLayout, a CustomTabLayout, a ViewPager2, and an included progress
 * layout wrapped in its own binding. The inflate overloads inflate the layout and call bind. bind
 * walks the six children in a fixed order, wraps the progress child, and calls the private
 * constructor only when none is missing.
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

public final class VstFragmentCflGameDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView boxScoreCompose;

  @NonNull
  public final LinearLayout content;

  /**
   * Holds a nested binding for the included progress layout, not a bare view.
   */
  @NonNull
  public final VstProgressViewBinding progressView;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ComposeView toolbarCompose;

  @NonNull
  public final ViewPager2 viewpager;

  private VstFragmentCflGameDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView boxScoreCompose, @NonNull LinearLayout content,
      @NonNull VstProgressViewBinding progressView, @NonNull CustomTabLayout tabLayout,
      @NonNull ComposeView toolbarCompose, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.boxScoreCompose = boxScoreCompose;
    this.content = content;
    this.progressView = progressView;
    this.tabLayout = tabLayout;
    this.toolbarCompose = toolbarCompose;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentCflGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the result is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentCflGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and a true attachToParent relies on a non-null parent
    // for the addView that follows.
    View root = inflater.inflate(R.layout.vst_fragment_cfl_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentCflGameDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order box_score_compose, content, progress_view, tab_layout,
    // toolbar_compose, viewpager. The first null exits the block with id set to that child's id.
    // For example, a missing tab_layout stops the walk before toolbar_compose and viewpager, and
    // the error names tab_layout.
    missingId: {
      id = R.id.box_score_compose;
      ComposeView boxScoreCompose = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreCompose == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // Looked up as a plain View because the nested binding's bind takes the include's root as a
      // View.
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // The nested bind runs before tab_layout is looked up, so any failure it raises is reported
      // ahead of the later checks.
      VstProgressViewBinding binding_progressView = VstProgressViewBinding.bind(progressView);

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the nested progress binding is stored in place of its
      // raw view.
      return new VstFragmentCflGameDetailsBinding((LinearLayout) rootView, boxScoreCompose, content,
          binding_progressView, tabLayout, toolbarCompose, viewpager);
    }
    // Reached only by a break, so id names the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
