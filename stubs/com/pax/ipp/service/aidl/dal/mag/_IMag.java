// Stand-in for the PAX NeptuneService AIDL interface _IMag (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.mag;

public interface _IMag extends android.os.IInterface {
    void close() throws android.os.RemoteException;

    boolean isSwiped() throws android.os.RemoteException;

    void open() throws android.os.RemoteException;

    TrackData read() throws android.os.RemoteException;

    void reset() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _IMag {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.mag._IMag";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _IMag asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _IMag))) {
                return ((_IMag) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
