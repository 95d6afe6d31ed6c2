// Stand-in for the PAX NeptuneService AIDL interface INeptune (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl;

import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.emv._IEmv;

public interface INeptune extends android.os.IInterface {
    boolean checkLevel(int level, int ver) throws android.os.RemoteException;

    void registerCallback(ICallback callback) throws android.os.RemoteException;

    void unregisterCallback(ICallback callback) throws android.os.RemoteException;

    void hold() throws android.os.RemoteException;

    void releaseHold() throws android.os.RemoteException;

    Exceptions getExceptions() throws android.os.RemoteException;

    _IDal getDal() throws android.os.RemoteException;

    _IEmv getEmv() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements INeptune {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.INeptune";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INeptune asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INeptune))) {
                return ((INeptune) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
