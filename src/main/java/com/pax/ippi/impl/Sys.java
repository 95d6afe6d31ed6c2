/*
 * Exposes terminal system controls, such as the bars and keys, date, device information and power,
 * by forwarding each call to a remote _ISys handle. getInstance fetches that handle from the _IDal
 * once into a static field and returns one shared instance created on first use. Every method
 * follows the same order: it makes the remote call, logs a RemoteException without rethrowing it,
 * then calls AidlManager's checkExceptions and returns whatever the result variable holds. On a
 * remote failure the caller therefore gets a default: false, an empty string or null, depending on
 * the return type.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.sys.EBeepMode;
import com.pax.ipp.service.aidl.dal.sys.ENavigationKey;
import com.pax.ipp.service.aidl.dal.sys.ETermInfoKey;
import com.pax.ipp.service.aidl.dal.sys.ETouchMode;
import com.pax.ipp.service.aidl.dal.sys._ISys;
import com.pax.ippi.dal.interfaces.ISys;

import java.util.Map;

class Sys implements ISys {

    public static Sys instance = null;
    /**
     * Every method dereferences this handle, so getInstance must have succeeded at least once
     * before any of them runs.
     */
    private static _ISys aidlSys = null;

    private Sys() {

    }

    /**
     * The idal argument is consulted only while the handle is still null. A failed getSys is
     * logged, and the lookup is retried on the next call.
     */
    public static Sys getInstance(_IDal idal) {
        if (aidlSys == null) {
            try {
                aidlSys = idal.getSys();
            } catch (RemoteException e) {
                AidlLogger.log(e);
            }
        }

        // holder.instance is built on first access through class initialization, which the JVM
        // serializes across threads.
        return holder.instance;
    }

    public static class holder {
        public static final Sys instance = new Sys();

        private holder() {
        }
    }

    @Override
    public boolean beep(EBeepMode eBeepMode, int duration) throws Exceptions {
        boolean result = false;
        try {
            result = aidlSys.beep(eBeepMode, duration);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        // Placed after the try block so that it executes even when the remote call threw. In that
        // case the false comes from the default, not from the service.
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public boolean checkPermission(String permission) throws Exceptions {
        boolean result = false;
        try {
            // The service receives this app's package name, taken from the Android Context,
            // together with the permission. The check is therefore made for the calling package
            // and not for a package the caller chooses.
            result = aidlSys.checkPermission(NeptuneUser.getApplicationContext().getPackageName(), permission);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public void enableNavigationBar(boolean enable) throws Exceptions {
        try {
            aidlSys.enableNavigationBar(enable);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void enableNavigationKey(ENavigationKey eNavigationKey, boolean enable) throws Exceptions {
        try {
            aidlSys.enableNavigationKey(eNavigationKey, enable);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void enablePowerKey(boolean enable) throws Exceptions {
        try {
            aidlSys.enablePowerKey(enable);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void enableStatusBar(boolean enable) throws Exceptions {
        try {
            aidlSys.enableStatusBar(enable);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public String getDate() throws Exceptions {
        // An empty string is returned for a failed remote call, the same as in getDevInterfaceVer.
        String result = "";
        try {
            result = aidlSys.getDate();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public String getDevInterfaceVer() throws Exceptions {
        String result = "";
        try {
            result = aidlSys.getDevInterfaceVer();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public byte[] getRandom(int length) throws Exceptions {
        // Stays null if the remote call throws, so callers must check it before using the array.
        // The length is passed to the service unchanged, with no range check here.
        byte[] result = null;
        try {
            result = aidlSys.getRandom(length);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public Map<ETermInfoKey, String> getTermInfo() throws Exceptions {
        // Null, not an empty map, is returned after a RemoteException.
        Map<ETermInfoKey, String> termInfo = null;
        try {
            termInfo = aidlSys.getTermInfo();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return termInfo;
    }

    @Override
    public boolean isNavigationBarEnabled() throws Exceptions {
        // Each is*Enabled and is*Visible query returns false on a RemoteException, which cannot be
        // told apart from a real false.
        boolean result = false;
        try {
            result = aidlSys.isNavigationBarEnabled();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public boolean isNavigationBarVisible() throws Exceptions {
        boolean result = false;
        try {
            result = aidlSys.isNavigationBarVisible();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public boolean isNavigationKeyEnabled(ENavigationKey eNavigationKey) throws Exceptions {
        boolean result = false;
        try {
            result = aidlSys.isNavigationKeyEnabled(eNavigationKey);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public boolean isPowerKeyEnabled() throws Exceptions {
        boolean result = false;
        try {
            result = aidlSys.isPowerKeyEnabled();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public boolean isStatusBarEnabled() throws Exceptions {
        boolean result = false;
        try {
            result = aidlSys.isStatusBarEnabled();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public boolean isStatusBarVisible() throws Exceptions {
        boolean result = false;
        try {
            result = aidlSys.isStatusBarVisible();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
        return result;
    }

    @Override
    public void reboot() throws Exceptions {
        try {
            aidlSys.reboot();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void resetStatusBar() throws Exceptions {
        try {
            aidlSys.resetStatusBar();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void setDate(String date) throws Exceptions {
        try {
            // The date string goes to the service exactly as given, and its format is not checked
            // here.
            aidlSys.setDate(date);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void setSettingsNeedPassword(boolean needPassword) throws Exceptions {
        try {
            aidlSys.setSettingsNeedPassword(needPassword);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void showNavigationBar(boolean show) throws Exceptions {
        try {
            // Showing and enabling each bar are separate remote calls, and this class keeps no
            // local copy of either flag. The matching is*Visible and is*Enabled queries therefore
            // always ask the service.
            aidlSys.showNavigationBar(show);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void showStatusBar(boolean show) throws Exceptions {
        try {
            aidlSys.showStatusBar(show);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void shutdown() throws Exceptions {
        try {
            // As with reboot, nothing is returned, so the caller learns of a failure only through
            // an Exceptions from checkExceptions or through the log.
            aidlSys.shutdown();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void switchTouchMode(ETouchMode eTouchMode) throws Exceptions {
        try {
            aidlSys.switchTouchMode(eTouchMode);
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        AidlManager.getInstance().checkExceptions();
    }
}
