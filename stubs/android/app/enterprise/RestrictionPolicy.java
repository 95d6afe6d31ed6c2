// Stand-in for the legacy Samsung Knox (android.app.enterprise) SDK class of the same name (not served); a stand-in.
// Without a Knox licence every change is refused.
package android.app.enterprise;

public class RestrictionPolicy {
    public boolean allowSafeMode(boolean allow) {
        throw new SecurityException("Knox licence not activated");
    }

    public boolean allowLockScreenView(int view, boolean allow) {
        throw new SecurityException("Knox licence not activated");
    }
}
