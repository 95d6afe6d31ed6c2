/*
 * Carries one required navigation argument, a ModelReconcile stored under the key "reconcile". A
 * sender fills it through Builder and converts it with toBundle. The receiver rebuilds it from the
 * incoming Bundle with fromBundle. Every copy keeps the value in a private map keyed by argument
 * name, and equals, hashCode and toString all read that single entry, so two instances match
 * exactly when their reconcile values are equal.
 */
package com.quarerio.pos.main.ui.cash_management.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.quarerio.pos.main.data.model.ModelReconcile;

import java.io.Serializable;
import java.util.HashMap;

public class CashManagementDetailFragmentArgs implements NavArgs {
  /**
   * Raw map of argument name to value; the only key ever put is "reconcile", and the builder's
   * copy constructor copies the whole map.
   */
  private final HashMap arguments = new HashMap();

  private CashManagementDetailFragmentArgs() {
  }

  /**
   * Used by Builder.build, which passes its own map; entries are copied, so later builder changes
   * do not reach an instance already built.
   */
  private CashManagementDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CashManagementDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CashManagementDetailFragmentArgs __result = new CashManagementDetailFragmentArgs();
    // Sets the class loader before reading so the stored ModelReconcile can be unmarshalled with
    // this app's classes.
    bundle.setClassLoader(CashManagementDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("reconcile")) {
      // Checks the declared type, not the stored value; reading a typed argument needs
      // ModelReconcile to be Parcelable or Serializable.
      if (Parcelable.class.isAssignableFrom(ModelReconcile.class) || Serializable.class.isAssignableFrom(ModelReconcile.class)) {
        ModelReconcile reconcile = (ModelReconcile) bundle.get("reconcile");
        // The key can be present with a null value, so presence alone is not enough; a null value
        // throws here instead of reaching getReconcile.
        if (reconcile == null) {
          throw new IllegalArgumentException("Argument \"reconcile\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("reconcile", reconcile);
      } else {
        throw new UnsupportedOperationException(ModelReconcile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no default, so a Bundle without the key throws rather than producing an empty
      // instance.
      throw new IllegalArgumentException("Required argument \"reconcile\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public ModelReconcile getReconcile() {
    return (ModelReconcile) arguments.get("reconcile");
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
    CashManagementDetailFragmentArgs that = (CashManagementDetailFragmentArgs) object;
    // Key presence is compared before the values, so an instance holding the entry never equals
    // one lacking it, even though getReconcile returns null in both the missing and the null case.
    if (arguments.containsKey("reconcile") != that.arguments.containsKey("reconcile")) {
        return false;
    }
    if (getReconcile() != null ? !getReconcile().equals(that.getReconcile()) : that.getReconcile() != null) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1 and mixes in one value: a null reconcile gives 31, and one whose hashCode is 5
    // gives 31 + 5 = 36.
    result = 31 * result + ((getReconcile() != null ? getReconcile().hashCode() : 0));
    return result;
  }

  @Override
  public String toString() {
    return "CashManagementDetailFragmentArgs{"
        + "reconcile=" + getReconcile()
        + "}";
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("reconcile")) {
      ModelReconcile reconcile = (ModelReconcile) arguments.get("reconcile");
      // A null value goes down the Parcelable branch, because casting null succeeds for any type
      // and the key is still written with a null value.
      if (Parcelable.class.isAssignableFrom(ModelReconcile.class) || reconcile == null) {
        __outBundle.putParcelable("reconcile", (Parcelable) Parcelable.class.cast(reconcile));
      } else if (Serializable.class.isAssignableFrom(ModelReconcile.class)) {
        __outBundle.putSerializable("reconcile", (Serializable) Serializable.class.cast(reconcile));
      } else {
        throw new UnsupportedOperationException(ModelReconcile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies every entry of an existing instance so a single value can be replaced with
     * setReconcile before calling build.
     */
    public Builder(CashManagementDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The null check is made at run time, because the non-null annotation only warns and does not
     * stop a null from being passed.
     */
    public Builder(@NonNull ModelReconcile reconcile) {
      if (reconcile == null) {
        throw new IllegalArgumentException("Argument \"reconcile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reconcile", reconcile);
    }

    @NonNull
    public CashManagementDetailFragmentArgs build() {
      CashManagementDetailFragmentArgs result = new CashManagementDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setReconcile(@NonNull ModelReconcile reconcile) {
      if (reconcile == null) {
        throw new IllegalArgumentException("Argument \"reconcile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reconcile", reconcile);
      return this;
    }

    @NonNull
    public ModelReconcile getReconcile() {
      return (ModelReconcile) arguments.get("reconcile");
    }
  }
}
