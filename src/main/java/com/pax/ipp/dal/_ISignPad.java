package com.pax.ipp.dal;

import com.pax.ipp.service.aidl.dal.signpad.SignPadResp;

/**
 * signStart blocks until it returns, so cancel() has to be called from another thread to end a
 * signature in progress.
 */
public interface _ISignPad {
  /**
   * Start handwriting pad,Displays a popup Window to enable user to sign on the handwriting pad. Blocking
   * interface.
   *
   * @param fsPath The file for saving the intercepting pad signature. It's SVG format.
   * @return the sign pad response
   */
  SignPadResp signStart(String fsPath);

  /**
   * Cancel current operation.
   *
   * @return {@link EPedRetcode PED_RETCODE_SUCCESS} indicates success.
   */
  int cancel();

  /**
   * Display a string on the sign pad.
   *
   * @param x         origin x
   * @param y         origin y
   * @param imgFlag   0: corresponds to the letterpress module ,1: corresponds to the LX - 4333
   *                  ,2:corresponds to the LX-4680 ,3 : corresponds to the LX-19280
   * @param fontColor 12
   * @param channelId 1:max_len=512 2:max_len=2048 3:max_len=32768 string length
   * @param strLen    string length
   * @return
   */
  int displayWord(int x, int y, byte imgFlag, byte fontColor, byte channelId, int strLen);
}
