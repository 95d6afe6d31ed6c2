// Stand-in for the PAX NeptuneLite (DAL) SDK class of the same name (NeptuneLiteApi jar, not published); a stand-in.
package com.pax.dal.utils;

import java.util.Locale;

public class Utils {
    /** True when the device language is Chinese. */
    public static boolean isZh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
