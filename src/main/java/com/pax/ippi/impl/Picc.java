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

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.picc.ApduRespInfo;
import com.pax.ipp.service.aidl.dal.picc.ApduSendInfo;
import com.pax.ipp.service.aidl.dal.picc.EDetectMode;
import com.pax.ipp.service.aidl.dal.picc.EM1KeyType;
import com.pax.ipp.service.aidl.dal.picc.EM1OperateType;
import com.pax.ipp.service.aidl.dal.picc.EPiccRemoveMode;
import com.pax.ipp.service.aidl.dal.picc.EPiccType;
import com.pax.ipp.service.aidl.dal.picc.PiccCardInfo;
import com.pax.ipp.service.aidl.dal.picc.PiccPara;
import com.pax.ipp.service.aidl.dal.picc._IPicc;
import com.pax.ippi.dal.interfaces.IPicc;

/**
 * Has no per-instance state; every method uses the static aidlPicc, so all holders of the
 * singleton talk to whichever proxy was fetched last.
 */
class Picc implements IPicc {
	private Picc() {
	}
	/**
	 * Set by getPicc. It is fetched again when getInstance is called with a different
	 * EPiccType than the one it was last fetched for.
	 */
	private static _IPicc aidlPicc;
	/**
	 * Type that the current aidlPicc was fetched for. It is written only after getPicc returns, so
	 * a RemoteException leaves both fields unchanged.
	 */
	private static EPiccType aidlPiccType;
	public static Picc instance;

	public static Picc getInstance(_IDal dal, EPiccType iPiccType) {
		try {
			// Example: getInstance(dal, A) fetches a proxy. A second call with A reuses it, and a
			// call with B fetches again, after which earlier references also reach B's proxy. Enum
			// values compare by identity here.
			if(aidlPicc == null || aidlPiccType != iPiccType){
				aidlPicc = dal.getPicc(iPiccType);
				aidlPiccType = iPiccType;
			}

		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		// Loading holder on first use creates the single Picc lazily through class initialisation.
		return holder.instance;
	}
	public static class holder {
		public static final Picc instance = new Picc();

		private holder() {
		}
	}

	/**
	 * Shared shape of the operations: make the remote call, log a RemoteException and continue,
	 * then call checkExceptions on AidlManager on both paths. A failed call therefore reaches the
	 * caller only if that check throws.
	 */
	@Override
	public void close() throws Exceptions {
		try {
			aidlPicc.close();
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	/**
	 * Returns null if the remote detect fails, so callers need to check before using the card
	 * info.
	 */
	@Override
	public PiccCardInfo detect(EDetectMode sMode) throws Exceptions {
		 PiccCardInfo piccCardInfo=null;
		try {
			piccCardInfo = aidlPicc.detect(sMode);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return piccCardInfo;
	}

	@Override
	public void initFelica(byte tech, byte cardNo) throws Exceptions {
		
		try {
			aidlPicc.initFelica(tech, cardNo);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public byte[] isoCommand(byte cardno, byte[] indata) throws Exceptions {
		byte[] out =null;
		try {
			out = aidlPicc.isoCommand(cardno, indata);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		
		AidlManager.getInstance().checkExceptions();
		
		return out;
	}

	/**
	 * A RemoteException here is only printed with printStackTrace instead of AidlLogger; the
	 * response is null in that case.
	 */
	@Override
	public ApduRespInfo isoCommandByApdu(byte cid, ApduSendInfo apduSend) throws Exceptions {
		ApduRespInfo apduResInfo=null;
		try {
			apduResInfo = aidlPicc.isoCommandByApdu(cid, apduSend);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AidlManager.getInstance().checkExceptions();
		return apduResInfo;
	}

	@Override
	public void m1Auth(EM1KeyType key, byte blk_no, byte[]sector_keys,byte[] sn) throws Exceptions {
		try {
			aidlPicc.m1Auth(key, blk_no, sector_keys,sn);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void m1Operate(EM1OperateType option, byte sourceBlk, byte[] data, byte targetBlk) throws Exceptions {
		try {
			aidlPicc.m1Operate(option, sourceBlk, data, targetBlk);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();

	}

	/**
	 * The block contents come straight from the remote call; null means it failed and
	 * checkExceptions did not throw.
	 */
	@Override
	public byte[] m1Read(byte blk_no) throws Exceptions {
		byte[] result=null;
		try {
			result = aidlPicc.m1Read(blk_no);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		
		AidlManager.getInstance().checkExceptions();
		
		return result;
	}

	@Override
	public void m1Write(byte blk_no, byte[] data) throws Exceptions {
		
		try {
			aidlPicc.m1Write(blk_no, data);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void open() throws Exceptions {
	
		try {
			aidlPicc.open();
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}

	/**
	 * No parameters are cached here; each call reads them from the remote side, and a failure
	 * gives null.
	 */
	@Override
	public PiccPara readParam() throws Exceptions {
		PiccPara para=null;
		try {
			para = aidlPicc.readParam();
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		return para;
	}

	@Override
	public void remove(EPiccRemoveMode sMode, byte delay) throws Exceptions {
		try {
			aidlPicc.remove(sMode, delay);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		
		AidlManager.getInstance().checkExceptions();
	}

	@Override
	public void setLed(byte on) throws Exceptions {
		try {
			aidlPicc.setLed(on);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
		
	}

	@Override
	public void setParam(PiccPara mPiccPara) throws Exceptions {
		try {
			aidlPicc.setParam(mPiccPara);
		} catch (RemoteException e) {
			AidlLogger.logException(e);
		}
		AidlManager.getInstance().checkExceptions();
	}
	

}
