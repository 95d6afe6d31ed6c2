/*
 * Wraps a zxscan ScannerView with a close area. The host starts and stops scanning with
 * openScanner and stopScanner, gets decode events through setScannerViewEventListener, and is told
 * about closing through CallbackScanner.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quarerio.pos.R;

import eu.livotov.zxscan.ScannerView;

public class BarcodeScannerView extends LinearLayout implements View.OnClickListener {

    public CallbackScanner mListener;
    public LinearLayout llClose;
    public ScannerView scanner;

    public BarcodeScannerView(Context context) {
        super(context);
        init();
    }

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_barcode_scanner, this);

        llClose = findViewById(R.id.llClose);
        scanner = findViewById(R.id.scanner);

        llClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A listener must be set before the close area is tapped, since this case calls it
            // directly.
            case R.id.llClose:
                mListener.onCloseScanner();
                break;
        }
    }

    /**
     * If starting the scanner throws, the stack trace is printed and any listener set is asked to
     * close the scanner.
     */
    public void openScanner() {
        try {
            scanner.startScanner();
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onCloseScanner();
            }
        }
    }

    public void setListener(CallbackScanner listener) {
        mListener = listener;
    }

    public void setScannerViewEventListener(ScannerView.ScannerViewEventListener parentActivity) {
        scanner.setScannerViewEventListener(parentActivity);
    }

    public void stopScanner() {
        scanner.stopScanner();
    }

    /**
     * Implemented by the host. It is called when the close area is tapped and when starting the
     * scanner fails.
     */
    public interface CallbackScanner {
        void onCloseScanner();
    }
}
