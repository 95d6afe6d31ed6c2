// Stand-in for the PAX NeptuneService AIDL interface IScanListener (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.scanner;

public interface IScanListener extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements IScanListener {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.scanner.IScanListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IScanListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IScanListener))) {
                return ((IScanListener) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
