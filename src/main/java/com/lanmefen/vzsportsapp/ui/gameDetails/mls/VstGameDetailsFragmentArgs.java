/*
 * Reads the screen's "id" argument from a Bundle or a SavedStateHandle, rejects it if absent or
 * null, and writes it back with toBundle. Both factories fill one private map through required(),
 * and the private constructor leaves them as the only way in, so getId returns a value that has
 * passed the check.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.mls;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the MLS game details screen: the required String entry "id".
 */
public class VstGameDetailsFragmentArgs implements NavArgs {
  private final HashMap<String, String> arguments = new HashMap<>();

  private VstGameDetailsFragmentArgs() {
  }

  @NonNull
  public static VstGameDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VstGameDetailsFragmentArgs __result = new VstGameDetailsFragmentArgs();
    // Gives the Bundle this class's loader before any read, since Bundle uses it to unparcel
    // values.
    bundle.setClassLoader(VstGameDetailsFragmentArgs.class.getClassLoader());
    __result.arguments.put("id", required("id", bundle.containsKey("id"), bundle.getString("id")));
    return __result;
  }

  @NonNull
  public static VstGameDetailsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    VstGameDetailsFragmentArgs __result = new VstGameDetailsFragmentArgs();
    __result.arguments.put("id", required("id", savedStateHandle.contains("id"), savedStateHandle.<String>get("id")));
    return __result;
  }

  /**
   * Absence is tested before null, so a key that is present but holds null gets the second
   * message; an empty string passes.
   */
  private static String required(String name, boolean present, String value) {
    if (!present) {
      throw new IllegalArgumentException("Required argument \"" + name + "\" is missing and does not have an android:defaultValue");
    }
    if (value == null) {
      throw new IllegalArgumentException("Argument \"" + name + "\" is marked as non-null but was passed a null value.");
    }
    return value;
  }

  @NonNull
  public String getId() {
    return arguments.get("id");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putString("id", arguments.get("id"));
    return __result;
  }
}
