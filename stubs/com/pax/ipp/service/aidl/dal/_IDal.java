// Stand-in for the PAX NeptuneService AIDL interface _IDal (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.dal;

import com.pax.ipp.service.aidl.dal.cardreaderhelper._ICardReaderHelper;
import com.pax.ipp.service.aidl.dal.comm._IDalCommManager;
import com.pax.ipp.service.aidl.dal.icc._IIcc;
import com.pax.ipp.service.aidl.dal.keyboard._IKeyBoard;
import com.pax.ipp.service.aidl.dal.mag._IMag;
import com.pax.ipp.service.aidl.dal.ped.EPedType;
import com.pax.ipp.service.aidl.dal.ped._IPed;
import com.pax.ipp.service.aidl.dal.picc.EPiccType;
import com.pax.ipp.service.aidl.dal.picc._IPicc;
import com.pax.ipp.service.aidl.dal.printer._IPrinter;
import com.pax.ipp.service.aidl.dal.scanner.EScannerType;
import com.pax.ipp.service.aidl.dal.scanner._IScanner;
import com.pax.ipp.service.aidl.dal.signpad._ISignPad;
import com.pax.ipp.service.aidl.dal.sys._ISys;

public interface _IDal extends android.os.IInterface {
    _ICardReaderHelper getCardReaderHelper() throws android.os.RemoteException;

    _IDalCommManager getDalCommManager() throws android.os.RemoteException;

    _IIcc getIcc() throws android.os.RemoteException;

    _IKeyBoard getKeyBoard() throws android.os.RemoteException;

    _IMag getMag() throws android.os.RemoteException;

    _IPed getPed(EPedType type) throws android.os.RemoteException;

    _IPicc getPicc(EPiccType type) throws android.os.RemoteException;

    _IPrinter getPrinter() throws android.os.RemoteException;

    _IScanner getScanner(EScannerType type) throws android.os.RemoteException;

    _ISignPad getSignPad() throws android.os.RemoteException;

    _ISys getSys() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _IDal {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal._IDal";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _IDal asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _IDal))) {
                return ((_IDal) iin);
            }
            // A binder from another process also gives null here, where AIDL-generated code would
            // wrap it in a Proxy that forwards each call through transact.
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
