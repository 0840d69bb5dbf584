/*
 * Wraps the vst_fragment_airship_message layout, which has the same shape as the
 * vst_fragment_airship holder: a ConstraintLayout root and a single ComposeView, toolbar_compose.
 * The inflate overloads inflate the layout and call bind. bind either builds the holder or throws
 * when toolbar_compose is absent from the tree.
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

public final class VstFragmentAirshipMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView toolbarCompose;

  private VstFragmentAirshipMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView toolbarCompose) {
    this.rootView = rootView;
    this.toolbarCompose = toolbarCompose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentAirshipMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentAirshipMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false in every case, so the view joins the parent only through the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vst_fragment_airship_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentAirshipMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the lookup fails, the block is left with id still set to R.id.toolbar_compose, and the
    // error text is built from that id.
    missingId: {
      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new VstFragmentAirshipMessageBinding((ConstraintLayout) rootView, toolbarCompose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
