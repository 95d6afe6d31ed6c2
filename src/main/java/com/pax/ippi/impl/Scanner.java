/*
 * Wraps a remote scanner handle behind the IScanner interface as one shared instance, forwarding
 * open, start and close to the service. getInstance obtains the handle once from the _IDal for the
 * requested scanner type. Each method then logs any RemoteException and calls checkExceptions
 * afterwards, whether or not the remote call succeeded.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.scanner.EScannerType;
import com.pax.ipp.service.aidl.dal.scanner.IScanListener;
import com.pax.ipp.service.aidl.dal.scanner._IScanner;
import com.pax.ippi.dal.interfaces.IScanner;

class Scanner implements IScanner {

    /**
     * Public and static, so it is shared by the single instance and is reachable from outside. The
     * EScannerType passed to the first successful getInstance call fixes which scanner it
     * addresses, because later calls skip the lookup.
     */
    public static _IScanner aidlScanner = null;

    private Scanner() {

    }

    public static Scanner getInstance(_IDal dal, EScannerType eScannerType) {

        if (aidlScanner == null) {
            try {
                aidlScanner = dal.getScanner(eScannerType);
            } catch (RemoteException e) {
                AidlLogger.log(e);
            }
        }

        return holder.instance;
    }

    public static class holder {
        public static final Scanner instance = new Scanner();

        private holder() {
        }
    }

    @Override
    public void close() throws Exceptions {
        try {
            aidlScanner.close();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public boolean open() throws Exceptions {

        boolean result = false;
        try {
            result = aidlScanner.open();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public void start(IScanListener IScanListener) throws Exceptions {
        try {
            aidlScanner.start(IScanListener);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }
}
