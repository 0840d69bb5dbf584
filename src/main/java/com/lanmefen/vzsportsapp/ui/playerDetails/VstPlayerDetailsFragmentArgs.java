/*
 * Reads the player details screen's "selectedId" argument from a Bundle or SavedStateHandle and
 * writes it back to a Bundle. Both factories validate it through required() before storing it in
 * the private map, and the private constructor makes them the only way to create an instance, so
 * getSelectedId returns a checked value.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the player details screen: the required String entry "selectedId".
 */
public class VstPlayerDetailsFragmentArgs implements NavArgs {
  private final HashMap<String, String> arguments = new HashMap<>();

  private VstPlayerDetailsFragmentArgs() {
  }

  @NonNull
  public static VstPlayerDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VstPlayerDetailsFragmentArgs __result = new VstPlayerDetailsFragmentArgs();
    // Bundle unparcels values with the class loader set here, so it is set before the first read.
    bundle.setClassLoader(VstPlayerDetailsFragmentArgs.class.getClassLoader());
    __result.arguments.put("selectedId", required("selectedId", bundle.containsKey("selectedId"), bundle.getString("selectedId")));
    return __result;
  }

  @NonNull
  public static VstPlayerDetailsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    VstPlayerDetailsFragmentArgs __result = new VstPlayerDetailsFragmentArgs();
    // The same presence and null checks apply when the value comes from a SavedStateHandle.
    __result.arguments.put("selectedId", required("selectedId", savedStateHandle.contains("selectedId"), savedStateHandle.<String>get("selectedId")));
    return __result;
  }

  /**
   * A missing key fails first; a present key holding null fails second; any string, empty
   * included, is returned unchanged.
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
  public String getSelectedId() {
    return arguments.get("selectedId");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putString("selectedId", arguments.get("selectedId"));
    return __result;
  }
}
