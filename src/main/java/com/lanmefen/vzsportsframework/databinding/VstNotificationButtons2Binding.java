/*
 * Binds the vst_notification_buttons_2 layout, a LinearLayout holding two Buttons. The root is
 * exposed both through getRoot and as buttonContainer, which are the same object, so changes made
 * through one are seen through the other. Both inflate overloads end in bind, which finds both
 * buttons or throws.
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

public final class VstNotificationButtons2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final LinearLayout buttonContainer;

  private VstNotificationButtons2Binding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull LinearLayout buttonContainer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstNotificationButtons2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstNotificationButtons2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here, and addView below attaches the view. So a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.vst_notification_buttons_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstNotificationButtons2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // button_1 is checked before button_2, so if both are missing the exception names button_1.
      // id is reset before each lookup to keep that true.
      id = R.id.button_1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      // The root layout itself is the button container
      LinearLayout buttonContainer = (LinearLayout) rootView;

      // A root that is not a LinearLayout fails at the earlier cast with ClassCastException rather
      // than the missing-view exception.
      return new VstNotificationButtons2Binding((LinearLayout) rootView, button1, button2,
          buttonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
