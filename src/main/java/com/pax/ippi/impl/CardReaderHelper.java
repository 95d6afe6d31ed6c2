/*
 * Polls the magnetic, contact and contactless readers until a card shows up, a timeout passes, or
 * another thread stops the loop. getInstance fetches the remote reader handles once and creates
 * the shared lock, so it must succeed before polling, setIsPause or stopPolling run. The static
 * isStop and isPause flags are shared between the polling thread and the controlling thread, and
 * are written under the lock. Each pass checks the readers in a fixed order, and the first hit
 * wins.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;
import android.os.SystemClock;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.cardreaderhelper.EOperationType;
import com.pax.ipp.service.aidl.dal.cardreaderhelper.EReaderType;
import com.pax.ipp.service.aidl.dal.cardreaderhelper.PollingResult;
import com.pax.ipp.service.aidl.dal.cardreaderhelper._ICardReaderHelper;
import com.pax.ipp.service.aidl.dal.icc._IIcc;
import com.pax.ipp.service.aidl.dal.mag.TrackData;
import com.pax.ipp.service.aidl.dal.mag._IMag;
import com.pax.ipp.service.aidl.dal.picc.EDetectMode;
import com.pax.ipp.service.aidl.dal.picc.EPiccType;
import com.pax.ipp.service.aidl.dal.picc.PiccCardInfo;
import com.pax.ipp.service.aidl.dal.picc._IPicc;
import com.pax.ippi.dal.interfaces.ICardReaderHelper;

class CardReaderHelper implements ICardReaderHelper {

    public static CardReaderHelper instance;

    /**
     * Created only by a successful getInstance; synchronizing on it while it is still null throws
     * NullPointerException.
     */
    private static Object lock;
    private static boolean isStop;
    private static boolean isPause;
    private static _ICardReaderHelper aidlCardReaderHelper;
    private static final byte SLOT_ICC = 0x00;

    private static _IMag mag;
    private static _IIcc icc;
    private static _IPicc picc;


    private CardReaderHelper() {

    }

    public static class holder {
        public static final CardReaderHelper instance = new CardReaderHelper();

        private holder() {
        }
    }

    /**
     * Fetches run only while aidlCardReaderHelper is null. A RemoteException part way through
     * resets it, so the next call retries every fetch, and the lock is created only after all of
     * them succeed.
     */
    public static CardReaderHelper getInstance(_IDal dal) {
        if (aidlCardReaderHelper == null) {
            try {
                aidlCardReaderHelper = dal.getCardReaderHelper();
                mag = dal.getMag();
                icc = dal.getIcc();

                picc = dal.getPicc(EPiccType.INTERNAL);

                lock = new Object();
            } catch (RemoteException e) {
                aidlCardReaderHelper = null;
                AidlLogger.logRemoteException(e);
            }
        }
        return holder.instance;
    }

    @Override
    public PollingResult polling(EReaderType readerType, int timeout) throws Exceptions {
        // The start time is taken before the readers are opened, so opening time counts against
        // the timeout.
        long beforePollingMillis = System.currentTimeMillis();
        // Both flags are reset per call, so a stop or pause left from an earlier poll does not end
        // this one at once.
        isStop = false;
        isPause = false;
        int slot = 0;

        // readerType is a bit mask, and each reader is polled only when its bit is set. For
        // example, a value holding the MAG and PICC bits opens both readers and checks the stripe
        // before the contactless field on each pass.
        byte readerTypeVal = readerType.getEReaderType();
        try {
            if ((readerType.getEReaderType() & EReaderType.MAG.getEReaderType()) == EReaderType.MAG.getEReaderType()) {
                mag.close();
                mag.open();
                mag.reset();
            }
            if ((readerType.getEReaderType() & EReaderType.PICC.getEReaderType()) == EReaderType.PICC.getEReaderType()) {
                picc.open();
            }

            while (!isStop) {
                synchronized (lock) {
                    // The timeout is in milliseconds, and zero or less waits forever. With 30000,
                    // TIMEOUT is returned on the first pass that starts more than 30 s after the
                    // start time, so the real wait can run up to one pass plus a 100 ms sleep
                    // longer.
                    if (timeout > 0 && (System.currentTimeMillis() - beforePollingMillis) > timeout) {
                        PollingResult pollingResult = new PollingResult();
                        pollingResult.setOperationType(EOperationType.TIMEOUT);
                        return pollingResult;
                    }

                    //magnetic detect
                    if ((readerTypeVal & EReaderType.MAG.getEReaderType()) == EReaderType.MAG.getEReaderType() && mag.isSwiped()) {
                        TrackData trackData = mag.read();
                        PollingResult pollingResult = new PollingResult();
                        if (trackData.getTrack2() != null && trackData.getTrack2().length() != 0) {
                            pollingResult.setReaderType(EReaderType.MAG);
                            pollingResult.setTrack1(trackData.getTrack1());
                            pollingResult.setTrack2(trackData.getTrack2());
                            pollingResult.setTrack3(trackData.getTrack3());
                            return pollingResult;
                        }
                        // no usable track 2: poll again right away
                        continue;
                    }

                    // Contact cards are looked for in slot 0 only.
                    if ((readerTypeVal & EReaderType.ICC.getEReaderType()) == EReaderType.ICC.getEReaderType()
                            && icc.detect((byte) slot)) {
                        PollingResult pollingResult = new PollingResult();
                        pollingResult.setReaderType(EReaderType.ICC);
                        return pollingResult;
                    }

                    if ((readerTypeVal & EReaderType.PICC.getEReaderType()) == EReaderType.PICC.getEReaderType()) {
                        // A null card info means no contactless card was found on this pass.
                        PiccCardInfo piccCardInfo = picc.detect(EDetectMode.EMV_AB);
                        if (piccCardInfo != null) {
                            PollingResult pollingResult = new PollingResult();
                            pollingResult.setReaderType(EReaderType.PICC);
                            pollingResult.setSerialInfo(piccCardInfo.getSerialInfo());
                            return pollingResult;
                        }
                    }
                }
                // Sleeping outside the lock lets stopPolling and setIsPause take the lock between
                // passes.
                SystemClock.sleep(100);
            }
        } catch (RemoteException e) {
            // A remote failure ends the loop and falls through to the PAUSE or CANCEL result
            // below.
            AidlLogger.logRemoteException(e);
        }

        PollingResult pollingResult = new PollingResult();
        // Pause is told apart from cancel only here. setIsPause alone does not end the loop; it
        // just marks how the next stopPolling ends it.
        if (isPause) {
            pollingResult.setOperationType(EOperationType.PAUSE);
        } else {
            pollingResult.setOperationType(EOperationType.CANCEL);
        }

        return pollingResult;
    }

    @Override
    public void setIsPause(boolean pause) {
        // Taking the lock makes the flag change wait until the current detection pass finishes.
        synchronized (lock) {
            isPause = pause;
        }
    }

    @Override
    public void stopPolling() {
        synchronized (lock) {
            isStop = true;
        }
        //wait detect thread stoping then polling
        SystemClock.sleep(100);
    }

}
