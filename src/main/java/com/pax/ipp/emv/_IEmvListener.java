package com.pax.ipp.emv;

import com.pax.ipp.service.aidl.emv.entity.Amounts;
import com.pax.ipp.service.aidl.emv.entity.CandList;
import com.pax.ipp.service.aidl.emv.enums.ECertType;
import com.pax.ipp.service.aidl.emv.enums.EOnlineResult;

import java.util.List;

/**
 * Cardholder-interaction callbacks for the kernel. Most return int result codes. onOnlineProc
 * returns an EOnlineResult, and onRemoveCardPrompt returns nothing.
 */
public interface _IEmvListener {

    int onCardHolderPwd(boolean doCold, int preCommandType, byte[] extra);

    /**
     * Application selection.
     *
     * @param retry    whether this function has already been called in this transaction
     * @param candList candidate applications
     * @return selected index or an error code
     */
    int onWaitAppSelect(boolean retry, List<CandList> candList);

    /**
     * Confirm the cardNo.
     *
     * @param cardNo the card number to confirm
     * @return result code
     */
    int onConfirmCardNo(String cardNo);

    EOnlineResult onOnlineProc();

    void onRemoveCardPrompt();

    boolean onConfirmECTips();

    /**
     * Certificate verification.
     *
     * @param type   certificate type
     * @param certNo certificate number
     * @return result code
     */
    int onCertVerify(ECertType type, String certNo);

    Amounts onGetAmounts();

    int onDetectRFCardAgain();

    boolean onChkExceptionFile();

    int onSetParam(byte type, byte[] data);
}
