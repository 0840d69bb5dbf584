/*
 * Moves the NHL game screen's "teamId" and "gameId" arguments between a Bundle or SavedStateHandle
 * and typed getters. Both factories pass each key through required() before putting it in the
 * private map; with the constructor private, no instance can exist holding a missing or null
 * value.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the NHL game details screen: the required String entries "teamId", "gameId".
 */
public class NhlGameDetailsFragmentArgs implements NavArgs {
  private final HashMap<String, String> arguments = new HashMap<>();

  private NhlGameDetailsFragmentArgs() {
  }

  @NonNull
  public static NhlGameDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NhlGameDetailsFragmentArgs __result = new NhlGameDetailsFragmentArgs();
    // The class loader is set before reading, because Bundle uses it to unparcel stored values.
    bundle.setClassLoader(NhlGameDetailsFragmentArgs.class.getClassLoader());
    // teamId is validated before gameId, so a Bundle lacking both fails naming teamId.
    __result.arguments.put("teamId", required("teamId", bundle.containsKey("teamId"), bundle.getString("teamId")));
    __result.arguments.put("gameId", required("gameId", bundle.containsKey("gameId"), bundle.getString("gameId")));
    return __result;
  }

  @NonNull
  public static NhlGameDetailsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    NhlGameDetailsFragmentArgs __result = new NhlGameDetailsFragmentArgs();
    // SavedStateHandle needs no class loader; the same checks and order apply as for a Bundle.
    __result.arguments.put("teamId", required("teamId", savedStateHandle.contains("teamId"), savedStateHandle.<String>get("teamId")));
    __result.arguments.put("gameId", required("gameId", savedStateHandle.contains("gameId"), savedStateHandle.<String>get("gameId")));
    return __result;
  }

  /**
   * The presence check runs first, so a key mapped to null gets the null message; an empty string
   * is accepted as a value.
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
  public String getTeamId() {
    return arguments.get("teamId");
  }

  @NonNull
  public String getGameId() {
    return arguments.get("gameId");
  }

  @NonNull
  public Bundle toBundle() {
    // Uses the same keys the factories read, so the Bundle round-trips through fromBundle.
    Bundle __result = new Bundle();
    __result.putString("teamId", arguments.get("teamId"));
    __result.putString("gameId", arguments.get("gameId"));
    return __result;
  }
}
