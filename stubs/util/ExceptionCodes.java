// Stand-in for a helper of the PAX IPPI SDK (made-up package name, not published); a stand-in.
// An exception code is the index of the EExceptions constant.
package util;

import com.pax.ipp.service.aidl.EExceptions;

public class ExceptionCodes {
    public static int toCode(EExceptions err) {
        return err.ordinal();
    }

    public static int fromCode(int code) {
        return code;
    }
}
