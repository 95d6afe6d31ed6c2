/*
 * Presenter operations: show a device's name, and accept or reject its request.
 */
package com.quarerio.pos.newpos.dialog.pairingdevice;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;

public interface DialogPairingDevicePres {

    void setData(PingAddr pingAddr);

    void accept();

    void reject();
}
