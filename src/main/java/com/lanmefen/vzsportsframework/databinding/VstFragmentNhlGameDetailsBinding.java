/*
 * Binds the vst_fragment_nhl_game_details layout: four ComposeView slots (box score, pre-game,
 * progress and toolbar) plus a details subtree wrapped in VstSubViewNhlGameDetailsAllStatsBinding.
 * Both inflate overloads delegate to bind, the only route to an instance. bind gathers all five
 * children beneath a ConstraintLayout root or throws, naming the first one it could not find.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstFragmentNhlGameDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView boxScoreContainer;

  @NonNull
  public final VstSubViewNhlGameDetailsAllStatsBinding details;

  @NonNull
  public final ComposeView preGameContainer;

  @NonNull
  public final ComposeView progressContainer;

  @NonNull
  public final ComposeView toolbarContainer;

  private VstFragmentNhlGameDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView boxScoreContainer,
      @NonNull VstSubViewNhlGameDetailsAllStatsBinding details,
      @NonNull ComposeView preGameContainer, @NonNull ComposeView progressContainer,
      @NonNull ComposeView toolbarContainer) {
    this.rootView = rootView;
    this.boxScoreContainer = boxScoreContainer;
    this.details = details;
    this.preGameContainer = preGameContainer;
    this.progressContainer = progressContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentNhlGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentNhlGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters, and the explicit addView below
    // performs any attachment. So attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.vst_fragment_nhl_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentNhlGameDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the exception code,
    // which reads id. That is why id is assigned just before every lookup rather than once.
    missingId: {
      id = R.id.box_score_container;
      ComposeView boxScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreContainer == null) {
        break missingId;
      }

      id = R.id.details;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      // The nested binding for the details subtree is made as soon as details is found. A later
      // missing container still discards it and throws.
      VstSubViewNhlGameDetailsAllStatsBinding binding_details = VstSubViewNhlGameDetailsAllStatsBinding.bind(details);

      id = R.id.pre_game_container;
      ComposeView preGameContainer = ViewBindings.findChildViewById(rootView, id);
      if (preGameContainer == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ComposeView progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      ComposeView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type fails
      // with ClassCastException after all lookups succeed.
      return new VstFragmentNhlGameDetailsBinding((ConstraintLayout) rootView, boxScoreContainer,
          binding_details, preGameContainer, progressContainer, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
