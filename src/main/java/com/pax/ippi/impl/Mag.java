/*
 * Forwards magnetic-reader calls to a remote _IMag binder, obtained through _IDal on the first
 * getInstance call that succeeds. Here checkExceptions() sits inside the try block, right after
 * the remote call. It therefore runs only when that call returns normally. After a
 * RemoteException, the method just logs it and returns its default.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.mag.TrackData;
import com.pax.ipp.service.aidl.dal.mag._IMag;
import com.pax.ippi.dal.interfaces.IMag;

class Mag implements IMag {
    /**
     * Shared static binder. It stays null if getMag() throws, and then the next getInstance call
     * retries.
     */
    private static _IMag aidlMag;

    private Mag() {
    }

    public static Mag getInstance(_IDal aidlDal) {
        if (aidlMag == null) {
            try {
                aidlMag = aidlDal.getMag();
            } catch (RemoteException ex) {
                AidlLogger.logException(ex);
            }
        }

        return holder.instance;
    }

    @Override
    public void close() throws Exceptions {
        try {
            aidlMag.close();

            // Skipped when close() throws RemoteException, because control jumps straight to the
            // catch block.
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
    }

    @Override
    public boolean isSwiped() throws Exceptions {
        boolean val = false;
        try {
            val = aidlMag.isSwiped();

            // Not reached on RemoteException, so the caller then sees false with no check
            // performed.
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        return val;
    }

    @Override
    public void open() throws Exceptions {
        try {
            aidlMag.open();

            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
    }

    @Override
    public TrackData read() throws Exceptions {
        // Remains null after a RemoteException, which is only logged.
        TrackData val = null;

        try {
            val = aidlMag.read();

            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        return val;
    }

    @Override
    public void reset() throws Exceptions {
        try {
            aidlMag.reset();

            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
    }

    /**
     * Holder idiom: instance is built once, on first access to holder.
     */
    public static class holder {
        public static final Mag instance = new Mag();

        private holder() {
        }
    }
}
