// Stand-in for the Epson ePOS2 SDK interface of the same name (the SDK is not published); a stand-in.
package com.epson.epos2.printer;

public interface StatusChangeListener {
    void onPtrStatusChange(Printer printer, int eventType);
}
