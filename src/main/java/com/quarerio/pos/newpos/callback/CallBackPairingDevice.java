package com.quarerio.pos.newpos.callback;

import androidx.annotation.NonNull;
import com.quarerio.waiterlibs.model.clientServer.PingAddr;

/** The user accepted or rejected the pairing request of the waiter device at pingAddr. */
public interface CallBackPairingDevice {

    void acceptRequest(@NonNull PingAddr pingAddr);
    void rejectRequest(@NonNull PingAddr pingAddr);

}
