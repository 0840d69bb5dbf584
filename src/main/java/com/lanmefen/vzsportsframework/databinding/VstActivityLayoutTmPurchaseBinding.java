/*
 * Binds the vst_activity_layout_tm_purchase layout, a ConstraintLayout root whose only required
 * child is a FragmentContainerView. inflate passes the root to bind, which either returns a
 * binding holding that child or throws NullPointerException naming the missing id.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstActivityLayoutTmPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private VstActivityLayoutTmPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstActivityLayoutTmPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstActivityLayoutTmPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only lends layout parameters; attachment is a separate,
    // optional step.
    View root = inflater.inflate(R.layout.vst_activity_layout_tm_purchase, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstActivityLayoutTmPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws.
      return new VstActivityLayoutTmPurchaseBinding((ConstraintLayout) rootView,
          fragmentContainerView);
    }
    // Reached only when the container lookup fails; the id is converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
