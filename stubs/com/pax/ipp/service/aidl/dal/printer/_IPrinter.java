// Stand-in for the PAX NeptuneService AIDL interface _IPrinter (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal.printer;

public interface _IPrinter extends android.os.IInterface {
    void doubleHeight(boolean ascii, boolean local) throws android.os.RemoteException;

    void doubleWidth(boolean ascii, boolean local) throws android.os.RemoteException;

    void fontSet(EFontTypeAscii asciiFontType, EFontTypeExtCode cFontType) throws android.os.RemoteException;

    int getDotLine() throws android.os.RemoteException;

    int getStatus() throws android.os.RemoteException;

    void init() throws android.os.RemoteException;

    void invert(boolean invert) throws android.os.RemoteException;

    void leftIndent(int indent) throws android.os.RemoteException;

    void printBitmap(Pic pic) throws android.os.RemoteException;

    void printBitmapWithMonoThreshold(Pic pic, int threshold) throws android.os.RemoteException;

    void printStr(String str, String charset) throws android.os.RemoteException;

    void setGray(int level) throws android.os.RemoteException;

    void spaceSet(byte wordSpace, byte lineSpace) throws android.os.RemoteException;

    int start() throws android.os.RemoteException;

    void step(int pixel) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _IPrinter {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.printer._IPrinter";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _IPrinter asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _IPrinter))) {
                return ((_IPrinter) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
