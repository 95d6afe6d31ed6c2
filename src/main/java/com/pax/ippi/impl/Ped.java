/*
 * Forwards contactless (PICC) card operations to a remote _IPicc service object taken from an
 * _IDal. getInstance caches one _IPicc in static fields and fetches it again when the requested
 * EPiccType changes. It then returns the single holder instance, whose methods all use that shared
 * proxy. Each operation makes the remote call and logs and swallows a RemoteException. It then
 * calls checkExceptions on AidlManager before returning, so on failure a method returns null or
 * nothing unless that check throws.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;
import android.util.Log;

import util.AidlLogger;
import util.HexUtil;

import com.pax.gl.AppLog;
import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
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
import com.pax.ipp.service.aidl.dal.ped.EPedType;
import com.pax.ipp.service.aidl.dal.ped.EPinBlockMode;
import com.pax.ipp.service.aidl.dal.ped.IPedInputPinListener;
import com.pax.ipp.service.aidl.dal.ped.RSAKeyInfo;
import com.pax.ipp.service.aidl.dal.ped.RSAPinKey;
import com.pax.ipp.service.aidl.dal.ped.RSARecoverInfo;
import com.pax.ipp.service.aidl.dal.ped.SM2KeyPair;
import com.pax.ipp.service.aidl.dal.ped._IPed;
import com.pax.ippi.dal.interfaces.IPed;

/**
 * Holds no per-instance state: every method reads the static aidlPed. So all code shares one
 * remote PED, and it does not matter which reference to the singleton is used.
 */
class Ped implements IPed {
	
	private Ped() {
	}

	/**
	 * Assigned only while it is still null. The first successful getPed therefore fixes the remote
	 * PED for the rest of the process, and a later getInstance with another EPedType still returns
	 * a Ped bound to the first one.
	 */
	private static _IPed aidlPed;
	
	/**
	 * Returns the singleton even when getPed throws RemoteException. On a first call that leaves
	 * aidlPed null, and each forwarding method would then throw NullPointerException, which its
	 * RemoteException catch does not handle. So a successful fetch is a precondition for using the
	 * result.
	 */
	public static Ped getInstance(_IDal dal,EPedType iPedType) {
		try{
		if(aidlPed== null){
		 aidlPed=dal.getPed(iPedType);
		}
		}catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		// Reading holder.instance loads the nested class on first use, so the JVM's class
		// initialisation creates the Ped lazily and once, with no explicit locking.
		return holder.instance;
	}
	public static class holder {
		public static final Ped instance = new Ped();

		private holder() {
		}
	}


	/**
	 * Shared shape of the forwarding methods: the remote result goes into ret, and a
	 * RemoteException is logged and swallowed so ret keeps its null default. Then checkExceptions
	 * on AidlManager runs on both paths before returning, so callers see a result, null, or an
	 * Exceptions propagated out of the call.
	 */
	@Override
	public RSARecoverInfo RSARecover(byte mKeyIndex, byte[] mEncData) throws Exceptions {
		RSARecoverInfo ret=null;
		try{
			ret = aidlPed.RSARecover(mKeyIndex, mEncData);
		}catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	/**
	 * Same flow as RSARecover, but a RemoteException is only printed with printStackTrace, as in
	 * the SM2, SM3 and SM4 methods and a few others here, instead of going through AidlLogger.
	 */
	@Override
	public byte[] SM2Recover(byte i, byte[] data, ECryptOperate mode) throws Exceptions {
		byte[] ret =null;
		try{
			ret = aidlPed.SM2Recover(i, data, mode);
		}catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public byte[] SM2Sign(byte i, byte keytype, byte[] data, byte[] id) throws Exceptions {
		byte[] ret=null;
		try{
			ret = aidlPed.SM2Sign(i, keytype, data,id );
		}catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	/**
	 * Has no return value, so the caller learns of a failure only if an Exceptions is thrown: a
	 * swallowed RemoteException leaves no other trace beyond the stack trace.
	 */
	@Override
	public void SM2Verify(byte modeFlag, byte[] wrkIndexAndPubKey, byte[] data, byte[] id) throws Exceptions {
		try{
			 aidlPed.SM2Verify(modeFlag, wrkIndexAndPubKey, data,id);
		}catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public byte[] SM3(byte[] msg, byte mode) throws Exceptions {
		byte[] ret=null;
		try{
			ret = aidlPed.SM3(msg, mode);
		}catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public byte[] SM4(byte i, byte[] indata, byte[] iv, ECryptOperate mode, ECryptOpt mod) throws Exceptions {
		byte[] ret =null;
		try{
			ret = aidlPed.SM4(i, indata, iv, mode, mod);
		}catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	/**
	 * Passes the KSN and data buffer to the remote side unchanged; on RemoteException the
	 * DUKPTResult is null, so callers must check before reading it.
	 */
	@Override
	public DUKPTResult calcDUKPTDes(byte groupID, byte iScheme, byte[] mbuf, byte[] ksn, EDUKPTDesMode mFlag)
			throws Exceptions {
		DUKPTResult ret =null;
		try{
			ret = aidlPed.calcDUKPTDes(groupID, iScheme, mbuf, ksn, mFlag);
		}catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public byte[] calcDes(byte mKeyIndex, byte[] mIndata, EPedDesMode mFlag) throws Exceptions {
		byte[] ret = null;
		try{
			ret = aidlPed.calcDes(mKeyIndex, mIndata,mFlag);
		}catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public void cancelInput() throws Exceptions {
		try {
			aidlPed.cancelInput();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void clearScreen() throws Exceptions {
		try {
			aidlPed.clearScreen();
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	/**
	 * Returns false in two cases that the caller cannot tell apart: when the remote erase reports
	 * false, and when a RemoteException leaves the default in place.
	 */
	@Override
	public boolean erase() throws Exceptions {
		boolean ret = false;
		try {
			ret =  aidlPed.erase();
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public SM2KeyPair genSM2KeyPair(short keyIndex) throws Exceptions {
		SM2KeyPair ret = null;
		try {
			ret = aidlPed.genSM2KeyPair(keyIndex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	/**
	 * The KSN for the group comes straight from the remote PED; null means the remote call failed
	 * and checkExceptions did not throw.
	 */
	@Override
	public byte[] getDUKPTKsn(byte mKeyGroup) throws Exceptions {
		byte[] ret =null;
		try {		
			ret = aidlPed.getDUKPTKsn(mKeyGroup);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public DUKPTResult getDUKPTPin(byte iKeyGroup, String pszDataIn, byte[] timeoutMs, EDUKPTPinMode iMode,
			int minLen) throws Exceptions {
		DUKPTResult ret =null;
		try {		
			ret = aidlPed.getDUKPTPin(iKeyGroup, pszDataIn, timeoutMs,iMode, minLen);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public DUKPTResult getDUPKTMac(byte mKeyGroup, byte[] message, EDUKPTMacMode iMode) throws Exceptions {
		DUKPTResult ret = null;
		try {		
			ret = aidlPed.getDUPKTMac(mKeyGroup, message, iMode);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public byte[] getKCV(EPedKeyType iKeyType, byte iKeyIndex, byte bKeyType, byte[] inData) throws Exceptions {
		byte[] ret = null;
		try {		
			ret = aidlPed.getKCV(iKeyType, iKeyIndex, bKeyType, inData);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	/**
	 * The MAC is logged as hex only when the remote call returns normally. The second log line is
	 * written only after checkExceptions returns without throwing, so its absence in the log
	 * points to a thrown Exceptions.
	 */
	@Override
	public byte[] getMac(byte iKeyIndex, byte[] message, EPedMacMode iMode) throws Exceptions {
		byte[] ret = null;
		try {	
			ret = aidlPed.getMac(iKeyIndex, message, iMode);
			AidlLogger.log(AppLog.ELogModule.IPPI, this, HexUtil.toHex(ret));
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		AidlLogger.log(AppLog.ELogModule.IPPI, this, "getMac return");
		return ret;
	}

	@Override
	public byte[] getMacSM(byte index, byte[] data, byte[] id, byte mode) throws Exceptions {
		byte[] ret = null;
		try {	
			ret = aidlPed.getMacSM(index, data, id, mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	/**
	 * The PIN is entered on the remote device, and only the resulting block crosses back.
	 * timeoutMs is a byte array passed through untouched, so its layout is set by the remote
	 * interface.
	 */
	@Override
	public byte[] getPinBlock(byte mKeyIndex, String pszDataIn, byte[] timeoutMs, EPinBlockMode iMode, int minLen)
			throws Exceptions {
		byte[] ret = null;
		try {	
			ret = aidlPed.getPinBlock(mKeyIndex, pszDataIn, timeoutMs, iMode,
					minLen);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public byte[] getPinBlockSM4(byte index, String isCardnoStr, byte[] indata, EPinBlockMode iMode, int waitSeconds)
			throws Exceptions {
		byte[] ret = null;
		try {	
			ret = aidlPed.getPinBlockSM4(index, isCardnoStr, indata, iMode, waitSeconds);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	/**
	 * Returns an empty string instead of null when the remote call fails. Because both branches
	 * return, checkExceptions is called inside each one instead of once after the try.
	 */
	@Override
	public String getSN() throws Exceptions {
		try {	
			String ret = aidlPed.getSN();
			AidlManager.getInstance().checkExceptions();
			return ret;
		} catch (RemoteException e) {
			AidlLogger.logException(e);
			// exceptions are checked on both paths
			AidlManager.getInstance().checkExceptions();
			return "";
		}
	}

	@Override
	public String getVersion() throws Exceptions {
		// Starts from an empty string, so a RemoteException gives "" like getSN, not the null the
		// other getters return.
		String ret = "";
		try {	
			ret = aidlPed.getVersion();
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	/**
	 * Advances the KSN on the remote side only; no KSN is cached here, so a later getDUKPTKsn
	 * reads the new value from the PED.
	 */
	@Override
	public void incDUKPTKsn(byte mKeyGroup) throws Exceptions {
		try {	
			aidlPed.incDUKPTKsn(mKeyGroup);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public String inputStr(byte maxlen, byte minlen, byte flag, int timeoutMs) throws Exceptions {
		String ret = null;
		try {	
			ret = aidlPed.inputStr(maxlen, minlen, flag, timeoutMs);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	/**
	 * Does not call checkExceptions and declares no Exceptions, unlike the other methods here. Any
	 * failure shows up only in the log.
	 */
	@Override
	public void setExMode(int mode) {
		try {	
			aidlPed.setExMode(mode);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
	}

	@Override
	public void setFunctionKey(EFuncKeyMode fkoption) throws Exceptions {
		try {	
			aidlPed.setFunctionKey(fkoption);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void setInputPinListener(IPedInputPinListener listener) throws Exceptions {
		try {
			// Writes the listener's toString to the Android log under the IPP tag before passing
			// the listener object to the remote PED.
			Log.d("IPP", "ippi >>>" + listener);
			aidlPed.setInputPinListener(listener);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void setIntervalTime(int keyTime, int pinTime) throws Exceptions {
		try {
			aidlPed.setIntervalTime(keyTime, pinTime);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void showInputBox(boolean mode, String showInputBox) throws Exceptions {
		try {
			aidlPed.showInputBox(mode, showInputBox);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void showStr(byte row, byte column, String typeface) throws Exceptions {
		try {
			aidlPed.showStr(row, column, typeface);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	/**
	 * Same flow as verifyPlainPin with an RSA PIN key added; a RemoteException is only printed and
	 * yields null.
	 */
	@Override
	public byte[] verifyCipherPin(byte iKeyIndex, String pszDataIn, RSAPinKey rsaPinKey, byte sOffLineCnt,
			int sTimeoutMs) throws Exceptions {
		byte[] ret = null;
		try {
			ret = aidlPed.verifyCipherPin(iKeyIndex, pszDataIn, rsaPinKey, sOffLineCnt, sTimeoutMs);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public byte[] verifyPlainPin(byte iKeyIndex, String pszDataIn, byte sOffLineCnt, int sTimeoutMs) throws Exceptions {
		byte[] ret = null;
		try {
			ret = aidlPed.verifyPlainPin(iKeyIndex, pszDataIn, sOffLineCnt, sTimeoutMs);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return ret;
	}

	@Override
	public void writeKey(EPedKeyType srcKeyType, byte srcKeyIndex, EPedKeyType dstKeyType, byte dstKeyIndex,
			byte[] keyValue, ECheckMode iMode, byte[] checkValue) throws Exceptions {
		try {
			aidlPed.writeKey(srcKeyType, srcKeyIndex, dstKeyType, dstKeyIndex, keyValue, iMode, checkValue);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		// Reached on both paths, so a failed remote call still goes through checkExceptions.
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void writeKeyVar(EPedKeyType workingKeyType, byte keyID, byte keyVar, byte[] keyValue, ECheckMode iMode,
			byte[] checkValue) throws Exceptions {
		try {
			aidlPed.writeKeyVar(workingKeyType, keyID, keyVar,keyValue, iMode, checkValue);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	/**
	 * The RSAKeyInfo is handed to the remote PED as is; no field is checked here, so invalid key
	 * data can only surface through checkExceptions.
	 */
	@Override
	public void writeRSAKey(byte mMode, RSAKeyInfo key) throws Exceptions {
		try {
			aidlPed.writeRSAKey(mMode, key);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void writeSM2CipherKey(EPedKeyType srcKeyType, byte srcKeyIndex, EPedKeyType dstKeyType, byte dstKeyIndex,
			byte[] keyValue) throws Exceptions{
		try {
			aidlPed.writeSM2CipherKey(srcKeyType, srcKeyIndex, dstKeyType, dstKeyIndex, keyValue);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void writeSM2Key(byte keyIndex, EPedKeyType keyType, byte[] keyVuale) throws Exceptions{
		try {
			aidlPed.writeSM2Key(keyIndex, keyType, keyVuale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
	}

	/**
	 * Forwards both the raw keyValue and the tr31KeyBlock together; this class does not choose
	 * between them.
	 */
	@Override
	public void writeTIK(byte keyIndexTIK, byte keyIndexTEK, byte[] keyValue, byte[] tr31KeyBlock, ECheckMode iMode,
			byte[] checkValue) throws Exceptions {
		try {
			aidlPed.writeTIK(keyIndexTIK, keyIndexTEK, keyValue, tr31KeyBlock, iMode, checkValue);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}
	
}
