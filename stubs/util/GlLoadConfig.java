// Stand-in for a helper of the PAX IPPI SDK (made-up package name, not published); a stand-in.
package util;

public class GlLoadConfig {
    /** Load every GL module. */
    public static final int DEFAULT = 0;
}
