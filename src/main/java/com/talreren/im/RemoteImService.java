/*
 * Binder interface for thirteen calls on the IM service. Stub runs in the process that implements
 * the calls: onTransact checks the interface token, unpacks arguments in a fixed order and
 * dispatches to the abstract methods. Proxy runs in the caller's process and writes the same token
 * and arguments in the same order, transacts synchronously, and rethrows any exception sent back.
 * The static read and write helpers encode a nullable Parcelable as a 0 or 1 flag followed by its
 * body; ZAIMListener imports them, so both interfaces share that wire format.
 */
package com.talreren.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.talreren.im.api.config.HeartBeatConfig;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LoginInfo;
import com.talreren.im.api.state.ServerInfo;

/**
 * The IM service's binder interface, as the AIDL compiler writes it: ImClient calls it, the
 * service's ServiceStub implements it.
 */
public interface RemoteImService extends IInterface {

    void setUserInfo(LoginInfo loginInfo) throws RemoteException;

    void sendChatMessage(DataMessage dataMessage) throws RemoteException;

    void sendCommandMessage(DataMessage dataMessage) throws RemoteException;

    void checkConnection(String reason) throws RemoteException;

    ConnectionState getState() throws RemoteException;

    void pause() throws RemoteException;

    void release() throws RemoteException;

    void start() throws RemoteException;

    void setServerInfo(ServerInfo serverInfo) throws RemoteException;

    void resume() throws RemoteException;

    void setCurrentMessage(DataMessage dataMessage, boolean keepMessage) throws RemoteException;

    void registerListener(ZAIMListener listener) throws RemoteException;

    void setHeartBeatConfig(HeartBeatConfig config) throws RemoteException;

    /**
     * Both sides identify this interface by DESCRIPTOR, so it has to match in the service and
     * client processes.
     */
    abstract class Stub extends Binder implements RemoteImService {
        private static final String DESCRIPTOR = "com.talreren.im.RemoteImService";
        /**
         * Codes form one contiguous range from FIRST_CALL_TRANSACTION, which onTransact relies on
         * for its bounds check; a new method needs the next code and the upper bound moved with
         * it.
         */
        static final int TRANSACTION_setUserInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendChatMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendCommandMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_checkConnection = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setServerInfo = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setCurrentMessage = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setHeartBeatConfig = IBinder.FIRST_CALL_TRANSACTION + 12;

        /**
         * Attaching this object under DESCRIPTOR lets queryLocalInterface find it when a caller in
         * the same process asks.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a binder from the same process returns the Stub itself, so
         * calls run directly without parcelling; anything else is wrapped in a Proxy.
         */
        public static RemoteImService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteImService) {
                return (RemoteImService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the flag int first: 0 means the value was null and no body follows; otherwise the
         * creator reads the body that write put after the flag.
         */
        static <T> T read(Parcel in, Parcelable.Creator<T> creator) {
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }

        static void write(Parcel out, Parcelable value) {
            if (value == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                value.writeToParcel(out, 0);
            }
        }

        /**
         * Runs on a Binder thread of the implementing process; each argument is read in exactly
         * the order Proxy wrote it.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard descriptor query before the token check, since that request
            // carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's range go to Binder's default handling.
            if (code < TRANSACTION_setUserInfo || code > TRANSACTION_setHeartBeatConfig) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException unless the data begins with this interface's token, written
            // by Proxy.data().
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setUserInfo:
                    setUserInfo(read(data, LoginInfo.CREATOR));
                    break;
                case TRANSACTION_sendChatMessage:
                    sendChatMessage(read(data, DataMessage.CREATOR));
                    break;
                case TRANSACTION_sendCommandMessage:
                    sendCommandMessage(read(data, DataMessage.CREATOR));
                    break;
                case TRANSACTION_checkConnection:
                    checkConnection(data.readString());
                    break;
                // The only call with a result: the no-exception header goes before the state,
                // matching the Proxy's readException then read, and the early return keeps the
                // header from being written a second time below.
                case TRANSACTION_getState:
                    ConnectionState state = getState();
                    reply.writeNoException();
                    write(reply, state);
                    return true;
                case TRANSACTION_pause:
                    pause();
                    break;
                case TRANSACTION_release:
                    release();
                    break;
                case TRANSACTION_start:
                    start();
                    break;
                case TRANSACTION_setServerInfo:
                    setServerInfo(read(data, ServerInfo.CREATOR));
                    break;
                case TRANSACTION_resume:
                    resume();
                    break;
                case TRANSACTION_setCurrentMessage:
                    // Message first, then the flag as an int, in the same order setCurrentMessage
                    // in Proxy writes them.
                    setCurrentMessage(read(data, DataMessage.CREATOR), data.readInt() != 0);
                    break;
                case TRANSACTION_registerListener:
                    // Wraps the caller's binder as a ZAIMListener, which is a Proxy when the
                    // listener lives in another process; a null binder yields a null listener.
                    registerListener(ZAIMListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setHeartBeatConfig:
                    setHeartBeatConfig(read(data, HeartBeatConfig.CREATOR));
                    break;
            }
            // Void calls still write a no-exception header, which the Proxy's readException
            // consumes.
            reply.writeNoException();
            return true;
        }

        /**
         * Client-side implementation that turns each method call into a synchronous transaction on
         * remote.
         */
        private static class Proxy implements RemoteImService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Always recycles data; on success the caller owns reply and must recycle it, while on
             * failure reply is recycled here before the exception is rethrown. readException
             * rethrows an exception the service wrote into the reply.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * The token has to come first in every request, because the Stub enforces it before
             * reading any argument.
             */
            private Parcel data() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Shared path for calls taking one nullable Parcelable: it is appended after the
             * token, and the reply, which holds only the header, is dropped at once.
             */
            private void call(int code, Parcel data, Parcelable value) throws RemoteException {
                write(data, value);
                call(code, data).recycle();
            }

            @Override
            public void setUserInfo(LoginInfo loginInfo) throws RemoteException {
                call(TRANSACTION_setUserInfo, data(), loginInfo);
            }

            @Override
            public void sendChatMessage(DataMessage dataMessage) throws RemoteException {
                call(TRANSACTION_sendChatMessage, data(), dataMessage);
            }

            @Override
            public void sendCommandMessage(DataMessage dataMessage) throws RemoteException {
                call(TRANSACTION_sendCommandMessage, data(), dataMessage);
            }

            @Override
            public void checkConnection(String reason) throws RemoteException {
                Parcel data = data();
                data.writeString(reason);
                call(TRANSACTION_checkConnection, data).recycle();
            }

            @Override
            public ConnectionState getState() throws RemoteException {
                // The state is read before the reply is recycled in finally; a null state arrives
                // as the 0 flag and reads back as null.
                Parcel reply = call(TRANSACTION_getState, data());
                try {
                    return read(reply, ConnectionState.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                call(TRANSACTION_pause, data()).recycle();
            }

            @Override
            public void release() throws RemoteException {
                call(TRANSACTION_release, data()).recycle();
            }

            @Override
            public void start() throws RemoteException {
                call(TRANSACTION_start, data()).recycle();
            }

            @Override
            public void setServerInfo(ServerInfo serverInfo) throws RemoteException {
                call(TRANSACTION_setServerInfo, data(), serverInfo);
            }

            @Override
            public void resume() throws RemoteException {
                call(TRANSACTION_resume, data()).recycle();
            }

            @Override
            public void setCurrentMessage(DataMessage dataMessage, boolean keepMessage) throws RemoteException {
                Parcel data = data();
                write(data, dataMessage);
                data.writeInt(keepMessage ? 1 : 0);
                call(TRANSACTION_setCurrentMessage, data).recycle();
            }

            @Override
            public void registerListener(ZAIMListener listener) throws RemoteException {
                Parcel data = data();
                // A null listener is sent as a null binder, which the Stub turns back into null
                // rather than failing.
                data.writeStrongBinder(listener == null ? null : listener.asBinder());
                call(TRANSACTION_registerListener, data).recycle();
            }

            @Override
            public void setHeartBeatConfig(HeartBeatConfig config) throws RemoteException {
                call(TRANSACTION_setHeartBeatConfig, data(), config);
            }
        }
    }
}
