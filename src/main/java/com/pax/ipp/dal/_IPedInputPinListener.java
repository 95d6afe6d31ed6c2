package com.pax.ipp.dal;

import com.pax.ipp.service.aidl.dal.keyboard.EKeyCode;

/**
 * When a message arrives, the {@link #onKeyEvent} method will be invoked asynchronously.
 */
public interface _IPedInputPinListener {
  /**
   * This method will be invoked to notify an event occurred.
   */
  void onKeyEvent(EKeyCode eKeyCode);
}
