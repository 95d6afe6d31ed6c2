// Stand-in for the Samsung Knox SDK class of the same name (knoxsdk.jar is not served); a stand-in.
package com.samsung.android.knox.kiosk;

public class KioskSetting {
    public boolean airCommand;
    public boolean airView;
    public boolean clearAllNotifications;
    public boolean homeKey;
    public boolean multiWindow;
    public boolean navigationBar;
    public boolean settingsChanges;
    public boolean smartClip;
    public boolean statusBar;
    public boolean statusBarExpansion;
    public boolean systemBar;
    public boolean taskManager;
    public boolean wipeRecentTasks;
}
