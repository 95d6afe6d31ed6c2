/*
 * Holds the single integer navigation argument orderId for the saved-transaction screen in a map
 * and converts it to and from a Bundle. fromBundle and toBundle both fall back to 0 when the key
 * is missing, and Builder copies or sets the value before build.
 */
package com.quarerio.pos.main.ui.transaction.savedtransaction;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SavedTransactionFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SavedTransactionFragmentArgs() {
  }

  private SavedTransactionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SavedTransactionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SavedTransactionFragmentArgs __result = new SavedTransactionFragmentArgs();
    bundle.setClassLoader(SavedTransactionFragmentArgs.class.getClassLoader());
    // A missing key is stored as 0, so getOrderId on an instance from fromBundle always finds a
    // value.
    if (bundle.containsKey("orderId")) {
      int orderId;
      orderId = bundle.getInt("orderId");
      __result.arguments.put("orderId", orderId);
    } else {
      __result.arguments.put("orderId", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getOrderId() {
    // Unboxes the stored Integer; an instance whose map has no orderId entry has no value to unbox
    // here.
    return (int) arguments.get("orderId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("orderId")) {
      int orderId = (int) arguments.get("orderId");
      __result.putInt("orderId", orderId);
    } else {
      // Writes 0 when no value was set, matching the default in fromBundle.
      __result.putInt("orderId", 0);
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
    SavedTransactionFragmentArgs that = (SavedTransactionFragmentArgs) object;
    // Two instances are equal only if both have or both lack orderId and the values match.
    if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
      return false;
    }
    if (getOrderId() != that.getOrderId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash depends only on orderId, in step with equals.
    result = 31 * result + getOrderId();
    return result;
  }

  @Override
  public String toString() {
    return "SavedTransactionFragmentArgs{"
        + "orderId=" + getOrderId()
        + "}";
  }

  /**
   * Copies the map of an existing instance or starts empty; build copies the map again, so later
   * setter calls do not change built instances.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(SavedTransactionFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public SavedTransactionFragmentArgs build() {
      SavedTransactionFragmentArgs result = new SavedTransactionFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOrderId(int orderId) {
      arguments.put("orderId", orderId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getOrderId() {
      return (int) arguments.get("orderId");
    }
  }
}
