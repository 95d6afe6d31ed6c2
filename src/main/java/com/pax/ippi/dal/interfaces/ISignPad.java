/*
 * Declares a sign pad: displayWord and cancel return an int, and signStart takes an idle word and
 * returns a SignPadResp. Each declares Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.signpad.SignPadResp;

public interface ISignPad {

    int displayWord(int x, int y, byte fontSize, byte align, byte fontFormatFlag, int waitTimeMS) throws Exceptions;



     SignPadResp signStart(String idleWord) throws Exceptions;



     int cancel() throws Exceptions;

}
