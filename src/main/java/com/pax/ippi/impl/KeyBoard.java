/*
 * Forwards each keyboard call to a remote _IKeyBoard binder, obtained once from the _IDal given to
 * getInstance. A RemoteException's stack trace is printed, the method's default (null or false)
 * stands, and AidlManager.checkExceptions() runs afterward in every method.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.keyboard.EKeyCode;
import com.pax.ipp.service.aidl.dal.keyboard._IKeyBoard;
import com.pax.ippi.dal.interfaces.IKeyBoard;

class KeyBoard implements IKeyBoard {
    /**
     * Set by the first getInstance call whose _IDal supplies it without a RemoteException; later
     * _IDal arguments are ignored.
     */
    private static _IKeyBoard aidlKeyBoard;

    private KeyBoard() {

    }

    public static KeyBoard getInstance(_IDal aidlDal) {
        if (aidlKeyBoard == null) {
            try {
                aidlKeyBoard = aidlDal.getKeyBoard();
            } catch (RemoteException ex) {
                AidlLogger.logException(ex);
            }
        }

        return holder.instance;
    }

    @Override
    public void clear() throws Exceptions {
        try {
            aidlKeyBoard.clear();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public EKeyCode getKey() throws Exceptions {
        // Remains null when the remote call throws, so callers must handle a null key code.
        EKeyCode val = null;

        try {
            val = aidlKeyBoard.getKey();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public boolean isHit() throws Exceptions {
        // false after a RemoteException, which looks the same as the service reporting no hit.
        boolean val = false;

        try {
            val = aidlKeyBoard.isHit();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public void setMute(boolean val) throws Exceptions {
        try {
            aidlKeyBoard.setMute(val);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        AidlManager.getInstance().checkExceptions();
    }

    public static class holder {
        public static final KeyBoard instance = new KeyBoard();

        private holder() {
        }
    }
}
