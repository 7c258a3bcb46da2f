/*
 * Defines a Binder interface for driving an XMPP session across processes: log in, log out, log in
 * again, send a chat message and send a command. Stub is extended on the serving side: onTransact
 * reads each call from a Parcel, runs the matching abstract method and writes the result back.
 * Proxy is the calling side: each method writes an interface token and its arguments into a
 * Parcel, calls transact on the remote binder and reads the reply. Both sides must write and read
 * the same fields in the same order, keyed by the shared transaction codes.
 */
package com.huawei.it.xinsheng.news.xmppservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IXMPPBinder extends IInterface {

    /**
     * Base for the object that serves the calls; a subclass supplies the five methods and the Stub
     * turns incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IXMPPBinder {
        /**
         * Written as the interface token by every Proxy call and checked by every Stub case, so
         * both sides must use this exact string.
         */
        private static final String DESCRIPTOR = "com.huawei.it.xinsheng.news.xmppservice.aidl.IXMPPBinder";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, login +0 through
         * sendCommandMs +4; Proxy and Stub share these constants, so a change must reach both
         * sides together.
         */
        static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_logout = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reLogin = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_sendChatMsg = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sendCommandMs = (IBinder.FIRST_CALL_TRANSACTION + 4);


        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface return this object, which
            // lets asInterface skip the Proxy inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when it lives in this process and
         * implements the interface, and otherwise a new Proxy that sends each call through
         * transact.
         */
        public static IXMPPBinder asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IXMPPBinder))) {
                return ((IXMPPBinder) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The code picks the case, enforceInterface rejects a Parcel whose token is not
         * DESCRIPTOR, arguments are read in the order the Proxy wrote them, and writeNoException
         * goes before any result so the Proxy's readException reads it first.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    login();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    logout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reLogin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendChatMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must match Proxy.sendChatMsg: message first, then w3Name.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    boolean _result = sendChatMsg(arg0, arg1);
                    reply.writeNoException();
                    // A boolean travels as an int, true as 1 and false as 0.
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_sendCommandMs: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    String _result = this.sendCommandMs(arg0, arg1, arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }


            }
            // Codes not listed above fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }


        /**
         * Stands in for a binder in another process; it holds only the remote IBinder and turns
         * each method into one blocking transact with flags 0.
         */
        private static class Proxy implements IXMPPBinder {
            private IBinder mRemote;

            Proxy(IBinder remote) {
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
            public void login() throws RemoteException {
                // Parcels come from a shared pool and must be recycled once, which the finally
                // block does even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
                    // Rethrows any exception the serving side recorded in the reply; otherwise it
                    // consumes the no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reLogin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean sendChatMsg(String message, String w3Name)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    _data.writeString(w3Name);
                    mRemote.transact(Stub.TRANSACTION_sendChatMsg, _data, _reply, 0);
                    _reply.readException();
                    // Example: the service returns true, Stub writes 1, and 0 != 1 gives true
                    // here.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String sendCommandMs(String nodeId, String code,
                                        String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeString(code);
                    _data.writeString(content);
                    mRemote.transact(Stub.TRANSACTION_sendCommandMs, _data, _reply, 0);
                    _reply.readException();
                    // The reply string is read inside the try, before the finally block recycles
                    // the reply Parcel.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * Each of the five calls below is implemented by a Stub subclass and forwarded by Proxy, and
     * each may throw RemoteException when the remote side fails.
     */
    public void login() throws RemoteException;

    public void logout() throws RemoteException;

    public void reLogin() throws RemoteException;

    public boolean sendChatMsg(String message, String w3Name)
            throws RemoteException;

    public String sendCommandMs(String nodeId, String code,
                                String content) throws RemoteException;
}
