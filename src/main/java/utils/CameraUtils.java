package utils;

import android.app.Activity;
import android.hardware.Camera;

/**
 * Opens the device camera for the barcode scanner preview.
 */
public class CameraUtils {

    private final Activity activity;

    public CameraUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when the camera is missing or held by another app.
     */
    public Camera openCamera(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
