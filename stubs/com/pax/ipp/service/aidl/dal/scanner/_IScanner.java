// Stand-in for the PAX NeptuneService AIDL interface _IScanner (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.scanner;

public interface _IScanner extends android.os.IInterface {
    void close() throws android.os.RemoteException;

    boolean open() throws android.os.RemoteException;

    void start(IScanListener listener) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _IScanner {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.scanner._IScanner";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _IScanner asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _IScanner))) {
                return ((_IScanner) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
