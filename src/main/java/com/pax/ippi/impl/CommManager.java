/*
 * Wraps the service's communication manager so that every call follows one pattern. It makes the
 * remote call, logs any RemoteException and keeps a default result, then asks AidlManager for the
 * service's recorded error, which is thrown as Exceptions if set. Callers therefore get the remote
 * result, an Exceptions, or a default (-1, false, null or an empty list) when the binder call
 * failed but no error was recorded. getInstance fetches the remote manager lazily and must succeed
 * before any method is used.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.gl.AppLog;
import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.comm.EChannelType;
import com.pax.ipp.service.aidl.dal.comm.ERoute;
import com.pax.ipp.service.aidl.dal.comm.EUartPort;
import com.pax.ipp.service.aidl.dal.comm.EWifiSleepPolicy;
import com.pax.ipp.service.aidl.dal.comm.IChannel;
import com.pax.ipp.service.aidl.dal.comm.IComm;
import com.pax.ipp.service.aidl.dal.comm.LanParam;
import com.pax.ipp.service.aidl.dal.comm.MobileParam;
import com.pax.ipp.service.aidl.dal.comm.ModemParam;
import com.pax.ipp.service.aidl.dal.comm.UartParam;
import com.pax.ipp.service.aidl.dal.comm._IDalCommManager;
import com.pax.ippi.dal.interfaces.ICommManager;

import java.util.ArrayList;
import java.util.List;

class CommManager implements ICommManager {
    private static _IDalCommManager dalCommManager;

    private CommManager() {
    }

    public static class holder {
        public static final CommManager instance = new CommManager();

        private holder() {
        }
    }

    /**
     * The remote manager is fetched only while the static field is null. After a RemoteException
     * it stays null, so the next call retries, and methods used meanwhile throw
     * NullPointerException.
     */
    public static CommManager getInstance(_IDal dal) {
        if (dalCommManager == null) {
            try {
                dalCommManager = dal.getDalCommManager();
            } catch (RemoteException e) {
                AidlLogger.logRemoteException(e);
            }
        }
        return holder.instance;
    }

    @Override
    public int enableChannelExclusive(EChannelType novoChannelType, int multiSocketFlag) throws Exceptions {
        // -1 is returned only if the remote call throws; otherwise the service's own value comes
        // back.
        int ret = -1;
        try {
            ret = dalCommManager.enableChannelExclusive(novoChannelType, multiSocketFlag);
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
        }
        // Runs even after a successful call, since the service can record an error without the
        // binder call failing.
        AidlManager.getInstance().checkExceptions();
        return ret;
    }

    @Override
    public boolean enableMultiPath() throws Exceptions {
        boolean ret = false;
        try {
            ret = dalCommManager.enableMultiPath();
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
        }
        AidlManager.getInstance().checkExceptions();
        return ret;
    }

    @Override
    public IChannel getChannel(EChannelType channelType) throws Exceptions {
        IChannel channel = null;
        try {
            channel = dalCommManager.getChannel(channelType);
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
        }
        AidlManager.getInstance().checkExceptions();
        return channel;
    }

    @Override
    public IComm getModemComm(ModemParam modemParam) throws Exceptions {
        IComm ret = null;
        try {
            ret =  dalCommManager.getModemComm(modemParam);
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
        }
        AidlManager.getInstance().checkExceptions();
        return ret;
    }

    @Override
    public IComm getUartComm(UartParam uartParam) throws Exceptions {
        IComm iComm = null;
        try {
            // The attributes and port are logged before the call, and the returned channel after
            // it. A null uartParam throws NullPointerException here.
            AidlLogger.log(AppLog.ELogModule.IPPI, this, uartParam.getAttr() + " " + uartParam.getPort());
            iComm =  dalCommManager.getUartComm(uartParam);
            AidlLogger.log(AppLog.ELogModule.IPPI, this, iComm + "");
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
        }
        AidlManager.getInstance().checkExceptions();
        return iComm;
    }

    @Override
    public List<EUartPort> getUartPortList() throws Exceptions {
        // The empty list is returned only on RemoteException; a null from the service is passed
        // through as it is.
        List<EUartPort> uartList = new ArrayList<>();
        try {
            uartList = dalCommManager.getUartPortList();
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
        }
        AidlManager.getInstance().checkExceptions();
        return uartList;
    }

    @Override
    public void setLanParam(LanParam lanParam) throws Exceptions {
        try {
            dalCommManager.setLanParam(lanParam);
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void setMobileParam(MobileParam mobileParam) throws Exceptions {
        try {
            dalCommManager.setMobileParam(mobileParam);
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public boolean setRoute(String host, ERoute route) throws Exceptions{
        boolean b = false;
        try {
            b = dalCommManager.setRoute(host, route);
        } catch (RemoteException e) {
            // This RemoteException goes only to the standard error stack trace, not through
            // AidlLogger as in the other methods.
            e.printStackTrace() ;
        }
        AidlManager.getInstance().checkExceptions();
        return b;
    }

    @Override
    public void setWifiSleepPolicy(EWifiSleepPolicy eWifiSleepPolicy) throws Exceptions{
        try {
            dalCommManager.setWifiSleepPolicy(eWifiSleepPolicy);
        } catch (RemoteException e) {
            AidlLogger.logRemoteException(e);
            // Logged through AidlLogger and also printed to standard error.
            e.printStackTrace() ;
        }
        AidlManager.getInstance().checkExceptions();
    }
}
