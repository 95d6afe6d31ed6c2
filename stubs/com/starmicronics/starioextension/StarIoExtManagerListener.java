// Stand-in for the Star Micronics StarIO Extension StarIoExtManagerListener; a stand-in.
package com.starmicronics.starioextension;

public abstract class StarIoExtManagerListener {
    public void onBarcodeDataReceive(byte[] data) {
    }

    public void onBarcodeReaderConnect() {
    }

    public void onBarcodeReaderDisconnect() {
    }

    public void onBarcodeReaderImpossible() {
    }
}
