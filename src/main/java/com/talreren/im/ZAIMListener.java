/*
 * Binder callback interface through which the IM service pushes nine kinds of events to a client.
 * Stub runs in the receiving process and dispatches each transaction to an abstract callback;
 * Proxy runs in the sending process. Most callbacks carry an optional leading boolean or int and
 * then one nullable Parcelable, so Proxy sends them through a single call helper, while
 * onStateChanged, whose String follows the Parcelable, has its own body. Nullable values use the
 * flag-then-body format from RemoteImService.Stub's read and write helpers.
 */
package com.talreren.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.Response;

import static com.talreren.im.RemoteImService.Stub.read;
import static com.talreren.im.RemoteImService.Stub.write;

/**
 * The client's binder callback, as the AIDL compiler writes it: the service's ImCallbackProxy
 * calls it, ImClient's RemoteCallback implements it.
 */
public interface ZAIMListener extends IInterface {

    void onLog(LogEntry logEntry) throws RemoteException;

    void onStateChanged(ConnectionState state, String message) throws RemoteException;

    void onChatMessage(DataMessage dataMessage) throws RemoteException;

    void onCommandSent(boolean success, Response content) throws RemoteException;

    void onNoticeMessage(DataMessage dataMessage) throws RemoteException;

    void onKickedOut(Response content) throws RemoteException;

    void onLoginResult(boolean success, Response content) throws RemoteException;

    void onChatSent(boolean success, Response content) throws RemoteException;

    void onConnectionEvent(int logType, Response content) throws RemoteException;

    /**
     * DESCRIPTOR differs from RemoteImService's, so the token check rejects a transaction
     * addressed to the other interface.
     */
    abstract class Stub extends Binder implements ZAIMListener {
        private static final String DESCRIPTOR = "com.talreren.im.ZAIMListener";
        /**
         * A contiguous range from FIRST_CALL_TRANSACTION, matched by the bounds check in
         * onTransact; the numbers must agree with the peer process's copy of this interface.
         */
        static final int TRANSACTION_onLog = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onChatMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onCommandSent = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onNoticeMessage = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onKickedOut = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onLoginResult = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onChatSent = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onConnectionEvent = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same resolution as the service interface: null stays null, a same-process Stub is used
         * directly, and any other binder is wrapped in a Proxy.
         */
        public static ZAIMListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ZAIMListener) {
                return (ZAIMListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Arguments are read in the order Proxy wrote them; for the boolean and int callbacks that
         * means the int comes before the Response.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onLog || code > TRANSACTION_onConnectionEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects data whose token was not written by this interface's Proxy.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onLog:
                    onLog(read(data, LogEntry.CREATOR));
                    break;
                case TRANSACTION_onStateChanged:
                    // The state comes before the message string here, the reverse of the
                    // leading-int callbacks, which is why onStateChanged has its own Proxy body.
                    onStateChanged(read(data, ConnectionState.CREATOR), data.readString());
                    break;
                case TRANSACTION_onChatMessage:
                    onChatMessage(read(data, DataMessage.CREATOR));
                    break;
                case TRANSACTION_onCommandSent:
                    // A boolean travels as an int, and any non-zero value reads as true.
                    onCommandSent(data.readInt() != 0, read(data, Response.CREATOR));
                    break;
                case TRANSACTION_onNoticeMessage:
                    onNoticeMessage(read(data, DataMessage.CREATOR));
                    break;
                case TRANSACTION_onKickedOut:
                    onKickedOut(read(data, Response.CREATOR));
                    break;
                case TRANSACTION_onLoginResult:
                    onLoginResult(data.readInt() != 0, read(data, Response.CREATOR));
                    break;
                case TRANSACTION_onChatSent:
                    onChatSent(data.readInt() != 0, read(data, Response.CREATOR));
                    break;
                case TRANSACTION_onConnectionEvent:
                    onConnectionEvent(data.readInt(), read(data, Response.CREATOR));
                    break;
            }
            // Every callback is void, so the reply holds only this no-exception header.
            reply.writeNoException();
            return true;
        }

        /**
         * Service-side sender: each method transacts with flags 0, so the calling thread waits
         * until the client's callback returns or throws.
         */
        private static class Proxy implements ZAIMListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * first selects the prefix: a Boolean is written as 1 or 0, an Integer as itself, and
             * null or any other type adds nothing before the Parcelable. Both parcels are recycled
             * in finally, since no callback returns a value.
             */
            private void call(int code, Object first, Parcelable value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (first instanceof Boolean) {
                        data.writeInt((Boolean) first ? 1 : 0);
                    } else if (first instanceof Integer) {
                        data.writeInt((Integer) first);
                    }
                    write(data, value);
                    remote.transact(code, data, reply, 0);
                    // Rethrows on this side an exception the client's callback wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLog(LogEntry logEntry) throws RemoteException {
                call(TRANSACTION_onLog, null, logEntry);
            }

            @Override
            public void onStateChanged(ConnectionState state, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same token-then-arguments order as call, but with the String after the
                    // Parcelable, which call's prefix-first layout cannot express.
                    write(data, state);
                    data.writeString(message);
                    remote.transact(TRANSACTION_onStateChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onChatMessage(DataMessage dataMessage) throws RemoteException {
                call(TRANSACTION_onChatMessage, null, dataMessage);
            }

            @Override
            public void onCommandSent(boolean success, Response content) throws RemoteException {
                // success is boxed to Boolean, which call writes as an int ahead of the Response.
                call(TRANSACTION_onCommandSent, success, content);
            }

            @Override
            public void onNoticeMessage(DataMessage dataMessage) throws RemoteException {
                call(TRANSACTION_onNoticeMessage, null, dataMessage);
            }

            @Override
            public void onKickedOut(Response content) throws RemoteException {
                call(TRANSACTION_onKickedOut, null, content);
            }

            @Override
            public void onLoginResult(boolean success, Response content) throws RemoteException {
                call(TRANSACTION_onLoginResult, success, content);
            }

            @Override
            public void onChatSent(boolean success, Response content) throws RemoteException {
                call(TRANSACTION_onChatSent, success, content);
            }

            @Override
            public void onConnectionEvent(int logType, Response content) throws RemoteException {
                // logType is boxed to Integer and written as a plain int before the Response,
                // matching the Stub's readInt then read.
                call(TRANSACTION_onConnectionEvent, logType, content);
            }
        }
    }
}
