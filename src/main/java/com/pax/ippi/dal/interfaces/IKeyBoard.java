/*
 * Declares keypad access: clear, isHit returning a boolean, getKey returning an EKeyCode, and
 * setMute. Each declares Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.keyboard.EKeyCode;

public interface IKeyBoard {


    void clear() throws Exceptions;

    boolean isHit() throws Exceptions;


    EKeyCode getKey() throws Exceptions;


    void setMute(boolean mute) throws Exceptions;
}
