// Stand-in for the PAX NeptuneService AIDL interface _IIcc (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.icc;

public interface _IIcc extends android.os.IInterface {
    void autoResp(byte slot, boolean autoResp) throws android.os.RemoteException;

    void close(byte slot) throws android.os.RemoteException;

    boolean detect(byte slot) throws android.os.RemoteException;

    byte[] init(byte slot) throws android.os.RemoteException;

    byte[] isoCommand(byte slot, byte[] send) throws android.os.RemoteException;

    ApduRespInfo isoCommandByApdu(byte slot, ApduSendInfo send) throws android.os.RemoteException;

    void light(boolean on) throws android.os.RemoteException;

    void sle4442Close(int slot) throws android.os.RemoteException;

    void sle4442Open(int slot) throws android.os.RemoteException;

    byte[] sle4442ReadMMem(int slot, int addr, int len) throws android.os.RemoteException;

    byte[] sle4442ReadProMMem(int slot) throws android.os.RemoteException;

    byte[] sle4442Reset(int slot) throws android.os.RemoteException;

    void sle4442WriteMMem(int slot, int addr, int len, byte[] data) throws android.os.RemoteException;

    void sle4442WriteProMMem(int slot, int addr, int len, byte[] data) throws android.os.RemoteException;

    void sle4442VerifySc(int slot, byte[] psc) throws android.os.RemoteException;

    void sle4442UpdateSc(int slot, byte[] psc) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _IIcc {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.icc._IIcc";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _IIcc asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _IIcc))) {
                return ((_IIcc) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
