/*
 * Declares polling of a chosen reader type for a card within a timeout, plus calls to stop polling
 * and to set a pause flag.
 */
package com.pax.ipp.dal;

import com.pax.ipp.service.aidl.dal.cardreaderhelper.EReaderType;
import com.pax.ipp.service.aidl.dal.cardreaderhelper.PollingResult;

public interface _ICardReaderHelper {
    PollingResult polling(EReaderType readerType, int timeout);

    void stopPolling();

    void setIsPause(boolean isPause);
}
