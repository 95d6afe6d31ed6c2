/*
 * Defines a Binder remote interface for a communication manager, so another process can request
 * channels and UART or modem links, list UART ports, and apply LAN, mobile, route and Wi-Fi sleep
 * settings. The nested Stub is the service side: a subclass implements the abstract methods, and
 * onTransact unpacks each incoming Parcel by transaction code and calls the matching method. The
 * nested Proxy is the client side: each method writes the interface token and arguments into a
 * Parcel, calls transact with the same code, and reads back the reply. For every code, both sides
 * must write and read values in the same order, including the 1/0 presence flag that precedes each
 * Parcelable argument.
 */
package com.pax.ipp.service.aidl.dal.comm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Each method can throw RemoteException because, through a Proxy, it crosses a process boundary
 * and the remote side may die or fail.
 */
public interface _IDalCommManager extends IInterface
{
    /**
     * Service-side base class: an instance is itself the Binder that clients receive, and incoming
     * calls reach the subclass's implementations through onTransact.
     */
    public static abstract class Stub extends Binder implements _IDalCommManager
    {
        private static final String DESCRIPTOR = "com.pax.ipp.service.aidl.dal.comm._IDalCommManager";
        /**
         * Codes that identify each remote method. The same numbers appear as literals in the
         * Proxy's transact calls and in onTransact's cases, and all three must agree, or a call
         * will run the wrong method or fall through to the default case.
         */
        public static final int TRANSACTION_enableChannelExclusive = 2;
        public static final int TRANSACTION_enableMultiPath = 8;
        public static final int TRANSACTION_getChannel = 1;
        public static final int TRANSACTION_getModemComm = 5;
        public static final int TRANSACTION_getUartComm = 6;
        public static final int TRANSACTION_getUartPortList = 7;
        public static final int TRANSACTION_setLanParam = 3;
        public static final int TRANSACTION_setMobileParam = 4;
        public static final int TRANSACTION_setRoute = 9;
        public static final int TRANSACTION_setWifiSleepPolicy = 10;

        public Stub()
        {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // can find it when the caller is in the same process.
            attachInterface(this, "com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
        }

        /**
         * Turns a raw binder into this interface. A null binder gives null, a binder from the same
         * process gives the Stub itself, and any other binder is wrapped in a new Proxy.
         */
        public static _IDalCommManager asInterface(IBinder paramIBinder)
        {
            if (paramIBinder == null)
                return null;
            IInterface iinterface = paramIBinder.queryLocalInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
            // In the same process, calls become direct Java calls with no Parcel marshalling, so
            // argument objects are passed by reference rather than copied.
            if (iinterface != null && (iinterface instanceof _IDalCommManager))
                return (_IDalCommManager)iinterface;
            return new Proxy(paramIBinder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Dispatches one incoming call by its code and returns true when the code was handled;
         * each case reads arguments in exactly the order the matching Proxy method wrote them.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            boolean _result;
            switch (code)
            {
                default:
                    // Codes not listed here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                // IBinder.INTERFACE_TRANSACTION: replies with the descriptor so a remote caller
                // can ask which interface this binder implements; there is no token check on this
                // path.
                case 1598968902:
                    reply.writeString("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    return true;
                case 1:
                {
                    // Checks the interface token the Proxy wrote first; a mismatched token is
                    // rejected with a SecurityException before any argument is read.
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    EChannelType arg0;
                    // A flag of 0 means the caller passed null, and the implementation then
                    // receives null; any other value means the Parcelable's fields follow.
                    if (0 != data.readInt())
                    {
                        arg0 = com.pax.ipp.service.aidl.dal.comm.EChannelType.CREATOR.createFromParcel(data);
                    }
                    else
                        arg0 = null;
                    IChannel _result1 = getChannel(arg0);
                    reply.writeNoException();
                    // Sends the channel as a binder, or a null binder when the implementation
                    // returned null; the Proxy rebuilds an IChannel from it.
                    reply.writeStrongBinder((_result1 != null) ? _result1.asBinder() : null);
                    return true;
                }
                case 2:
                {
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    EChannelType arg0;
                    if (0 != data.readInt())
                    {
                        arg0 = com.pax.ipp.service.aidl.dal.comm.EChannelType.CREATOR.createFromParcel(data);
                    }
                    else
                        arg0 = null;
                    // The plain int is read only after the flag and channel type, matching the
                    // Proxy. For example, enableChannelExclusive(null, 3) arrives as token, 0, 3,
                    // so arg0 becomes null and 3 is passed as the int.
                    int _result1 = enableChannelExclusive(arg0, data.readInt());
                    // writeNoException must come before the result, because the Proxy calls
                    // readException before it reads the int.
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                }
                case 3:
                {
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    LanParam arg0;
                    if (0 != data.readInt())
                    {
                        arg0 = com.pax.ipp.service.aidl.dal.comm.LanParam.CREATOR.createFromParcel(data);
                    }
                    else
                        arg0 = null;
                    setLanParam(arg0);
                    // Void methods write only the no-exception marker, so the Proxy reads nothing
                    // after readException.
                    reply.writeNoException();
                    return true;
                }
                case 4:
                {
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    MobileParam arg0;
                    if (0 != data.readInt())
                    {
                        arg0 = com.pax.ipp.service.aidl.dal.comm.MobileParam.CREATOR.createFromParcel(data);
                    }
                    else
                        arg0 = null;
                    setMobileParam(arg0);
                    reply.writeNoException();
                    return true;
                }
                case 5:
                {
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    ModemParam arg0;
                    if (0 != data.readInt())
                    {
                        arg0 = com.pax.ipp.service.aidl.dal.comm.ModemParam.CREATOR.createFromParcel(data);
                    }
                    else
                        arg0 = null;
                    IComm _result1 = getModemComm(arg0);
                    reply.writeNoException();
                    // The modem link goes back as a binder, so the client then talks to the
                    // returned IComm object directly rather than through this manager.
                    reply.writeStrongBinder((_result1 != null) ? _result1.asBinder() : null);
                    return true;
                }
                case 6:
                {
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    UartParam arg0;
                    if (0 != data.readInt())
                    {
                        arg0 = com.pax.ipp.service.aidl.dal.comm.UartParam.CREATOR.createFromParcel(data);
                    }
                    else
                        arg0 = null;
                    IComm _result1 = getUartComm(arg0);
                    reply.writeNoException();
                    reply.writeStrongBinder((_result1 != null) ? _result1.asBinder() : null);
                    return true;
                }
                case 7:
                {
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    List<EUartPort> _result1 = getUartPortList();
                    reply.writeNoException();
                    // writeTypedList writes the element count followed by each EUartPort; a null
                    // list is written as count -1, which createTypedArrayList on the Proxy side
                    // reads back as null.
                    reply.writeTypedList(_result1);
                    return true;
                }
                case 8:
                {
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    // _result is shared by cases 8 and 9, and the boolean is sent as 1 or 0
                    // because Parcel has no plain boolean field here.
                    _result = enableMultiPath();
                    reply.writeNoException();
                    reply.writeInt((_result) ? 1 : 0);
                    return true;
                }
                case 9:
                {
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    String arg0;
                    // The string comes before the route's flag, in the same order setRoute's Proxy
                    // writes them.
                    arg0 = data.readString();
                    ERoute arg1;
                    if (0 != data.readInt())
                    {
                        arg1 = com.pax.ipp.service.aidl.dal.comm.ERoute.CREATOR.createFromParcel(data);
                    }
                    else
                        arg1 = null;
                    // Example: setRoute(s, null) arrives as token, s, 0, so arg1 is null; if the
                    // implementation returns true, 1 is written and the Proxy returns true.
                    _result = setRoute(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt((_result) ? 1 : 0);
                    return true;
                }
                case 10:
                {
                    data.enforceInterface("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    EWifiSleepPolicy arg0;
                    if (0 != data.readInt())
                    {
                        arg0 = com.pax.ipp.service.aidl.dal.comm.EWifiSleepPolicy.CREATOR.createFromParcel(data);
                    }
                    else
                        arg0 = null;
                    setWifiSleepPolicy(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
        }

        /**
         * Client-side implementation that forwards each call over the wrapped binder and blocks
         * until the service replies.
         */
        public static class Proxy implements _IDalCommManager
        {
            /**
             * Remote binder that every call is sent through; asBinder returns it so the proxy can
             * itself be passed on in a Parcel.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public int enableChannelExclusive(EChannelType channelType, int portNo) throws RemoteException
            {
                // Both Parcels come from Android's pool, and the finally block returns them even
                // when transact or readException throws, so neither may be used after the method
                // ends.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    // The token must be written first, because the Stub's enforceInterface reads
                    // it before anything else.
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    if (channelType != null)
                    {
                        _data.writeInt(1);
                        channelType.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    // The int follows the flag and channel type, in the order the Stub reads them
                    // back in case 2.
                    _data.writeInt(portNo);
                    // Flags of 0 make this a two-way synchronous call: transact returns only after
                    // the service has filled _reply, and throws RemoteException if the service
                    // process is gone.
                    mRemote.transact(2, _data, _reply, 0);
                    // Rethrows any exception the service recorded in the reply, so the result is
                    // read only after a successful call.
                    _reply.readException();
                    return _reply.readInt();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean enableMultiPath() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true; the Stub writes only 1 or 0.
                    return 0 != _reply.readInt();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IChannel getChannel(EChannelType channelType) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    if (channelType != null)
                    {
                        _data.writeInt(1);
                        channelType.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds the returned binder as an IChannel, giving either a local object or
                    // a new proxy, depending on where the channel lives.
                    return IChannel.Stub.asInterface(_reply.readStrongBinder());
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IComm getModemComm(ModemParam modemParam) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    if (modemParam != null)
                    {
                        _data.writeInt(1);
                        modemParam.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return IComm.Stub.asInterface(_reply.readStrongBinder());
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Answers locally from a constant, without a transaction.
             */
            public String getInterfaceDescriptor()
            {
                return "com.pax.ipp.service.aidl.dal.comm._IDalCommManager";
            }

            public IComm getUartComm(UartParam uartParam) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    if (uartParam != null)
                    {
                        _data.writeInt(1);
                        uartParam.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    // Like getModemComm, the returned binder is wrapped as an IComm; the two
                    // differ only in their code and parameter type.
                    return IComm.Stub.asInterface(_reply.readStrongBinder());
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<EUartPort> getUartPortList() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds the list with EUartPort.CREATOR, reading the count and elements in
                    // the order writeTypedList wrote them.
                    return _reply.createTypedArrayList(EUartPort.CREATOR);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setLanParam(LanParam lanParam) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    if (lanParam != null)
                    {
                        _data.writeInt(1);
                        lanParam.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    mRemote.transact(3, _data, _reply, 0);
                    // No result follows, so once readException has passed, the call is complete.
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setMobileParam(MobileParam param) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    if (param != null)
                    {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean setRoute(String type, ERoute route) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    // writeString accepts null and the Stub's readString returns it as null, so a
                    // null type reaches the implementation unchanged.
                    _data.writeString(type);
                    if (route != null)
                    {
                        _data.writeInt(1);
                        route.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setWifiSleepPolicy(EWifiSleepPolicy policy) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.pax.ipp.service.aidl.dal.comm._IDalCommManager");
                    if (policy != null)
                    {
                        _data.writeInt(1);
                        policy.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    // Code 10 must match the case in onTransact that calls setWifiSleepPolicy.
                    mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The int is sent unchanged after the channel type, and the int returned by the implementation
     * reaches the caller unchanged.
     */
    public int enableChannelExclusive(EChannelType channelType, int version) throws RemoteException;

    public boolean enableMultiPath() throws RemoteException;

    public IChannel getChannel(EChannelType channelType) throws RemoteException;

    /**
     * Returns a binder-backed link object, which may be null if the implementation returns null.
     */
    public IComm getModemComm(ModemParam param) throws RemoteException;

    public IComm getUartComm(UartParam param) throws RemoteException;

    /**
     * A remote caller gets a new list rebuilt from the reply, not the service's own list object.
     */
    public List<EUartPort> getUartPortList() throws RemoteException;

    public void setLanParam(LanParam param) throws RemoteException;

    public void setMobileParam(MobileParam param) throws RemoteException;

    /**
     * Returns the implementation's boolean, carried across as 1 or 0.
     */
    public boolean setRoute(String ifname, ERoute route) throws RemoteException;

    public void setWifiSleepPolicy(EWifiSleepPolicy policy) throws RemoteException;
}
