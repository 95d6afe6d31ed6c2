/*
 * Forwards signature-pad calls to a remote handle that is fetched once from _IDal and used through
 * a single, lazily created instance. Unlike the other wrappers here, a RemoteException is printed
 * as a stack trace rather than sent to AidlLogger, and the method returns a fallback value.
 * checkExceptions runs only when the remote call succeeded.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.signpad.SignPadResp;
import com.pax.ipp.service.aidl.dal.signpad._ISignPad;
import com.pax.ippi.dal.interfaces.ISignPad;

public class SignPad implements ISignPad {
    private static _ISignPad aidlSignPad;

    public static SignPad getInstance(_IDal dal) {
        if (aidlSignPad == null) {
            try {
                aidlSignPad = dal.getSignPad();
            } catch (RemoteException e) {
                AidlLogger.log(e);
            }
        }

        return SignPad.holder.instance;
    }

    public static class holder {
        public static final SignPad instance = new SignPad();

        private holder() {
        }
    }

    @Override
    public int cancel() throws Exceptions {
        try {
            int ret = aidlSignPad.cancel();
            AidlManager.getInstance().checkExceptions();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            // 0 is returned on a RemoteException, here and in displayWord, so it reads the same as
            // a service result of 0.
            return 0;
        }
    }

    @Override
    public int displayWord(int x, int y, byte attr1, byte attr2, byte attr3, int timeout) throws Exceptions {
        try {
            int ret = aidlSignPad.displayWord(x, y, attr1, attr2, attr3, timeout);
            AidlManager.getInstance().checkExceptions();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public SignPadResp signStart(String sRe1) throws Exceptions {
        try {
            SignPadResp ret = aidlSignPad.signStart(sRe1);
            AidlManager.getInstance().checkExceptions();
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            // A null response means the remote call threw.
            return null;
        }
    }
}
