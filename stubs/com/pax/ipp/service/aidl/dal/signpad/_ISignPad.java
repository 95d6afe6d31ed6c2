// Stand-in for the PAX NeptuneService AIDL interface _ISignPad (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.signpad;

public interface _ISignPad extends android.os.IInterface {
    int cancel() throws android.os.RemoteException;

    int displayWord(int x, int y, byte fontSize, byte fontColor, byte backColor, int timeout) throws android.os.RemoteException;

    SignPadResp signStart(String info) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _ISignPad {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.signpad._ISignPad";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _ISignPad asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _ISignPad))) {
                return ((_ISignPad) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
