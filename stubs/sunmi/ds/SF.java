// Stand-in for the Sunmi dual-screen library (DS_Lib) constants class SF (library not served); a stand-in.
package sunmi.ds;

public class SF {
    /** Package of the customer-display service on the second screen. */
    public static final String DSD_PACKNAME = "com.sunmi.hcservice";
}
