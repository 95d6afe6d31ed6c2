// Stand-in for the legacy Samsung Knox (android.app.enterprise) SDK class of the same name (not served); a stand-in.
// Without a Knox licence (the licence stand-in always refuses) its policies refuse every change.
package android.app.enterprise;

public class EnterpriseDeviceManager {
    public ApplicationPolicy getApplicationPolicy() {
        return new ApplicationPolicy();
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return new RestrictionPolicy();
    }
}
