// Stand-in for the legacy Samsung Knox (android.app.enterprise) SDK class of the same name (not served); a stand-in.
// Without a Knox licence every change is refused.
package android.app.enterprise;

public class ApplicationPolicy {
    public boolean addHomeShortcut(String packageName, String homePackageName) {
        return false;
    }

    public boolean deleteHomeShortcut(String packageName, String homePackageName) {
        return false;
    }
}
