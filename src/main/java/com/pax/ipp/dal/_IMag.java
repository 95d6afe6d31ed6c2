package com.pax.ipp.dal;

import com.pax.ipp.dal.exceptions.MagDevException;
import com.pax.ipp.service.aidl.dal.mag.TrackData;

/**
 * A typical sequence is open(), then poll isSwiped(), then read(), then close(). read() may return
 * null, so check its result even after isSwiped() returned true.
 */
public interface _IMag {
  /**
   * Run Magnetic card Init/Open The open() and close() API should be invoked pairwise.
   *
   * @throws MagDevException errcode @{link EMagStatusCode}
   */
  void open() throws MagDevException;

  /**
   * If there is a new action of swiping ,the method will return true.
   *
   * @return true: card data ready to read; false: no card
   * @throws MagDevException
   */
  boolean isSwiped() throws MagDevException;

  /**
   * Read magnetic track data and return them if swipe action already happened.
   *
   * @return If card is swipped, return card data. otherwise return null
   * @throws MagDevException errcode {@link EMagStatusCode }
   * @see {@link TrackData}
   */
  TrackData read() throws MagDevException;

  /**
   * Reset MAG device.
   *
   * @throws MagDevException errcode {@link EMagStatusCode }
   */
  void reset() throws MagDevException;

  /**
   * Close MAG device.Run Magnetic card close The open() and close() API should be invoked pairwise
   *
   * @throws MagDevException errcode {@link EMagStatusCode }
   */
  void close() throws MagDevException;
}
