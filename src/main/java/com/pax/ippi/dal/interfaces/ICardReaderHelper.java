/*
 * Declares reader polling: polling takes the EReaderType to accept and a timeout in milliseconds
 * and returns a PollingResult. stopPolling and setIsPause complete the contract, and all three
 * methods declare Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.cardreaderhelper.EReaderType;
import com.pax.ipp.service.aidl.dal.cardreaderhelper.PollingResult;

public interface ICardReaderHelper {


    PollingResult polling(EReaderType supportReaderType, int timeoutMs) throws Exceptions;


    void stopPolling() throws Exceptions;



    void setIsPause(boolean isPause) throws Exceptions;

}
