// Stand-in for the PAX NeptuneService AIDL interface _IEmv (generated from the vendor's .aidl, not
// published); a stand-in in the shape of the AIDL classes beside it in src/main/java, without the
// Proxy: there is no NeptuneService here, so asInterface only finds an object of this process.
package com.pax.ipp.service.aidl.emv;

import com.pax.ipp.service.aidl.emv.entity.AidParam;
import com.pax.ipp.service.aidl.emv.entity.Capk;
import com.pax.ipp.service.aidl.emv.entity.Config;
import com.pax.ipp.service.aidl.emv.entity.InputParam;
import com.pax.ipp.service.aidl.emv.enums.EACType;
import com.pax.ipp.service.aidl.emv.enums.EChannelType;
import com.pax.ipp.service.aidl.emv.enums.ELogType;
import com.pax.ipp.service.aidl.emv.enums.EOnlineResult;
import com.pax.ipp.service.aidl.emv.enums.ETransResult;
import java.util.List;

/**
 * Declares the calls of an EMV service; in this stub, Stub has neither a Proxy nor an onTransact,
 * so no call crosses processes as it would with AIDL-generated code.
 */
public interface _IEmv extends android.os.IInterface {
    ETransResult contactlessBegin() throws android.os.RemoteException;

    void contactlessComplete(byte[] output, byte[] tlvData) throws android.os.RemoteException;

    void contactlessPreProc(InputParam input) throws android.os.RemoteException;

    void emvBegin(InputParam input) throws android.os.RemoteException;

    ETransResult emvComplete(EOnlineResult onlineResult) throws android.os.RemoteException;

    EACType emvContinue() throws android.os.RemoteException;

    int emvInit() throws android.os.RemoteException;

    ETransResult emvProcess(InputParam input) throws android.os.RemoteException;

    Config getConfig() throws android.os.RemoteException;

    byte[] getDataCommand(int tag) throws android.os.RemoteException;

    byte[] getTlv(int tag) throws android.os.RemoteException;

    List<byte[]> readAllLogRecord(EChannelType channel, ELogType logType) throws android.os.RemoteException;

    long readEcBalance(EChannelType channel) throws android.os.RemoteException;

    void setAidParamList(List<AidParam> aidParams) throws android.os.RemoteException;

    void setCapkList(List<Capk> capks) throws android.os.RemoteException;

    void setConfig(Config config) throws android.os.RemoteException;

    void setDeviceListener(IEmvDeviceListener listener) throws android.os.RemoteException;

    void setListener(IEmvListener listener) throws android.os.RemoteException;

    void setTlv(int tag, byte[] value) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements _IEmv {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.emv._IEmv";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static _IEmv asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof _IEmv))) {
                return ((_IEmv) iin);
            }
            // A binder from another process gives null here, whereas generated AIDL code would
            // wrap it in a Proxy that forwards each call.
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
