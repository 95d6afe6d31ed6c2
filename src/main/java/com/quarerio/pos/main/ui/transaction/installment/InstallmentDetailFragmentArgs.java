/*
 * Holds a single int navigation argument, orderId, in a raw HashMap. fromBundle reads "orderId"
 * and falls back to 0 when it is absent. toBundle writes the value back under the same key, also
 * with a 0 fallback. equals, hashCode and toString all go through getOrderId. The Builder copies
 * an existing instance's map or starts empty.
 */
package com.quarerio.pos.main.ui.transaction.installment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InstallmentDetailFragmentArgs implements NavArgs{
  private final HashMap arguments = new HashMap();
  private InstallmentDetailFragmentArgs() {
  }
  private InstallmentDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }
  @SuppressWarnings("unchecked")
  @NonNull
  public static InstallmentDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    InstallmentDetailFragmentArgs result = new InstallmentDetailFragmentArgs();
    // The class loader is set before any read so that bundled values unmarshal with the app's
    // classes.
    bundle.setClassLoader(InstallmentDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("orderId")) {
      int orderId;
      orderId = bundle.getInt("orderId");
      result.arguments.put("orderId", orderId);
    }
    else {
      result.arguments.put("orderId", 0);
    }
    return result;
  }
  public int getOrderId() {
    // The stored value is cast and unboxed, so an instance whose map has no "orderId" throws here.
    // That can only happen with a Builder on which setOrderId was never called.
    return (int) arguments.get("orderId");
  }
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle result = new Bundle();
    if (arguments.containsKey("orderId")) {
      int orderId = (int) arguments.get("orderId");
      result.putInt("orderId", orderId);
    }
    else {
      // Always writes the key, so fromBundle on the result never needs its own fallback.
      result.putInt("orderId", 0);
    }
    return result;
  }
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InstallmentDetailFragmentArgs that = (InstallmentDetailFragmentArgs) object;
    // Two instances must agree on whether orderId is present before their values are compared.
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
    // For example, an orderId of 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + getOrderId();
    return result;
  }
  @Override
  public String toString() {
    return "InstallmentDetailFragmentArgs{"
        + "orderId=" + getOrderId()
        + "}";
  }
  /**
   * Call setOrderId before build() if getOrderId will be used, because a new Builder starts with
   * an empty map.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();
    public Builder(InstallmentDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }
    public Builder() {
    }
    @NonNull
    public InstallmentDetailFragmentArgs build() {
      InstallmentDetailFragmentArgs result = new InstallmentDetailFragmentArgs(arguments);
      return result;
    }
    @NonNull
    public Builder setOrderId(int orderId) {
      this.arguments.put("orderId", orderId);
      return this;
    }
    public int getOrderId() {
      return (int) arguments.get("orderId");
    }
  }
}
