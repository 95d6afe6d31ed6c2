// Stand-in for the PAX NeptuneService AIDL interface _IPed (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.ped;

/**
 * Declares the service's calls as a Binder interface in which every method can throw
 * RemoteException. Stub's constructor registers the object under DESCRIPTOR so queryLocalInterface
 * can find it, and asInterface hands back that registered object cast to _IPed.
 */
public interface _IPed extends android.os.IInterface {
    RSARecoverInfo RSARecover(byte keyIdx, byte[] data) throws android.os.RemoteException;

    byte[] SM2Recover(byte keyIdx, byte[] input, ECryptOperate mode) throws android.os.RemoteException;

    byte[] SM2Sign(byte pubKeyIdx, byte pvtKeyIdx, byte[] uid, byte[] input) throws android.os.RemoteException;

    void SM2Verify(byte pubKeyIdx, byte[] uid, byte[] input, byte[] signature) throws android.os.RemoteException;

    byte[] SM3(byte[] input, byte mode) throws android.os.RemoteException;

    byte[] SM4(byte keyIdx, byte[] initVector, byte[] input, ECryptOperate operate, ECryptOpt opt) throws android.os.RemoteException;

    DUKPTResult calcDUKPTDes(byte groupIdx, byte keyVarType, byte[] initVector, byte[] data, EDUKPTDesMode mode) throws android.os.RemoteException;

    byte[] calcDes(byte keyIdx, byte[] data, EPedDesMode mode) throws android.os.RemoteException;

    void cancelInput() throws android.os.RemoteException;

    void clearScreen() throws android.os.RemoteException;

    boolean erase() throws android.os.RemoteException;

    SM2KeyPair genSM2KeyPair(short keyLenBit) throws android.os.RemoteException;

    byte[] getDUKPTKsn(byte groupIdx) throws android.os.RemoteException;

    DUKPTResult getDUKPTPin(byte groupIdx, String pan, byte[] pinLen, EDUKPTPinMode mode, int timeout) throws android.os.RemoteException;

    DUKPTResult getDUPKTMac(byte groupIdx, byte[] data, EDUKPTMacMode mode) throws android.os.RemoteException;

    byte[] getKCV(EPedKeyType keyType, byte keyIdx, byte kcvMode, byte[] kcvData) throws android.os.RemoteException;

    byte[] getMac(byte keyIdx, byte[] data, EPedMacMode mode) throws android.os.RemoteException;

    byte[] getMacSM(byte keyIdx, byte[] initVector, byte[] data, byte mode) throws android.os.RemoteException;

    byte[] getPinBlock(byte keyIdx, String pan, byte[] pinLen, EPinBlockMode mode, int timeout) throws android.os.RemoteException;

    byte[] getPinBlockSM4(byte keyIdx, String pan, byte[] pinLen, EPinBlockMode mode, int timeout) throws android.os.RemoteException;

    String getSN() throws android.os.RemoteException;

    String getVersion() throws android.os.RemoteException;

    void incDUKPTKsn(byte groupIdx) throws android.os.RemoteException;

    String inputStr(byte mode, byte minLen, byte maxLen, int timeout) throws android.os.RemoteException;

    void setExMode(int mode) throws android.os.RemoteException;

    void setFunctionKey(EFuncKeyMode mode) throws android.os.RemoteException;

    void setInputPinListener(IPedInputPinListener listener) throws android.os.RemoteException;

    void setIntervalTime(int first, int second) throws android.os.RemoteException;

    void showInputBox(boolean show, String title) throws android.os.RemoteException;

    void showStr(byte x, byte y, String str) throws android.os.RemoteException;

    byte[] verifyCipherPin(byte iccSlot, String expPinLen, RSAPinKey rsaPinKey, byte mode, int timeout) throws android.os.RemoteException;

    byte[] verifyPlainPin(byte iccSlot, String expPinLen, byte mode, int timeout) throws android.os.RemoteException;

    void writeKey(EPedKeyType srcKeyType, byte srcKeyIdx, EPedKeyType destKeyType, byte destKeyIdx, byte[] destKeyValue, ECheckMode checkMode, byte[] checkBuf) throws android.os.RemoteException;

    void writeKeyVar(EPedKeyType keyType, byte srcKeyIdx, byte destKeyIdx, byte[] xorVarData, ECheckMode checkMode, byte[] checkBuf) throws android.os.RemoteException;

    void writeRSAKey(byte keyIdx, RSAKeyInfo keyInfo) throws android.os.RemoteException;

    void writeSM2CipherKey(EPedKeyType srcKeyType, byte srcKeyIdx, EPedKeyType destKeyType, byte destKeyIdx, byte[] keyValue) throws android.os.RemoteException;

    void writeSM2Key(byte keyIdx, EPedKeyType keyType, byte[] keyValue) throws android.os.RemoteException;

    void writeTIK(byte groupIdx, byte srcKeyIdx, byte[] ksn, byte[] keyValue, ECheckMode checkMode, byte[] checkBuf) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _IPed {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.ped._IPed";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _IPed asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _IPed))) {
                return ((_IPed) iin);
            }
            // A binder that holds no local _IPed, such as one from another process, gives null in
            // this stub, unlike generated AIDL code, which wraps it in a Stub.Proxy that forwards
            // each call.
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
