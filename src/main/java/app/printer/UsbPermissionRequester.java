/*
 * Blocks the calling thread until Android grants USB access to a device, the caller cancels, or a
 * timeout passes. ensurePermission() uses the system UsbManager and sends a permission request at
 * most once per 3 s across all instances, using the static lastRequestTime. It then polls every
 * 100 ms, and its result is the device's permission state when the wait ends.
 */
package app.printer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

public final class UsbPermissionRequester {
    /**
     * Shared by all instances; it is reset to 0 after a grant so the next request is sent at once.
     */
    public static long lastRequestTime = 0;
    /**
     * Another thread can set this to end the wait early; each ensurePermission() call clears it
     * first.
     */
    public volatile boolean cancelled = false;
    public Context context;
    public long timeoutMillis;

    public UsbPermissionRequester(Context context, int timeout) {
        this.context = context;
        this.timeoutMillis = (long) timeout;
        // Negative timeouts become 0, which still allows one 100 ms poll before the wait ends.
        if (this.timeoutMillis < 0) {
            this.timeoutMillis = 0;
        }
    }

    public boolean ensurePermission(UsbDevice device) {
        boolean FALLBACK = false;
        this.cancelled = false;
        UsbManager usbManager = (UsbManager) this.context.getSystemService("usb");
        if (usbManager == null) {
            return false;
        }
        if (device != null && !usbManager.hasPermission(device)) {
            // FLAG_IMMUTABLE exists from API 23 on, so older releases pass no flags.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(this.context, 0, new Intent("com.StarMicronics.StarIO.USB_PERMISSION"), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            // a new request is only sent if the last one is more than 3 seconds old
            if (3000 < System.currentTimeMillis() - lastRequestTime) {
                lastRequestTime = System.currentTimeMillis();
                usbManager.requestPermission(device, permissionIntent);
            } else {
                // Within 3 s of an earlier request no new request is sent, and the loop below ends
                // at once, so the result is just the current permission.
                FALLBACK = true;
            }
            long startTime = System.currentTimeMillis();
            // The loop exits on a grant, cancellation, interruption, or once elapsed time exceeds
            // timeoutMillis; with 500 ms it polls about five times.
            while (!usbManager.hasPermission(device)) {
                if (FALLBACK) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that sleep cleared, so callers can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                    break;
                }
                if (!this.cancelled && !usbManager.hasPermission(device) && this.timeoutMillis >= System.currentTimeMillis() - startTime) {
                    continue;
                }
                if (usbManager.hasPermission(device)) {
                    lastRequestTime = 0;
                }
                break;
            }
        }
        // A null device yields false without any request being sent.
        return device != null && usbManager.hasPermission(device);
    }
}
