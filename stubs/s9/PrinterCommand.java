// Stand-in for the ESC/POS command helper of the Sano built-in printer SDK (obfuscated package
// s9, not published); a stand-in that returns the ESC/POS bytes for each command.
package s9;

public class PrinterCommand {
    /** ESC @ */
    public static byte[] initialize() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] setAlignment(int align) {
        return new byte[]{0x1B, 0x61, (byte) align};
    }

    /** GS ! n: a text size of 24 dots or more prints double width and height, smaller normal. */
    public static byte[] setTextSize(int size) {
        return new byte[]{0x1D, 0x21, (byte) (size >= 24 ? 0x11 : 0x00)};
    }

    /** GS V m: 0 full cut, 1 partial cut. */
    public static byte[] cutPaper(int mode) {
        return new byte[]{0x1D, 0x56, (byte) mode};
    }
}
