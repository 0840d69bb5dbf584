/*
 * Carries one navigation argument, a String under the key "tab", and moves it between a Bundle or
 * a SavedStateHandle and typed access. The two from-methods read the key, throw
 * IllegalArgumentException if the stored value is null, and otherwise use a fixed default when the
 * key is absent. The two to-methods write the value back under the same key. Builder starts empty
 * or from a copy of an instance's map, setTab fills it, and build copies the map into a new
 * instance, so later Builder edits never reach an object already built.
 */
package com.lanmefen.vzsportsapp.ui.team;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VstTeamFragmentArgs implements NavArgs {
  /**
   * Untyped map from argument key to value; "tab" is the only key ever stored, and every read
   * casts it back to String.
   */
  private final HashMap arguments = new HashMap();

  private VstTeamFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the caller's map, which is what keeps built instances
   * independent of their Builder.
   */
  private VstTeamFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VstTeamFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VstTeamFragmentArgs __result = new VstTeamFragmentArgs();
    // The class loader is set before any read so that values in the Bundle are unmarshalled with
    // this app's classes.
    bundle.setClassLoader(VstTeamFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tab")) {
      @Nullable
      String tab;
      tab = bundle.getString("tab");
      // A key that is present but holds null is an error, unlike an absent key, which takes the
      // default in the else branch.
      if (tab == null) {
        throw new IllegalArgumentException("Argument \"tab\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tab", tab);
    } else {
      // The default is the two-character text of two double quotes, not an empty string, so
      // callers comparing against "" will not match it.
      __result.arguments.put("tab", "\"\"");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VstTeamFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    VstTeamFragmentArgs __result = new VstTeamFragmentArgs();
    if (savedStateHandle.contains("tab")) {
      @Nullable
      String tab;
      tab = savedStateHandle.get("tab");
      if (tab == null) {
        throw new IllegalArgumentException("Argument \"tab\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tab", tab);
    } else {
      __result.arguments.put("tab", "\"\"");
    }
    return __result;
  }

  @NonNull
  public String getTab() {
    return (String) arguments.get("tab");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance built from a Builder on which setTab was never called has no "tab" entry, so the
    // default is written here instead.
    if (arguments.containsKey("tab")) {
      String tab = (String) arguments.get("tab");
      __result.putString("tab", tab);
    } else {
      __result.putString("tab", "\"\"");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("tab")) {
      String tab = (String) arguments.get("tab");
      __result.set("tab", tab);
    } else {
      __result.set("tab", "\"\"");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    VstTeamFragmentArgs that = (VstTeamFragmentArgs) object;
    // Presence of the key is compared first, so an instance without the entry never equals one
    // that has it, whatever the values.
    if (arguments.containsKey("tab") != that.arguments.containsKey("tab")) {
      return false;
    }
    if (getTab() != null ? !getTab().equals(that.getTab()) : that.getTab() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only tab feeds the hash, which keeps it consistent with equals; for example tab "a" gives 31
    // * 1 + 97 = 128.
    result = 31 * result + (getTab() != null ? getTab().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VstTeamFragmentArgs{"
        + "tab=" + getTab()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull VstTeamFragmentArgs original) {
      // Copies the original's entries, so setTab on this Builder leaves the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VstTeamFragmentArgs build() {
      VstTeamFragmentArgs result = new VstTeamFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTab(@NonNull String tab) {
      // Java callers can still pass null despite the annotation, so the value is checked at
      // runtime.
      if (tab == null) {
        throw new IllegalArgumentException("Argument \"tab\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tab", tab);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTab() {
      return (String) arguments.get("tab");
    }
  }
}
