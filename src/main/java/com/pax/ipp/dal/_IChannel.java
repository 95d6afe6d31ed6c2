package com.pax.ipp.dal;

import com.pax.ipp.dal.exceptions.ChannelException;

/**
 * Instances come from _IDalCommManager.getChannel. Only enable() and disable() throw
 * ChannelException, so isEnabled() can be polled without a try block.
 */
public interface _IChannel {
  /**
   * Enables communication channel.
   *
   * @throws ChannelException @see {@link EChannelType} channel exception
   */
  void enable() throws ChannelException;

  /**
   * Disables communication channel.
   *
   * @throws ChannelException @see {@link EChannelType} channel exception
   */
  void disable() throws ChannelException;

  /**
   * Indicate this channel is enable or not.
   */
  boolean isEnabled();
}
