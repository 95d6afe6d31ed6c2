/*
 * Shows a dialog that cannot be cancelled and asks whether to accept a pairing request from the
 * device in pingAddr. The presenter in dialogPairingDevice shows the device name and decides when
 * an answer reaches callback, as acceptRequest or rejectRequest with the same pingAddr. init()
 * needs deviceName and pingAddr set first, because setData writes the name into that view. The
 * reject button and the timed delay() both go through the presenter, whose flag lets only the
 * first reject through and drops any reject after accept.
 */
package com.quarerio.pos.newpos.dialog.pairingdevice;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarerio.pos.newpos.callback.CallBackPairingDevice;
import com.quarerio.pos.newpos.dialog.BaseDialog;
import com.quarerio.waiterlibs.model.clientServer.PingAddr;

public class DialogPairingDevice extends BaseDialog<CallBackPairingDevice> implements DialogPairingDeviceView {

    public DialogPairingDeviceImpl dialogPairingDevice;
    public TextView deviceName;
    @NonNull
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), getTheme());
    }
    public PingAddr pingAddr;

    public void init(){
        dialogPairingDevice.setViewAct(this);
        // Back presses and outside taps cannot close the dialog, so the request is closed only by
        // a button or the timeout.
        setCancelable(false);
        dialogPairingDevice.setData(pingAddr);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // commit() throws IllegalStateException once the host has saved its state; the dialog is
        // then not shown and the error is only printed.
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // Rejects the pairing request when it is not answered in time
    public void delay(){
        reject();
    }

    @Override
    public TextView deviceName() {
        return deviceName;
    }

    @Override
    public void acceptRequest() {
        callback.acceptRequest(pingAddr);
    }

    public void reject(){
        dialogPairingDevice.reject();
        try {
            // The timed reject can fire after the host saved its state, when dismiss() throws; the
            // exception is printed and the reject still counts.
            dismiss();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Dismisses without answering, but the scheduled delay() is never cancelled, so the request is
     * still rejected when it fires.
     */
    public void close(){
        dismiss();
    }

    public void accept(){
        dialogPairingDevice.accept();
        dismiss();
    }

    @Override
    public void rejectRequest() {
        callback.rejectRequest(pingAddr);
    }
}
