package app.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second tap on the same view within a second, so a double tap does
 * not run an action (pay, save, print) twice. Subclasses put the action in performClick.
 */
public abstract class OnSafeClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;

    private long lastClickTime = 0;

    public abstract void performClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        performClick(v);
    }
}
