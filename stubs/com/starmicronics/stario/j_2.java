// Stand-in for an internal helper of the Star Micronics StarIO SDK (obfuscated name j_2, which the
// served StarIO 2.10.1 does not hold); a stand-in with the byte helpers that app.printer.TcpPrinterPort calls.
package com.starmicronics.stario;

import java.util.HashMap;
import java.util.Map;

public class j_2 {
    /** ESC # * LF NUL: asks the printer for "model firmware-version". */
    public static byte[] q() {
        return new byte[]{27, 35, 42, 10, 0};
    }

    /** Acknowledges a reply. */
    public static byte[] o() {
        return new byte[]{23, 0};
    }

    /** Bytes of data after start and up to end (end not included), or null if end is not there. */
    public static byte[] g(byte[] data, byte[] start, byte[] end) {
        int from = indexOf(data, start, 0);
        if (from < 0) {
            return null;
        }
        from += start.length;
        int to = indexOf(data, end, from);
        if (to < 0) {
            return null;
        }
        byte[] out = new byte[to - from];
        System.arraycopy(data, from, out, 0, out.length);
        return out;
    }

    /** Prefix of a firmware reply. */
    public static String j() {
        return "";
    }

    /** "ModelName" and "FirmwareVersion" from a reply "model firmware-version". */
    public static Map<String, String> d(String fwVer) {
        Map<String, String> map = new HashMap<>();
        String s = fwVer == null ? "" : fwVer.trim();
        int space = s.lastIndexOf(' ');
        map.put("ModelName", space < 0 ? s : s.substring(0, space));
        map.put("FirmwareVersion", space < 0 ? "" : s.substring(space + 1));
        return map;
    }

    /**
     * Reads the status byte in buffer. A real-time status byte always has bits 1 and 4 set and
     * bits 0 and 7 clear; anything else means no valid status (rawLength 0, offline). Bit 3 is offline,
     * bit 2 cover open, bits 5 and 6 paper empty.
     */
    public static void n(StarPrinterStatus status) {
        byte b = status.raw[0];
        boolean valid = (b & 0x93) == 0x12;
        status.rawLength = valid ? 1 : 0;
        status.offline = !valid || (b & 0x08) != 0;
        status.coverOpen = valid && (b & 0x04) != 0;
        status.receiptPaperEmpty = valid && (b & 0x60) == 0x60;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int k = from; k <= data.length - part.length; k++) {
            for (int m = 0; m < part.length; m++) {
                if (data[k + m] != part[m]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }
}
