// Stand-in for the PAX NeptuneService AIDL interface _ISys (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.sys;

import java.util.Map;

/**
 * Declares the system calls as a Binder interface whose Stub registers itself under DESCRIPTOR, so
 * asInterface returns it when given its own binder.
 */
public interface _ISys extends android.os.IInterface {
    boolean beep(EBeepMode mode, int delay) throws android.os.RemoteException;

    boolean checkPermission(String packageName, String permission) throws android.os.RemoteException;

    void enableNavigationBar(boolean enable) throws android.os.RemoteException;

    void enableNavigationKey(ENavigationKey key, boolean enable) throws android.os.RemoteException;

    void enablePowerKey(boolean enable) throws android.os.RemoteException;

    void enableStatusBar(boolean enable) throws android.os.RemoteException;

    String getDate() throws android.os.RemoteException;

    String getDevInterfaceVer() throws android.os.RemoteException;

    byte[] getRandom(int len) throws android.os.RemoteException;

    Map<ETermInfoKey, String> getTermInfo() throws android.os.RemoteException;

    boolean isNavigationBarEnabled() throws android.os.RemoteException;

    boolean isNavigationBarVisible() throws android.os.RemoteException;

    boolean isNavigationKeyEnabled(ENavigationKey key) throws android.os.RemoteException;

    boolean isPowerKeyEnabled() throws android.os.RemoteException;

    boolean isStatusBarEnabled() throws android.os.RemoteException;

    boolean isStatusBarVisible() throws android.os.RemoteException;

    void reboot() throws android.os.RemoteException;

    void resetStatusBar() throws android.os.RemoteException;

    void setDate(String date) throws android.os.RemoteException;

    void setSettingsNeedPassword(boolean need) throws android.os.RemoteException;

    void showNavigationBar(boolean show) throws android.os.RemoteException;

    void showStatusBar(boolean show) throws android.os.RemoteException;

    void shutdown() throws android.os.RemoteException;

    void switchTouchMode(ETouchMode mode) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _ISys {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.sys._ISys";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _ISys asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _ISys))) {
                return ((_ISys) iin);
            }
            // A binder from another process gives null in this stub, whereas generated AIDL code
            // returns a forwarding Stub.Proxy.
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
