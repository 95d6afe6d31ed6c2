/*
 * Binder interface through which key presses during PIN entry reach a listener that may live in
 * another process. A caller gets an instance from Stub.asInterface: in the same process that is
 * the listener itself, otherwise a Proxy that packs the key into a Parcel and sends transaction 1.
 * On the receiving side Stub.onTransact unpacks the key, calls the listener's onKeyEvent and
 * writes an empty success reply.
 */
package com.pax.ipp.service.aidl.dal.ped;

import com.pax.ipp.service.aidl.dal.keyboard.EKeyCode;

public interface IPedInputPinListener extends android.os.IInterface {
    void onKeyEvent(EKeyCode sdkkeyId) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IPedInputPinListener {
        private static final java.lang.String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.ped.IPedInputPinListener";
        /**
         * Transaction code used by both Proxy and onTransact; the two sides must agree on it.
         */
        public static final int TRANSACTION_onKeyEvent = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPedInputPinListener asInterface(android.os.IBinder obj) {
            if ((obj==null)) {
                return null;
            }
            // queryLocalInterface returns the attached object only when the binder lives in this
            // process, which lets same-process calls skip parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IPedInputPinListener))) {
                return ((IPedInputPinListener)iin);
            }
            return new IPedInputPinListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onKeyEvent: {
                    // Rejects a parcel whose interface token, written first by the Proxy, does not
                    // match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    EKeyCode _arg0;
                    // A leading int of 0 means the sender passed null; any other value means an
                    // EKeyCode follows.
                    if ((0!=data.readInt())) {
                        _arg0 = EKeyCode.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.onKeyEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IPedInputPinListener {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onKeyEvent(EKeyCode sdkkeyId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((sdkkeyId !=null)) {
                        _data.writeInt(1);
                        sdkkeyId.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a two-way call, so the caller waits until the remote
                    // onKeyEvent returns.
                    mRemote.transact(Stub.TRANSACTION_onKeyEvent, _data, _reply, 0);
                    // Rethrows here any exception the remote onTransact recorded in the reply.
                    _reply.readException();
                }
                finally {
                    // Both parcels came from a pool and go back in finally, even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
