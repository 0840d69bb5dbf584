/*
 * Builds the two arguments "teamId" and "gameId" from a Bundle or a SavedStateHandle, passing each
 * through required, which throws IllegalArgumentException for a missing key or a null value. The
 * constructor is private, so these factories are the only way to build one. Both getters therefore
 * return non-null values, and toBundle writes both keys back in a form that fromBundle accepts.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the CFL game details screen: the required String entries "teamId", "gameId".
 */
public class VstCflGameDetailsFragmentArgs implements NavArgs {
  private final HashMap<String, String> arguments = new HashMap<>();

  private VstCflGameDetailsFragmentArgs() {
  }

  @NonNull
  public static VstCflGameDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VstCflGameDetailsFragmentArgs __result = new VstCflGameDetailsFragmentArgs();
    bundle.setClassLoader(VstCflGameDetailsFragmentArgs.class.getClassLoader());
    // teamId is checked first, so a bundle lacking both keys reports teamId.
    __result.arguments.put("teamId", required("teamId", bundle.containsKey("teamId"), bundle.getString("teamId")));
    __result.arguments.put("gameId", required("gameId", bundle.containsKey("gameId"), bundle.getString("gameId")));
    return __result;
  }

  @NonNull
  public static VstCflGameDetailsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    VstCflGameDetailsFragmentArgs __result = new VstCflGameDetailsFragmentArgs();
    __result.arguments.put("teamId", required("teamId", savedStateHandle.contains("teamId"), savedStateHandle.<String>get("teamId")));
    __result.arguments.put("gameId", required("gameId", savedStateHandle.contains("gameId"), savedStateHandle.<String>get("gameId")));
    return __result;
  }

  private static String required(String name, boolean present, String value) {
    // For example, a bundle holding gameId but no teamId fails here with the missing-argument
    // message. A bundle holding teamId mapped to null passes this check and fails the null check
    // below.
    if (!present) {
      throw new IllegalArgumentException("Required argument \"" + name + "\" is missing and does not have an android:defaultValue");
    }
    if (value == null) {
      throw new IllegalArgumentException("Argument \"" + name + "\" is marked as non-null but was passed a null value.");
    }
    return value;
  }

  @NonNull
  public String getTeamId() {
    return arguments.get("teamId");
  }

  @NonNull
  public String getGameId() {
    return arguments.get("gameId");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putString("teamId", arguments.get("teamId"));
    __result.putString("gameId", arguments.get("gameId"));
    return __result;
  }
}
