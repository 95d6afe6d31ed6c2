package com.pax.ipp.dal;

import com.pax.ipp.service.aidl.dal.keyboard.EKeyCode;

/**
 * Keyboard module definition base on {@link EKeyCode}.
 */
public interface _IKeyBoard {
  /**
   * Check if there is a key pressed.
   *
   * @return true if there is a key pressed, false if not.
   */
  boolean isHit();

  /**
   * Get the key code of a pressed key. If no key is hit, the method will block until a key is
   * pressed.
   *
   * @return a EKeyCode instance indicating the key code of the pressed key.
   */
  EKeyCode getKey();

  /**
   * Clear all pressed key. Use this method when you need to clear the "shadow" key pressing.
   */
  void clear();

  /**
   * This method is used to set keyboard tone
   *
   * @param isMute false: key sounding is on ,true: key sounding is off
   */
  void setMute(boolean isMute);
}
