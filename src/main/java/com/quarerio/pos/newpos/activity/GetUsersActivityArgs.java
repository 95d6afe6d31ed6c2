/*
 * Carries the one navigation argument of the user-list screen, an absences flag, in a map stored
 * under the key "absences", and converts it to and from a Bundle. Both fromBundle and toBundle
 * default the flag to false when it is absent. Equality and hash code depend only on that flag,
 * and Builder starts empty or from a copy of existing arguments.
 */
package com.quarerio.pos.newpos.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GetUsersActivityArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; only "absences" is ever stored.
   */
  private final HashMap arguments = new HashMap();

  private GetUsersActivityArgs() {
  }

  private GetUsersActivityArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GetUsersActivityArgs fromBundle(@NonNull Bundle bundle) {
    GetUsersActivityArgs __result = new GetUsersActivityArgs();
    // The class loader is set before reading so the bundle can be unparcelled with this app's
    // classes.
    bundle.setClassLoader(GetUsersActivityArgs.class.getClassLoader());
    if (bundle.containsKey("absences")) {
      boolean absences;
      absences = bundle.getBoolean("absences");
      __result.arguments.put("absences", absences);
    } else {
      // A missing key is stored as false, so arguments made by fromBundle always hold a value that
      // getAbsences can unbox.
      __result.arguments.put("absences", false);
    }
    return __result;
  }

  public boolean getAbsences() {
    // The stored Boolean is unboxed, so the key must be present.
    return (boolean) arguments.get("absences");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("absences")) {
      boolean absences = (boolean) arguments.get("absences");
      __result.putBoolean("absences", absences);
    } else {
      // False is written when absent, so the produced bundle always contains the key.
      __result.putBoolean("absences", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    GetUsersActivityArgs that = (GetUsersActivityArgs) object;
    // Two arguments are equal only if both hold or both lack the key, and their flags match.
    if (arguments.containsKey("absences") != that.arguments.containsKey("absences")) {
      return false;
    }
    if (getAbsences() != that.getAbsences()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash comes from the flag alone: true gives 32, false gives 31.
    result = 31 * result + (getAbsences() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GetUsersActivityArgs{"
        + "absences=" + getAbsences()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(GetUsersActivityArgs original) {
      // The map is copied, so later setAbsences calls on the builder do not alter the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public GetUsersActivityArgs build() {
      GetUsersActivityArgs result = new GetUsersActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAbsences(boolean absences) {
      this.arguments.put("absences", absences);
      return this;
    }

    public boolean getAbsences() {
      // With the no-arg constructor, setAbsences must be called first, since the missing value
      // cannot be unboxed.
      return (boolean) arguments.get("absences");
    }
  }
}
