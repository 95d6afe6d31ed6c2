// Stand-in for the Samsung Knox SDK class of the same name (knoxsdk.jar is not served); a stand-in.
// Without a Knox licence every change is refused.
package com.samsung.android.knox.application;

import com.samsung.android.knox.AppIdentity;

import java.util.List;

public class ApplicationPolicy {
    /** Error code returned when a change is refused. */
    public static final int ERROR_UNKNOWN = -2000;

    public int applyRuntimePermissions(AppIdentity appIdentity, List<String> permissions, int state) {
        return ERROR_UNKNOWN;
    }

    public boolean addHomeShortcut(String packageName, String homePackageName) {
        return false;
    }

    public boolean deleteHomeShortcut(String packageName, String homePackageName) {
        return false;
    }
}
