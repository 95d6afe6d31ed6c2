package com.quarerio.pos.newpos.utils;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.quarerio.pos.newpos.callback.CameraEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera focus for the scanner: tap-to-focus on the touched point, and auto-focus runs that report
 * back to the listener when they end (also as the Camera.AutoFocusCallback handed to the camera).
 * Built through CameraEvent_.
 */
public class CameraEvent implements Camera.AutoFocusCallback {

    private static final int FOCUS_AREA_SIZE = 200;

    private CameraEventListener cameraEventListener;

    public void setCameraEventListener(CameraEventListener cameraEventListener) {
        this.cameraEventListener = cameraEventListener;
    }

    /**
     * Focuses the camera on the point of the preview that was touched.
     */
    public void focusOnTouch(MotionEvent event, Camera camera, View previewView) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            Rect focusRect = calculateFocusArea(event.getX(), event.getY(), previewView);
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(focusRect, 1000));
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setFocusAreas(focusAreas);
            camera.setParameters(parameters);
        }
        autoFocus(camera);
    }

    /**
     * Starts an auto-focus run; the listener hears when it ends.
     */
    public void autoFocus(Camera camera) {
        camera.cancelAutoFocus();
        camera.autoFocus(this);
    }

    /**
     * An auto-focus run ended, whether or not it focused.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (cameraEventListener != null) {
            cameraEventListener.onAutoFocus();
        }
    }

    /**
     * Camera focus areas use -1000..1000 on both axes over the whole preview.
     */
    private Rect calculateFocusArea(float x, float y, View previewView) {
        int width = Math.max(previewView.getWidth(), 1);
        int height = Math.max(previewView.getHeight(), 1);
        int left = clamp((int) (x / width * 2000 - 1000) - FOCUS_AREA_SIZE / 2);
        int top = clamp((int) (y / height * 2000 - 1000) - FOCUS_AREA_SIZE / 2);
        return new Rect(left, top, clamp(left + FOCUS_AREA_SIZE), clamp(top + FOCUS_AREA_SIZE));
    }

    private int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
