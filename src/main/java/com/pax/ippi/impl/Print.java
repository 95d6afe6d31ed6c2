/*
 * Forwards printer operations to a remote printer handle obtained over AIDL and exposes them
 * through the IPrinter interface as one shared instance. getInstance fetches the handle from the
 * given _IDal once and keeps it in a static field. Each method then makes one remote call on that
 * handle and follows it with AidlManager's checkExceptions. A RemoteException is logged and
 * swallowed, so callers get a default value rather than an error, while an Exceptions from
 * checkExceptions reaches them. getInstance must have stored the handle before any method runs.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal._IDal;
import com.pax.ipp.service.aidl.dal.printer.EFontTypeAscii;
import com.pax.ipp.service.aidl.dal.printer.EFontTypeExtCode;
import com.pax.ipp.service.aidl.dal.printer.Pic;
import com.pax.ipp.service.aidl.dal.printer._IPrinter;
import com.pax.ippi.dal.interfaces.IPrinter;

class Print implements IPrinter {

    /**
     * Shared by every method through the single instance. It stays null until a getPrinter call
     * succeeds and is not replaced once set.
     */
    private static _IPrinter aidlPrinter = null;

    private Print(){

    }

    /**
     * Only the first call that finds the handle null uses dal, and later calls ignore their
     * argument. If getPrinter throws, the failure is logged, the field stays null and the next
     * call tries again, but the instance is still returned.
     */
    public static Print getInstance(_IDal dal) {

        if (aidlPrinter == null) {
            try {
                aidlPrinter = dal.getPrinter();
            } catch (RemoteException e) {
                AidlLogger.log(e);
            }
        }

        // Reading holder.instance triggers the holder's class initialization, so the single Print
        // is created on first use and the JVM serializes that creation across threads.
        return holder.instance;
    }

    public static class holder {
        public static final Print instance = new Print();

        private holder() {
        }
    }

    @Override
    public void doubleHeight(boolean first, boolean second) throws Exceptions {
        try {
            aidlPrinter.doubleHeight(first, second);
            // Runs only if the remote call returned normally, so after a RemoteException this
            // check is skipped. The scanner and system wrappers instead run the check after the
            // try block.
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public void doubleWidth(boolean first, boolean second) throws Exceptions {
        try {
            aidlPrinter.doubleWidth(first, second);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public void fontSet(EFontTypeAscii asciiFont, EFontTypeExtCode extCodeFont) throws Exceptions {
        try {
            aidlPrinter.fontSet(asciiFont, extCodeFont);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public int getDotLine() throws Exceptions {
        // The caller receives -1 when the remote call throws a RemoteException, and otherwise gets
        // the service's value.
        int ret = -1;
        try {
            ret = aidlPrinter.getDotLine();
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        return ret;
    }

    @Override
    public int getStatus() throws Exceptions {
        int ret = -1;
        try {
            ret = aidlPrinter.getStatus();
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        return ret;
    }

    @Override
    public void init() throws Exceptions {
        try {
            aidlPrinter.init();
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public void invert(boolean enabled) throws Exceptions {
        try {
            aidlPrinter.invert(enabled);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public void leftIndent(int indent) throws Exceptions {
        try {
            aidlPrinter.leftIndent(indent);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public void printBitmap(Pic pic) throws Exceptions {
        try {
            aidlPrinter.printBitmap(pic);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public void printBitmapWithMonoThreshold(Pic pic, int threshold) throws Exceptions {
        try {
            aidlPrinter.printBitmapWithMonoThreshold(pic,threshold);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public void printStr(String text, String encoding) throws Exceptions {
        try {
            aidlPrinter.printStr(text, encoding);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public void setGray(int level) throws Exceptions {
        try {
            aidlPrinter.setGray(level);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public void spaceSet(byte wordSpace, byte lineSpace) throws Exceptions {
        try {
            aidlPrinter.spaceSet(wordSpace,lineSpace);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }

    @Override
    public int start() throws Exceptions {
        // As in getDotLine and getStatus, a RemoteException leaves the -1 in place as the result.
        int ret = -1;
        try {
            ret = aidlPrinter.start();
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
        return ret;
    }

    @Override
    public void step(int pixels) throws Exceptions {
        try {
            aidlPrinter.step(pixels);
            AidlManager.getInstance().checkExceptions();
        } catch (RemoteException e) {
            AidlLogger.log(e);
        }
    }
}
