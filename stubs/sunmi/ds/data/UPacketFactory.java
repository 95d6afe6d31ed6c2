// Stand-in for the Sunmi dual-screen library (DS_Lib) UPacketFactory (library not served); a stand-in
// that builds the packets the app sends to the customer display.
package sunmi.ds.data;

import sunmi.ds.callback.ISendCallback;

public class UPacketFactory {
    public static DataPacket buildShowText(String recPackName, String json, ISendCallback callback) {
        return new DataPacket(recPackName, "showText " + json, callback);
    }

    public static DataPacket remove_folders(String recPackName, String folder, ISendCallback callback) {
        return new DataPacket(recPackName, "removeFolders " + folder, callback);
    }
}
