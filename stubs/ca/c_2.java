// Stand-in for a byte helper of the PAX IPPI SDK (obfuscated name ca.c_2, not published); a stand-in.
package ca;

public class c_2 {
    /** A zero-filled array of len bytes with data copied in at offset. */
    public static byte[] c(int len, byte[] data, int offset) {
        byte[] out = new byte[len];
        if (data != null) {
            System.arraycopy(data, 0, out, offset, Math.min(data.length, len - offset));
        }
        return out;
    }

    /** The text of the bytes up to the first zero byte. */
    public static String a(byte[] data) {
        if (data == null) {
            return "";
        }
        int n = 0;
        while (n < data.length && data[n] != 0) {
            n++;
        }
        return new String(data, 0, n);
    }
}
