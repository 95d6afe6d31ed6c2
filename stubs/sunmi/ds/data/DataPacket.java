// Stand-in for the Sunmi dual-screen library (DS_Lib) DataPacket (library not served); a stand-in:
// what is to be sent to the customer display, its receiver package and the send callback.
package sunmi.ds.data;

import sunmi.ds.callback.ISendCallback;

public class DataPacket {
    public final String recPackName;
    public final String data;
    public final ISendCallback callback;

    public DataPacket(String recPackName, String data, ISendCallback callback) {
        this.recPackName = recPackName;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public String toString() {
        return recPackName + " " + data;
    }
}
