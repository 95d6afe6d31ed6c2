/*
 * Declares on-device text display and input, key loading, PIN block, MAC and cipher calls across
 * several algorithm families, key-serial handling for the DUKPT calls, and RSA and SM key
 * operations. Keys are mostly chosen by a byte key number, and enums select the key type, check
 * mode and algorithm mode. Every method except setExMode declares Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.ped.DUKPTResult;
import com.pax.ipp.service.aidl.dal.ped.ECheckMode;
import com.pax.ipp.service.aidl.dal.ped.ECryptOperate;
import com.pax.ipp.service.aidl.dal.ped.ECryptOpt;
import com.pax.ipp.service.aidl.dal.ped.EDUKPTDesMode;
import com.pax.ipp.service.aidl.dal.ped.EDUKPTMacMode;
import com.pax.ipp.service.aidl.dal.ped.EDUKPTPinMode;
import com.pax.ipp.service.aidl.dal.ped.EFuncKeyMode;
import com.pax.ipp.service.aidl.dal.ped.EPedDesMode;
import com.pax.ipp.service.aidl.dal.ped.EPedKeyType;
import com.pax.ipp.service.aidl.dal.ped.EPedMacMode;
import com.pax.ipp.service.aidl.dal.ped.EPinBlockMode;
import com.pax.ipp.service.aidl.dal.ped.IPedInputPinListener;
import com.pax.ipp.service.aidl.dal.ped.RSAKeyInfo;
import com.pax.ipp.service.aidl.dal.ped.RSAPinKey;
import com.pax.ipp.service.aidl.dal.ped.RSARecoverInfo;
import com.pax.ipp.service.aidl.dal.ped.SM2KeyPair;

public interface IPed {


    void showStr(byte row, byte col, String text) throws Exceptions;


    void clearScreen() throws Exceptions;


    String getVersion() throws Exceptions;


    /**
     * Pairs a target key (keyType, keyNumber) with a second key (decKeyType, decKeyNumber).
     * checkMode and checkValue travel together here, as they do in writeKeyVar and writeTIK.
     */
    void writeKey(EPedKeyType keyType, byte keyNumber, EPedKeyType decKeyType, byte decKeyNumber, byte[] keyValue,
                  ECheckMode checkMode, byte[] checkValue) throws Exceptions;


    /**
     * Unlike writeKey, this takes an explicit key length wKeyLen and no second key pair.
     */
    void writeKeyVar(EPedKeyType keyType, byte keyNumber, byte wKeyLen, byte[] keyValue,
                     ECheckMode checkMode, byte[] checkValue) throws Exceptions;


    /**
     * Takes a ksn alongside the key value. getDUKPTKsn and incDUKPTKsn later address a key by the
     * same kind of byte key number.
     */
    void writeTIK(byte tikNumber, byte wKeyLen, byte[] tikValue, byte[] ksn,
                  ECheckMode checkMode, byte[] checkValue) throws Exceptions;


    /**
     * The only method in this interface without a throws clause. Its mode is a plain int flag
     * rather than an enum.
     */
    void setExMode(int exModeFlag);


    /**
     * getPinBlockSM4 declares exactly the same parameters and return type, so swapping one call
     * for the other still compiles.
     */
    byte[] getPinBlock(byte keyNumber, String accountNo, byte[] pinLimit, EPinBlockMode pinBlockMode, int timeout) throws Exceptions;


     byte[] getMac(byte keyNumber, byte[] sourceData, EPedMacMode macMode) throws Exceptions;


     void setIntervalTime(int first, int interval) throws Exceptions;


     void setFunctionKey(EFuncKeyMode keyMode) throws Exceptions;


     byte[] calcDes(byte keyNumber, byte[] data, EPedDesMode desMode) throws Exceptions;


     boolean erase() throws Exceptions;

    /**
     * Takes a short key number, while the other key methods here take a byte.
     */
    SM2KeyPair genSM2KeyPair(short keyNumber) throws Exceptions;



    void writeSM2Key(byte keyNumber, EPedKeyType keyType, byte[] keyValue) throws Exceptions;

    void writeSM2CipherKey(EPedKeyType keyType, byte keyNumber, EPedKeyType decKeyType, byte decKeyNumber, byte[] keyValue) throws Exceptions;

     byte[] SM2Sign(byte keyNumber, byte keyNumberRole, byte[] z, byte[] sourceData) throws Exceptions;

     byte[] SM2Recover(byte keyNumber, byte[] sourceData, ECryptOperate cryptOperate) throws Exceptions;


    void SM2Verify(byte keyNumber, byte[] rData, byte[] sData, byte[] publicKey) throws Exceptions;


    /**
     * Takes macMode as a raw byte, unlike getMac, which takes EPedMacMode, so the compiler cannot
     * check the mode value.
     */
    byte[] getMacSM(byte keyNumber, byte[] data, byte[] z, byte macMode) throws Exceptions;


    byte[] SM4(byte keyNumber, byte[] data, byte[] z, ECryptOperate cryptOperate, ECryptOpt cryptOpt) throws Exceptions;


    byte[] getDUKPTKsn(byte keyNumber) throws Exceptions;


    void incDUKPTKsn(byte keyNumber) throws Exceptions;


    byte[] getKCV(EPedKeyType keyType, byte keyNumber, byte wKeyLen, byte[] macKey) throws Exceptions;


    /**
     * The DUKPT calls return DUKPTResult rather than a bare byte array. This one also receives the
     * ksn explicitly.
     */
    DUKPTResult calcDUKPTDes(byte keyNumber, byte wKeyLen, byte[] ksn, byte[] data, EDUKPTDesMode desMode) throws Exceptions;


    byte[] getPinBlockSM4(byte keyNumber, String accountNo, byte[] pinLimit, EPinBlockMode pinBlockMode, int timeout) throws Exceptions;


    /**
     * Shares accountNo, pinLimit and timeout with getPinBlock, but is keyed by keyNumberToUse and
     * returns DUKPTResult.
     */
    DUKPTResult getDUKPTPin(byte keyNumberToUse, String accountNo, byte[] pinLimit, EDUKPTPinMode pinMode, int timeout) throws Exceptions;


    DUKPTResult getDUPKTMac(byte keyNumberToUse, byte[] sourceData, EDUKPTMacMode macMode) throws Exceptions;


    void setInputPinListener(IPedInputPinListener listener) throws Exceptions;



    /**
     * isFirst is a byte, not a boolean.
     */
    byte[] SM3(byte[] data, byte isFirst) throws Exceptions;


    RSARecoverInfo RSARecover(byte keyNo, byte[] rsaData) throws Exceptions;


    void writeRSAKey(byte keyNo, RSAKeyInfo rsaKeyInfo) throws Exceptions;


    /**
     * verifyPlainPin and verifyCipherPin share retry, title, col and timeout; the cipher form adds
     * an RSAPinKey.
     */
    byte[] verifyPlainPin(byte retry, String title, byte col, int timeout) throws Exceptions;


    void cancelInput() throws Exceptions;


    String inputStr(byte maxLen, byte flag, byte echo, int timeout) throws Exceptions;


    void showInputBox(boolean showInputBoxFlag, String prompt) throws Exceptions;


    byte[] verifyCipherPin(byte retry, String title, RSAPinKey rsaPinKey, byte col, int timeout)
            throws Exceptions;

    String getSN() throws Exceptions;
}
