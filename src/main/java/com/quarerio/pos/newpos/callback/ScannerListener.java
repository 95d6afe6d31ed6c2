/*
 * A single callback that receives a scan result as a String.
 */
package com.quarerio.pos.newpos.callback;

public interface ScannerListener {

    void result(String result);

}
