// Stand-in for the PAX NeptuneLite (DAL) SDK class of the same name (NeptuneLiteApi jar, not published); a stand-in.
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    void printStr(String str, String charset) throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    /** Prints what was queued since init(); 0 means success. */
    int start() throws PrinterDevException;
}
