/*
 * Shows a live camera preview and returns the first scanned code to callback, then closes itself.
 * ScannerImpl opens the camera and decodes the frames. init() makes this dialog both the scanner's
 * listener and its view, onResume starts the camera, and onPause stops it.
 */
package com.quarerio.pos.newpos.dialog.scanner;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quarerio.pos.newpos.callback.ScannerListener;
import com.quarerio.pos.newpos.dialog.BaseDialog;

public class DialogScanner extends BaseDialog<ScannerListener> implements ScannerView, ScannerListener {
    public ScannerImpl scanner;
    public FrameLayout frameCamera;
    public void init(){
        scanner.setScannerListener(this);
        scanner.setViewAct(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner.init();
    }

    @Override
    public void onPause() {
        // The camera and its preview are released whenever the dialog leaves the foreground.
        scanner.close();
        frameCamera.removeAllViews();
        super.onPause();
    }

    public void frameCameraTouch(MotionEvent event) {
        // Touches on the preview go to the scanner, which focuses on a press.
        scanner.cameraPreview(event);
    }

    @Override
    public FrameLayout getCameraView() {
        return frameCamera;
    }
    public void close(){
        scanner.close();
        dismiss();
    }
    @Override
    public void result(String result) {
        // The camera is released before the result is passed on and the dialog dismissed.
        scanner.close();
        callback.result(result);
        dismiss();
    }
}
