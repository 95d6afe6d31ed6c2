/*
 * Forwards IC-card slot control, APDU exchange and SLE4442 memory-card operations to a remote
 * _IIcc binder. That binder comes from the _IDal passed to the first successful getInstance call.
 * Each method catches RemoteException and falls back to null, false or nothing, then calls
 * AidlManager.checkExceptions() either way. isoCommandByApdu and light print the stack trace,
 * while the other methods log through AidlLogger.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.icc.ApduRespInfo;
import com.pax.ipp.service.aidl.dal.icc.ApduSendInfo;
import com.pax.ipp.service.aidl.dal.icc._IIcc;
import com.pax.ippi.dal.interfaces.IIcc;

class Icc implements IIcc {
    /**
     * Public and static, so callers share it. Once it is set, later getInstance calls ignore their
     * aidlDal argument.
     */
    public static _IIcc aidlIcc;

    private Icc() {
    }

    /**
     * Only a call made while aidlIcc is null uses aidlDal. If getIcc() throws, the field stays
     * null, and the next call retries with whatever _IDal it receives.
     */
    public static Icc getInstance(_IDal aidlDal) {
        if (aidlIcc == null) {
            try {
                aidlIcc = aidlDal.getIcc();
            } catch (RemoteException ex) {
                AidlLogger.logException(ex);
            }
        }

        return holder.instance;
    }

    @Override
    public void autoResp(byte slot, boolean autoResp) throws Exceptions {
        try {
            aidlIcc.autoResp(slot, autoResp);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void close(byte slot) throws Exceptions {
        try {
            aidlIcc.close(slot);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public boolean detect(byte slot) throws Exceptions {
        // A caught RemoteException leaves false, so a failed call reads the same as a false answer
        // from the service.
        boolean val = false;
        try {
            val = aidlIcc.detect(slot);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public byte[] init(byte slot) throws Exceptions {
        // null here covers both a failed remote call and a null remote answer.
        byte[] val = null;
        try {
            val = aidlIcc.init(slot);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public byte[] isoCommand(byte slot, byte[] apduSend) throws Exceptions {
        byte[] val = null;
        try {
            val = aidlIcc.isoCommand(slot, apduSend);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public ApduRespInfo isoCommandByApdu(byte slot, ApduSendInfo apduSend) throws Exceptions {
        ApduRespInfo val = null;
        try {
            val = aidlIcc.isoCommandByApdu(slot, apduSend);
        } catch (RemoteException ex) {
            // The stack trace goes to standard error instead of AidlLogger. checkExceptions still
            // runs afterward.
            ex.printStackTrace();
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public void light(boolean onOff) throws Exceptions {
        try {
            aidlIcc.light(onOff);
        } catch (RemoteException ex) {
            // Same handling as isoCommandByApdu: the stack trace is printed, and checkExceptions
            // follows.
            ex.printStackTrace();
        }

        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void sle4442Close(int slot) throws Exceptions {
        try {
            aidlIcc.sle4442Close(slot);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void sle4442Open(int slot) throws Exceptions {
        try {
            aidlIcc.sle4442Open(slot);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    /**
     * wordAddr and len are passed through with no local range check. The result is null if the
     * remote call throws.
     */
    @Override
    public byte[] sle4442ReadMMem(int slot, int wordAddr, int len) throws Exceptions {
        byte[] val = null;
        try {
            val = aidlIcc.sle4442ReadMMem(slot, wordAddr, len);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public byte[] sle4442ReadProMMem(int slot) throws Exceptions {
        byte[] val = null;
        try {
            val = aidlIcc.sle4442ReadProMMem(slot);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public byte[] sle4442Reset(int slot) throws Exceptions {
        byte[] val = null;

        try {
            val = aidlIcc.sle4442Reset(slot);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public void sle4442UpdateSc(int slot, byte[] psc) throws Exceptions {
        try {
            aidlIcc.sle4442UpdateSc(slot, psc);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void sle4442VerifySc(int slot, byte[] psc) throws Exceptions {
        try {
            aidlIcc.sle4442VerifySc(slot, psc);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void sle4442WriteMMem(int slot, int wordAddr, int len, byte[] data) throws Exceptions {
        try {
            aidlIcc.sle4442WriteMMem(slot, wordAddr, len, data);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void sle4442WriteProMMem(int slot, int lowAddr, int highAddr, byte[] data)
            throws Exceptions {
        try {
            // lowAddr, highAddr and data are forwarded unchanged, with no local validation.
            aidlIcc.sle4442WriteProMMem(slot, lowAddr, highAddr, data);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    /**
     * Holds the single Icc made through the private constructor. It is created on first access to
     * holder.
     */
    public static class holder {
        public static final Icc instance = new Icc();

        private holder() {
        }
    }
}
