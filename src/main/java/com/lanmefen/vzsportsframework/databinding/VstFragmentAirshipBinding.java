/*
 * Wraps the vst_fragment_airship layout, a ConstraintLayout root containing a ComposeView with id
 * toolbar_compose. The inflate overloads inflate the layout and pass it to bind. bind returns the
 * holder once that ComposeView is found and otherwise throws an exception naming the id.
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

public final class VstFragmentAirshipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView toolbarCompose;

  private VstFragmentAirshipBinding(@NonNull ConstraintLayout rootView,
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
  public static VstFragmentAirshipBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that has no parent and no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentAirshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; a true attachToParent needs a non-null parent
    // because the attach is done by hand below.
    View root = inflater.inflate(R.layout.vst_fragment_airship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentAirshipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // toolbar_compose is the only required child, so it is the only id the error can name.
    missingId: {
      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      // This cast succeeds only for a ConstraintLayout root.
      return new VstFragmentAirshipBinding((ConstraintLayout) rootView, toolbarCompose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
