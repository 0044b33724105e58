/*
 * Binder plumbing for the two flow-control calls between processes. The receiving side subclasses
 * FlowControllerStub and implements both methods, while asInterface gives the other process a
 * Proxy that packs each call into a parcel and sends it to that stub. Neither call carries
 * arguments or a result; the transaction code alone selects the method.
 */
package gsdk.library.wrapper_account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Flow control of a shared-memory stream, across processes: the reader waits with awaitDrain until
 * the writer has put a frame in the shared memory, and lets the writer go on with resumeSender once
 * it has read it.
 */
public interface FlowControl extends IInterface {
    void awaitDrain() throws RemoteException;

    void resumeSender() throws RemoteException;

    abstract class FlowControllerStub extends Binder implements FlowControl {
        private static final String DESCRIPTOR = "gsdk.library.wrapper_account.FlowControl";
        /**
         * Proxy and onTransact use the same two codes, and the code is all that tells the methods
         * apart, so both sides must agree on these numbers.
         */
        private static final int TRANSACTION_AWAIT_DRAIN = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_RESUME_SENDER = IBinder.FIRST_CALL_TRANSACTION + 1;

        public FlowControllerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static FlowControl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the stub's own process the stub itself is returned and calls run directly;
            // anywhere else a Proxy forwards them over the binder.
            return local instanceof FlowControl ? (FlowControl) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_AWAIT_DRAIN || code == TRANSACTION_RESUME_SENDER) {
                // Throws SecurityException when the caller wrote a different interface token, so a
                // parcel meant for another interface is refused.
                data.enforceInterface(DESCRIPTOR);
                if (code == TRANSACTION_AWAIT_DRAIN) {
                    awaitDrain();
                } else {
                    resumeSender();
                }
                // Marks the reply as free of exceptions, which the proxy's readException checks.
                reply.writeNoException();
                return true;
            }
            // Any other code, such as the framework's own ping or dump transactions, goes to
            // Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements FlowControl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void awaitDrain() throws RemoteException {
                call(TRANSACTION_AWAIT_DRAIN);
            }

            @Override
            public void resumeSender() throws RemoteException {
                call(TRANSACTION_RESUME_SENDER);
            }

            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call: the caller blocks until the other
                    // process's method returns, which is how awaitDrain can hold the reader.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
