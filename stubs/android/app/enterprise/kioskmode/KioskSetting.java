// Stand-in for the legacy Samsung Knox (android.app.enterprise) SDK class of the same name (not served); a stand-in.
package android.app.enterprise.kioskmode;

public class KioskSetting {
    public boolean AirCommand;
    public boolean AirView;
    public boolean ClearAllNotifications;
    public boolean HomeKey;
    public boolean MultiWindow;
    public boolean NavigationBar;
    public boolean SettingsChanges;
    public boolean SmartClip;
    public boolean StatusBar;
    public boolean StatusBarExpansion;
    public boolean SystemBar;
    public boolean TaskManager;
    public boolean WipeRecentTasks;
}
