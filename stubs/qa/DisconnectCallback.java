// Stand-in for a callback class of the Star Micronics StarIO Extension (obfuscated package qa,
// which the served StarIOExtension 1.15.0 does not hold); a stand-in: the callback PrintingStar hands to StarIoExtManager.disconnect() when it
// drops the connection after use. It does nothing on either event.
package qa;

import com.starmicronics.starioextension.IConnectionCallback;

public class DisconnectCallback implements IConnectionCallback {
    @Override
    public void onConnected(ConnectResult connectResult) {
    }

    @Override
    public void onDisconnected() {
    }
}
