/*
 * A hand-written Binder interface with one call, collectVerion, that returns a UserInfo. Callers
 * obtain it through Stub.asInterface: in the same process they get the local Stub, otherwise a
 * Proxy that marshals the call. Proxy writes the interface token and sends transaction code 1. The
 * Stub's onTransact checks the token, runs the implementation, then writes a presence flag and the
 * parcelled UserInfo, which Proxy reads back or turns into null.
 */
package com.pax.ipp.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICallback extends IInterface {
    UserInfo collectVerion() throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "com.pax.ipp.service.aidl.ICallback";
        /**
         * Proxy and onTransact both use this constant, so the code matches on each side.
         */
        public static final int TRANSACTION_collectVerion = 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to
            // same-process callers, skipping marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(IBinder obj) {
            if (obj == null)
                return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps an object registered under the same descriptor but of
            // another type from being cast.
            if (iin != null && iin instanceof ICallback)
                return (ICallback) iin;
            Proxy p = new Proxy(obj);
            return p;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_collectVerion:
                    // enforceInterface throws SecurityException when the token written by the
                    // caller differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    UserInfo userInfo = collectVerion();
                    reply.writeNoException();
                    // A flag of 1 followed by the object, or 0 alone for null, lets Proxy rebuild
                    // a null result; the write flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
                    if (userInfo != null) {
                        reply.writeInt(1);
                        userInfo.writeToParcel(reply, 1);
                    } else
                        reply.writeInt(0);
                    return true;
            }
            // Codes other than these two fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ICallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public UserInfo collectVerion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                UserInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_collectVerion, _data, _reply, 0);
                    // readException rethrows an exception the remote side recorded, before any
                    // result data is read.
                    _reply.readException();
                    if (_reply.readInt() != 0)
                        _result = UserInfo.CREATOR.createFromParcel(_reply);
                     else
                        _result = null;
                } finally {
                    // Both parcels return to the pool even when transact or reading throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

}
