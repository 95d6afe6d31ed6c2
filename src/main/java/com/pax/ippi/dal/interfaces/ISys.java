/*
 * Declares the system-level terminal operations that the layer exposes. These cover power control,
 * status bar, navigation bar and key settings, power key and touch mode settings, the beeper,
 * random bytes, the date and a terminal information map. Every method declares the service's
 * checked Exceptions type, so callers must handle or rethrow it on each call.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.sys.EBeepMode;
import com.pax.ipp.service.aidl.dal.sys.ENavigationKey;
import com.pax.ipp.service.aidl.dal.sys.ETermInfoKey;
import com.pax.ipp.service.aidl.dal.sys.ETouchMode;

import java.util.Map;

public interface ISys {

    void reboot() throws Exceptions;

    void shutdown() throws Exceptions;

    void setSettingsNeedPassword(boolean needPassword) throws Exceptions;

    boolean checkPermission(String permission) throws Exceptions;

    void enableStatusBar(boolean enable) throws Exceptions;

    boolean isStatusBarEnabled() throws Exceptions;

    boolean isStatusBarVisible() throws Exceptions;

    void showStatusBar(boolean show) throws Exceptions;

    void resetStatusBar() throws Exceptions;

    void enableNavigationBar(boolean enable) throws Exceptions;

    boolean isNavigationBarEnabled() throws Exceptions;

    boolean isNavigationBarVisible() throws Exceptions;

    void showNavigationBar(boolean show) throws Exceptions;

    void enableNavigationKey(ENavigationKey key, boolean enable) throws Exceptions;

    boolean isNavigationKeyEnabled(ENavigationKey key) throws Exceptions;

    void switchTouchMode(ETouchMode mode) throws Exceptions;

    void enablePowerKey(boolean enable) throws Exceptions;

    boolean isPowerKeyEnabled() throws Exceptions;

    /**
     * Takes a beep mode and an integer frequency, and reports its outcome as a boolean as well as
     * through Exceptions.
     */
    boolean beep(EBeepMode mode, int fre) throws Exceptions;

    String getDevInterfaceVer() throws Exceptions;

    byte[] getRandom(int size) throws Exceptions;

    void setDate(String date) throws Exceptions;

    String getDate() throws Exceptions;

    /**
     * Terminal details come back as string values keyed by ETermInfoKey entries.
     */
    Map<ETermInfoKey, String> getTermInfo() throws Exceptions;
}
