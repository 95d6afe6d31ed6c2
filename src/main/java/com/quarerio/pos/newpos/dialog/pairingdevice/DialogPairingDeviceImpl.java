package com.quarerio.pos.newpos.dialog.pairingdevice;

import com.quarerio.pos.newpos.base.BaseImpl;
import com.quarerio.waiterlibs.model.clientServer.PingAddr;

public class DialogPairingDeviceImpl extends BaseImpl<DialogPairingDeviceView> implements DialogPairingDevicePres {
    /**
     * Set once the request is answered (accept() or a first reject()) and never cleared, so any
     * later reject(), including the timed one, sends nothing.
     */
    private boolean accept;

    @Override
    public void setData(PingAddr pingAddr) {
        viewAct.deviceName().setText(pingAddr.getName());
    }

    @Override
    public void accept() {
        accept = true;
        viewAct.acceptRequest();
    }

    @Override
    public void reject() {
        if(!accept){
            accept = true;
            viewAct.rejectRequest();
        }
    }
}
