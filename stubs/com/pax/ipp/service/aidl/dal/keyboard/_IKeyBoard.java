// Stand-in for the PAX NeptuneService AIDL interface _IKeyBoard (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.keyboard;

public interface _IKeyBoard extends android.os.IInterface {
    void clear() throws android.os.RemoteException;

    EKeyCode getKey() throws android.os.RemoteException;

    boolean isHit() throws android.os.RemoteException;

    void setMute(boolean mute) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _IKeyBoard {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.keyboard._IKeyBoard";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _IKeyBoard asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _IKeyBoard))) {
                return ((_IKeyBoard) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
