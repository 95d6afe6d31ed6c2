// Stand-in for the Samsung Knox SDK class of the same name (knoxsdk.jar is not served); a stand-in.
// Kiosk mode needs a Knox licence, which the licence stand-in always refuses: enabling or
// disabling throws SecurityException and kiosk mode is never on.
package com.samsung.android.knox.kiosk;

import android.content.Context;

public class KioskMode {
    private KioskMode() {
    }

    public static KioskMode getInstance(Context context) {
        return new KioskMode();
    }

    public boolean isKioskModeEnabled() {
        return false;
    }

    public void enableKioskMode(KioskSetting setting) {
        throw new SecurityException("Knox licence not activated");
    }

    public void disableKioskMode(KioskSetting setting) {
        throw new SecurityException("Knox licence not activated");
    }
}
