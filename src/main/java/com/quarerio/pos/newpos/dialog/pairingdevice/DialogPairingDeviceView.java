/*
 * Hooks the pairing presenter calls: the name view and one relay per answer.
 */
package com.quarerio.pos.newpos.dialog.pairingdevice;

import android.widget.TextView;

public interface DialogPairingDeviceView {
    TextView deviceName();
    void acceptRequest();
    void rejectRequest();
}
