// Stand-in for the Sunmi dual-screen library (DS_Lib) FilesDescribe bean kept in DSFiles (library not served); a stand-in.
package sunmi.ds.data;

public class FilesDescribe {
}
