// Stand-in for the PAX NeptuneService AIDL interface IEmvListener (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.emv;

public interface IEmvListener extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements IEmvListener {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.emv.IEmvListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IEmvListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IEmvListener))) {
                return ((IEmvListener) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
