/*
 * Navigation helper for the device screen; its one factory returns an argument-free action to the
 * operator screen.
 */
package com.quarerio.pos.main.ui.auth.device;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class DeviceFragmentDirections {
  private DeviceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDeviceToOperator() {
    return new ActionOnlyNavDirections(R.id.action_device_to_operator);
  }
}
