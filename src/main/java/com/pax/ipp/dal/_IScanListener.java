/*
 * Receives scan events: each read result as a string, a finish, or a cancel.
 */
package com.pax.ipp.dal;

public interface _IScanListener {
  void onRead(String result);

  void onFinish();

  void onCancel();
}
