/*
 * Defines a three-call binder interface and its plumbing in the usual AIDL shape. ServiceStub is
 * the receiving side: subclasses implement the three methods, and onTransact unpacks each incoming
 * transaction by code and calls them. asInterface gives callers either the stub itself, when the
 * binder lives in this process, or a Proxy that packs the arguments into a Parcel and sends a
 * synchronous transact. Both sides must agree on DESCRIPTOR, the transaction codes and the order
 * of fields in each Parcel.
 */
package gsdk.library.wrapper_account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * The message line between the game and the cloud host, one binder on each side: text from a sender
 * to a receiver (the message targets' values), a new shared-memory stream, and a text event.
 */
public interface ByteMsgService extends IInterface {
    void onData(String sender, String receiver, String message) throws RemoteException;

    void onStreamAdded(String streamId, int capacity, ParcelFileDescriptor descriptor, FlowControl control)
            throws RemoteException;

    void sendText(String streamName, String text) throws RemoteException;

    abstract class ServiceStub extends Binder implements ByteMsgService {
        private static final String DESCRIPTOR = "gsdk.library.wrapper_account.ByteMsgService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow declaration order. Changing them breaks
         * any peer that still uses the other numbering.
         */
        private static final int TRANSACTION_ON_DATA = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_ON_STREAM_ADDED = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_SEND_TEXT = IBinder.FIRST_CALL_TRANSACTION + 2;

        public ServiceStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and asInterface skips the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ByteMsgService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process this yields the stub and calls stay direct; across processes it
            // is null, and a Proxy wraps the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ByteMsgService ? (ByteMsgService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_ON_DATA:
                    // enforceInterface checks the token the Proxy wrote first and throws
                    // SecurityException on a mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    // Strings are read in the order Proxy.onData wrote them: sender, receiver,
                    // message.
                    onData(data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_ON_STREAM_ADDED:
                    data.enforceInterface(DESCRIPTOR);
                    String streamId = data.readString();
                    int capacity = data.readInt();
                    // An int flag precedes the descriptor: nonzero means a ParcelFileDescriptor
                    // follows, 0 means null, matching the Proxy's 1 or 0.
                    ParcelFileDescriptor descriptor = data.readInt() != 0
                            ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
                    onStreamAdded(streamId, capacity, descriptor,
                            FlowControl.FlowControllerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_SEND_TEXT:
                    data.enforceInterface(DESCRIPTOR);
                    sendText(data.readString(), data.readString());
                    break;
                default:
                    // Unknown codes go to Binder's default handling, which answers system codes
                    // such as INTERFACE_TRANSACTION.
                    return super.onTransact(code, data, reply, flags);
            }
            // The no-exception header lets the Proxy's readException return normally after a
            // handled call.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ByteMsgService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The proxy's binder is the remote one, so passing it on hands out the peer
                // itself.
                return remote;
            }

            @Override
            public void onData(String sender, String receiver, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(sender);
                data.writeString(receiver);
                data.writeString(message);
                call(TRANSACTION_ON_DATA, data);
            }

            @Override
            public void onStreamAdded(String streamId, int capacity, ParcelFileDescriptor descriptor,
                                      FlowControl control) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(streamId);
                data.writeInt(capacity);
                // Null is sent as flag 0 with no payload, since the reader checks the flag before
                // creating a descriptor.
                if (descriptor != null) {
                    data.writeInt(1);
                    descriptor.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                // A null control is written as a null binder, and the receiver reads it last,
                // after the descriptor.
                data.writeStrongBinder(control == null ? null : control.asBinder());
                call(TRANSACTION_ON_STREAM_ADDED, data);
            }

            @Override
            public void sendText(String streamName, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(streamName);
                data.writeString(text);
                call(TRANSACTION_SEND_TEXT, data);
            }

            /**
             * Flags 0 makes the transact wait for the reply, and readException rethrows here any
             * exception the remote side reported. Both parcels are recycled in finally, so callers
             * must not touch data after call returns.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
