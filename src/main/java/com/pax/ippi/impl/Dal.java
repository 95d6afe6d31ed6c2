/*
 * Single entry point to the device abstraction layer. It gets the _IDal binder from AidlManager
 * and passes it to each device wrapper's getInstance, so the printer, card readers, keyboard,
 * scanner, system, communication, signature pad and Ped wrappers all share one handle. Wrappers
 * such as CardReaderHelper and CommManager fetch their own remote objects from that handle only on
 * first success, and later calls reuse them.
 */
package com.pax.ippi.impl;

import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.ped.EPedType;
import com.pax.ipp.service.aidl.dal.picc.EPiccType;
import com.pax.ipp.service.aidl.dal.scanner.EScannerType;
import com.pax.ippi.dal.interfaces.ICardReaderHelper;
import com.pax.ippi.dal.interfaces.ICommManager;
import com.pax.ippi.dal.interfaces.IDal;
import com.pax.ippi.dal.interfaces.IIcc;
import com.pax.ippi.dal.interfaces.IKeyBoard;
import com.pax.ippi.dal.interfaces.IMag;
import com.pax.ippi.dal.interfaces.IPicc;
import com.pax.ippi.dal.interfaces.IPrinter;
import com.pax.ippi.dal.interfaces.IScanner;
import com.pax.ippi.dal.interfaces.ISignPad;
import com.pax.ippi.dal.interfaces.ISys;

class Dal implements IDal {
    private static _IDal aidlDal;

    public Dal() {
    }

    public static class holder {
        public static final Dal instance = new Dal();

        private holder() {
        }
    }

    public static Dal getInstance() {
        // AidlManager.getDal returns null on RemoteException, so the handle stays null and the
        // next getInstance tries again. Getters called meanwhile pass null to the wrappers.
        if (aidlDal == null) {
            aidlDal = AidlManager.getInstance().getDal();
        }
        return holder.instance;
    }


    @Override
    public IPrinter getPrinter() {
        return Print.getInstance(aidlDal);
    }

    @Override
    public IIcc getIcc() {
        return Icc.getInstance(aidlDal);
    }

    @Override
    public IKeyBoard getKeyBoard() {
        return KeyBoard.getInstance(aidlDal);
    }

    @Override
    public IMag getMag() {
        return Mag.getInstance(aidlDal);
    }

    @Override
    public IPicc getPicc(EPiccType piccType) {
        return Picc.getInstance(aidlDal, piccType);
    }

    @Override
    public IScanner getScanner(EScannerType scannerType) {
        return Scanner.getInstance(aidlDal, scannerType);
    }

    @Override
    public ISys getSys() {
        return Sys.getInstance(aidlDal);
    }

    @Override
    public ICardReaderHelper getCardReaderHelper() {
        return CardReaderHelper.getInstance(aidlDal);
    }

    @Override
    public ICommManager getCommManager() {
        return CommManager.getInstance(aidlDal);
    }

    @Override
    public ISignPad getSignPad() {
        return SignPad.getInstance(aidlDal);
    }

    /**
     * Unlike the other getters, this returns the concrete Ped class rather than an interface, and
     * passes the requested ped type through.
     */
    @Override
    public Ped getPed(EPedType PEDType) {
        return Ped.getInstance(aidlDal, PEDType);
    }
}
