/*
 * Binds the vst_fragment_nba_game_details layout, exposing three ComposeView slots and a details
 * subtree wrapped in VstSubViewNbaGameDetailsAllStatsBinding. Callers build it through either
 * inflate overload or by calling bind on an existing tree. The private constructor makes bind the
 * single place the four children are gathered, and it throws instead of returning a binding with
 * gaps.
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

public final class VstFragmentNbaGameDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VstSubViewNbaGameDetailsAllStatsBinding details;

  @NonNull
  public final ComposeView matchupContainer;

  @NonNull
  public final ComposeView progressContainer;

  @NonNull
  public final ComposeView toolbarContainer;

  private VstFragmentNbaGameDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull VstSubViewNbaGameDetailsAllStatsBinding details,
      @NonNull ComposeView matchupContainer, @NonNull ComposeView progressContainer,
      @NonNull ComposeView toolbarContainer) {
    this.rootView = rootView;
    this.details = details;
    this.matchupContainer = matchupContainer;
    this.progressContainer = progressContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentNbaGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentNbaGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself. Attachment is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vst_fragment_nba_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentNbaGameDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run details, matchup_container, progress_container, toolbar_container, and id holds
    // the one being searched. So if both matchup_container and toolbar_container were absent, the
    // exception would name matchup_container.
    missingId: {
      id = R.id.details;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      // The details view is bound as a nested binding as soon as it is found, before the remaining
      // containers are checked.
      VstSubViewNbaGameDetailsAllStatsBinding binding_details = VstSubViewNbaGameDetailsAllStatsBinding.bind(details);

      id = R.id.matchup_container;
      ComposeView matchupContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchupContainer == null) {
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

      return new VstFragmentNbaGameDetailsBinding((ConstraintLayout) rootView, binding_details,
          matchupContainer, progressContainer, toolbarContainer);
    }
    // getResourceName turns the int ID back into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
