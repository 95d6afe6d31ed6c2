// Stand-in for the Sunmi dual-screen library (DS_Lib) data message (library not served); a stand-in.
package sunmi.ds.data;

public class DSData {
}
