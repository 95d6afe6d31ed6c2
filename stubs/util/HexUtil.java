// Stand-in for a helper of the PAX IPPI SDK (made-up package name, not published); a stand-in.
package util;

public class HexUtil {
    /** Upper-case hex digits of the bytes; null gives "". */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
