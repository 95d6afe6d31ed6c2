// Stand-in for the AIDL interface of the BCA APOS partner service (generated from the vendor's .aidl, not published); a stand-in.
// getSN() is the terminal serial number, checkStatus(..) 0 when the terminal is ready,
// inquiry(..) the result of the transaction with that partner reference id.
package partner;

import com.bca.apos.PartnerInquiryData;

public interface PartnerIntegration extends android.os.IInterface {
    String getSN() throws android.os.RemoteException;

    int checkStatus(String featureType) throws android.os.RemoteException;

    PartnerInquiryData inquiry(String partnerRefId, String inquiryFlag) throws android.os.RemoteException;

    void print(String html, PrintCallback callback) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements PartnerIntegration {
        private static final String DESCRIPTOR = "partner.PartnerIntegration";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object of this process, or null: no remote side is stood in for. */
        public static PartnerIntegration asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof PartnerIntegration ? (PartnerIntegration) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
