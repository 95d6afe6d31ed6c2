// Stand-in for the text helper of the Sano built-in printer SDK (obfuscated package u9, not
// published); a stand-in: the bytes of a text in the printer's GBK code page.
package u9;

import java.nio.charset.Charset;

public class TextBytes {
    public static byte[] toBytes(String text) {
        return text.getBytes(Charset.forName("GBK"));
    }
}
