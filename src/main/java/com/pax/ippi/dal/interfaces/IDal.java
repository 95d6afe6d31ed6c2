/*
 * Single entry point that returns each device interface; none of its accessors declares
 * Exceptions. getScanner, getPicc and getPed take an enum that selects the variant. getPed's
 * EPedType comes from dal.ped, not from emv.enums.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.dal.ped.EPedType;
import com.pax.ipp.service.aidl.dal.picc.EPiccType;
import com.pax.ipp.service.aidl.dal.scanner.EScannerType;

public interface IDal {


    IKeyBoard getKeyBoard();

    IPrinter getPrinter();

    IScanner getScanner(EScannerType type);

    ISys getSys();

    ICardReaderHelper getCardReaderHelper();

    ISignPad getSignPad();

    IMag getMag();

    IIcc getIcc();

    IPicc getPicc(EPiccType piccType);

    IPed getPed(EPedType pedType);

    ICommManager getCommManager();
}
