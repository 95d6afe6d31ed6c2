// Stand-in for the Samsung Knox SDK class of the same name (knoxsdk.jar is not served); a stand-in.
// Without a Knox licence (the licence stand-in always refuses) its policies refuse every change.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.kiosk.KioskMode;

public class EnterpriseDeviceManager {
    private final Context context;

    private EnterpriseDeviceManager(Context context) {
        this.context = context;
    }

    public static EnterpriseDeviceManager getInstance(Context context) {
        return new EnterpriseDeviceManager(context);
    }

    public ApplicationPolicy getApplicationPolicy() {
        return new ApplicationPolicy();
    }

    public KioskMode getKioskMode() {
        return KioskMode.getInstance(context);
    }
}
