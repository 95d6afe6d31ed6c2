// Stand-in for the PAX GL SDK class of the same name (not published); a stand-in.
package com.pax.gl;

public class AppLog {
    public enum ELogModule {
        IPPI
    }
}
