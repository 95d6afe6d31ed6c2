/*
 * Declares opening a scanner, starting a scan that reports to a listener, and closing it.
 */
package com.pax.ipp.dal;

public interface _IScanner {
  boolean open();

  void start(_IScanListener listener);

  void close();
}
