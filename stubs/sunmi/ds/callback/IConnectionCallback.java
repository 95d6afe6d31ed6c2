// Stand-in for the Sunmi dual-screen library (DS_Lib) interface of the same name (library not served); a stand-in.
package sunmi.ds.callback;

public interface IConnectionCallback {
    enum ConnState {
        AIDL_CONN
    }

    void onConnected(ConnState state);

    void onDisConnect();
}
