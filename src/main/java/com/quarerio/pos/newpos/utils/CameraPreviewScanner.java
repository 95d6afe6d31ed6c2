/*
 * Camera preview surface for the scanner; the constructor registers it for its holder's callbacks,
 * so the surface lifecycle drives the camera. Creating the surface attaches the display. Each size
 * or format change restarts the preview with the frame callback and starts an auto-focus run
 * through CameraEvent.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview surface of the scanner: shows the preview, hands each frame to the preview
 * callback and starts an auto-focus run once the preview is on.
 */
public class CameraPreviewScanner extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;
    private final CameraEvent cameraEvent;
    private final Camera.PreviewCallback previewCallback;

    public CameraPreviewScanner(Context context, Camera camera, CameraEvent cameraEvent, Camera.PreviewCallback previewCallback) {
        super(context);
        this.camera = camera;
        this.cameraEvent = cameraEvent;
        this.previewCallback = previewCallback;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        // The preview is stopped before it is reconfigured; on the first change it is not running
        // yet, so a failure here is ignored.
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
            // the preview was not running yet
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // Auto-focus is valid only while the preview runs, so it comes after startPreview.
            cameraEvent.autoFocus(camera);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
