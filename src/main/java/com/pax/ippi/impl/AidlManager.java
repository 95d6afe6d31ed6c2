/*
 * Keeps the one INeptune service binder for the layer and hands out its DAL and EMV
 * sub-interfaces, turning a RemoteException into a logged null. checkExceptions reads the error
 * the service recorded and rethrows it, which is how wrappers such as CommManager report
 * service-side failures after each remote call. setIpps must run before any other method, because
 * each of them dereferences the stored binder.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.INeptune;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.emv._IEmv;

class AidlManager {

    private INeptune ippsAidl = null;

    /**
     * Lazy holder: the shared instance is built when getInstance first touches this class.
     */
    public static class holder {
        public static final AidlManager instance = new AidlManager();

        private holder() {
        }
    }

    public AidlManager() {
    }

    public static AidlManager getInstance() {
        return holder.instance;
    }

    public void setIpps(INeptune aidl) {
        this.ippsAidl = aidl;
    }

    /**
     * An errIndex of 0 counts as no error. A RemoteException while fetching the record is only
     * logged, so the method then returns normally.
     */
    public void checkExceptions() throws Exceptions {
        try {
            Exceptions exception = ippsAidl.getExceptions();
            if (exception != null && exception.getErrIndex() != 0) {
                AidlLogger.logException(exception);
                throw exception;
            }
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
        }
    }

    /**
     * Returns null when the binder call fails, so Dal and its wrappers must tolerate a null DAL
     * handle.
     */
    public _IDal getDal() {

        try {
            return ippsAidl.getDal();
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
            return null;
        }
    }

    public _IEmv getPaxEmv() {
        try {
            return ippsAidl.getEmv();
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
            return null;
        }
    }


}
