// Stand-in for the Star Micronics StarIO Extension interface of the same name; a stand-in.
package com.starmicronics.starioextension;

public interface IConnectionCallback {
    enum ConnectResult {
        Success,
        AlreadyConnected,
        Failure
    }

    void onConnected(ConnectResult connectResult);

    void onDisconnected();
}
