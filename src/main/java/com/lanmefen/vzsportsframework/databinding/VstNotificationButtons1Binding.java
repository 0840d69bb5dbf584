/*
 * Binds the vst_notification_buttons_1 layout, a LinearLayout holding one Button. Besides the
 * root, the same LinearLayout is exposed again as buttonContainer, so both fields refer to one
 * view object. Both inflate overloads end in bind, which finds the button or throws.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class VstNotificationButtons1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final LinearLayout buttonContainer;

  private VstNotificationButtons1Binding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull LinearLayout buttonContainer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstNotificationButtons1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstNotificationButtons1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vst_notification_buttons_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstNotificationButtons1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // button_1 is the only lookup. If it is missing, the break leaves id at R.id.button_1 and
      // the exception names it.
      id = R.id.button_1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // The root layout itself is the button container
      LinearLayout buttonContainer = (LinearLayout) rootView;

      // A root of another type fails at the earlier cast with ClassCastException, not the
      // missing-view exception.
      return new VstNotificationButtons1Binding((LinearLayout) rootView, button1, buttonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
