// Stand-in for the PAX NeptuneService AIDL interface _IPicc (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.picc;

public interface _IPicc extends android.os.IInterface {
    void close() throws android.os.RemoteException;

    PiccCardInfo detect(EDetectMode mode) throws android.os.RemoteException;

    void initFelica(byte tech, byte cardNo) throws android.os.RemoteException;

    byte[] isoCommand(byte cid, byte[] send) throws android.os.RemoteException;

    ApduRespInfo isoCommandByApdu(byte cid, ApduSendInfo send) throws android.os.RemoteException;

    void m1Auth(EM1KeyType keyType, byte blkNo, byte[] sectorKeys, byte[] sn) throws android.os.RemoteException;

    void m1Operate(EM1OperateType type, byte blkNo, byte[] value, byte updateBlkNo) throws android.os.RemoteException;

    byte[] m1Read(byte blkNo) throws android.os.RemoteException;

    void m1Write(byte blkNo, byte[] value) throws android.os.RemoteException;

    void open() throws android.os.RemoteException;

    PiccPara readParam() throws android.os.RemoteException;

    void remove(EPiccRemoveMode mode, byte cid) throws android.os.RemoteException;

    void setLed(byte led) throws android.os.RemoteException;

    void setParam(PiccPara para) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _IPicc {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.picc._IPicc";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _IPicc asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _IPicc))) {
                return ((_IPicc) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
