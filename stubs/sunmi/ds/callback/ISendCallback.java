// Stand-in for the Sunmi dual-screen library (DS_Lib) interface of the same name (library not served); a stand-in.
package sunmi.ds.callback;

public interface ISendCallback {
    void onSendSuccess(long taskId);

    void onSendFail(int errorId, String errorInfo);

    void onSendProcess(long total, long sent);
}
