// Stand-in for the AIDL interface of the BCA APOS partner service (generated from the vendor's .aidl, not published); a stand-in.
package partner;

public interface PrintCallback extends android.os.IInterface {
    void onFinish() throws android.os.RemoteException;

    void onError(int errorCode, String errorString) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements PrintCallback {
        private static final String DESCRIPTOR = "partner.PrintCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object of this process, or null: no remote side is stood in for. */
        public static PrintCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof PrintCallback ? (PrintCallback) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
