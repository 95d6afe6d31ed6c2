/*
 * Runs a camera preview inside the dialog's frame and decodes each preview frame with ZBar. It
 * reports the first non-empty QR result once to scannerListener. init() creates the camera helper
 * and the decoder, then opens the camera at once if permission is held or asks for it;
 * onRequestPermissionsResult opens it once permission is granted. CameraPreviewScanner feeds
 * frames to callBackPreview, and CameraEvent focuses on touch and calls onAutoFocus, which starts
 * autofocus again a second later. inject() must run before init(), since it creates
 * permissionRequester and needs cameraEvent set.
 */
package com.quarerio.pos.newpos.dialog.scanner;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.callback.CameraEventListener;
import com.quarerio.pos.newpos.callback.ScannerListener;
import com.quarerio.pos.newpos.utils.CameraEvent;
import com.quarerio.pos.newpos.utils.CameraPreviewScanner;

import lombok.Setter;

import utils.CameraUtils;
import utils.PermissionRequester;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ScannerImpl implements ScannerPres, CameraEventListener {

    public CameraEvent cameraEvent;
    public CameraUtils utilsCamera;
    /**
     * Null until openCamera succeeds.
     */
    private Camera camera;
    private CameraPreviewScanner cameraPreviewer;
    private PermissionRequester permissionRequester;
    private ImageScanner imageScanner;
    /**
     * Set on the first reported result and never reset in this class, so one instance reports at
     * most one code.
     */
    private boolean scanned;
    @Setter
    private ScannerListener scannerListener;
    @Setter
    public ScannerView viewAct;
    public Activity activity;
    public boolean isTab;

    @Override
    public boolean cameraPreview(MotionEvent event) {
        // Only the first touch of a gesture starts focusing; every event is reported as handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cameraEvent.focusOnTouch(event, camera, viewAct.getCameraView());
        }
        return true;
    }

    @Override
    public void close() {
        // Any exception here, including a camera that was never opened and is still null, is
        // printed and ignored.
        try {
            camera.cancelAutoFocus();
            camera.setPreviewCallback(null);
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        utilsCamera = new CameraUtils(activity);
        setupScanner();
        permissionCamera();
    }

    private void callBackPreview(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Y800 reads the frame as 8-bit luminance, one byte per pixel, at the camera's preview
        // size.
        Image barcode = new Image(size.width, size.height, "Y800");
        barcode.setData(data);
        int result = imageScanner.scanImage(barcode);
        // scanImage returns the number of symbols found, so zero means the frame had no code.
        if (result != 0) {
            if (!scanned){
                SymbolSet syms = imageScanner.getResults();
                for (Symbol sym : syms) {
                    final String result1 = sym.getData();
                    // Empty results are skipped, and with no listener nothing is marked, so later
                    // frames keep trying.
                    if (!TextUtils.isEmpty(result1)){
                        if (scannerListener != null){
                            scanned = true;
                            scannerListener.result(result1);
                            break;
                        }
                    }
                }
            }

        }
    }

    private void openCamera() {
        camera = utilsCamera.openCamera(0);
        // If the helper returns no camera, no preview is added and the frame stays empty.
        if (camera != null) {
            // Tablets keep 0 degrees, while other devices rotate the preview 90 degrees.
            if (isTab) {
                camera.setDisplayOrientation(0);
            } else {
                camera.setDisplayOrientation(90);
            }
            cameraPreviewer = new CameraPreviewScanner(activity, camera, cameraEvent, this::callBackPreview);
            viewAct.getCameraView().addView(cameraPreviewer);
        }
    }

    private void permissionCamera() {
        if (!permissionRequester.hasPermission()) {
            permissionRequester.requestPermission();
        } else {
            openCamera();
        }
    }

    public void setupScanner() {
        imageScanner = new ImageScanner();
        // A density of 3 scans every third row and column, which is faster but less thorough than
        // 1.
        imageScanner.setConfig(0, Config.X_DENSITY, 3);
        imageScanner.setConfig(0, Config.Y_DENSITY, 3);
        // Only QR codes are decoded
        int[] symbols = new int[]{Symbol.QRCODE};
        // Symbol type 0 stands for all types, so every type is switched off and then only those
        // listed are switched back on.
        imageScanner.setConfig(0, Config.ENABLE, 0);
        for (int symbol : symbols)
            imageScanner.setConfig(symbol, Config.ENABLE, 1);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant is checked and only the camera request is handled; after a denial
        // the camera stays closed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PermissionRequester.REQUEST_CODE_CAMERA:
                    openCamera();
                    break;
            }
        }
    }

    public void inject() {
        permissionRequester = new PermissionRequester(activity);
        cameraEvent.setCameraEventListener(this);

    }

    @Override
    public void onAutoFocus() {
        // The Handler uses the calling thread's looper, and after 1000 ms it runs autofocus again.
        new Handler().postDelayed(this::setFocusCamera, 1000);
    }

    private void setFocusCamera() {
        // The camera can be null if it never opened, and autofocus on a released camera throws,
        // which is only printed.
        if (camera != null) {
            try {
                camera.autoFocus(cameraEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
