// Stand-in for the BRI bank ECR library class EcrBriLib (bank EDC link, not published); a stand-in.
// SocketECRBRIService only creates it; the link itself is stood in for by ecr.EcrBriLib.
package briecr;

import android.app.Activity;

public class EcrBriLib {
    private final Activity activity;

    public EcrBriLib(Activity activity) {
        this.activity = activity;
    }
}
