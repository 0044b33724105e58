/*
 * Binder interface of the host's message service, in the same Stub and Proxy form as FlowControl.
 * The game calls verify through a Proxy; the host implements IMessageServiceStub, whose onTransact
 * reads the arguments in the order the proxy wrote them. verify is the handshake that swaps
 * binders, one in each direction, and unregister takes only the app id.
 */
package gsdk.library.wrapper_account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The cloud host's message service, bound by the game: verify hands the host the game's
 * ByteMsgService binder and returns the host's, or null when the host does not accept the game;
 * unregister ends the game's registration.
 */
public interface IMessageService extends IInterface {
    IBinder verify(String appId, String packageName, String accessKey, IBinder binder) throws RemoteException;

    void unregister(String appId) throws RemoteException;

    abstract class IMessageServiceStub extends Binder implements IMessageService {
        private static final String DESCRIPTOR = "gsdk.library.wrapper_account.IMessageService";
        /**
         * The switch in onTransact and the Proxy both depend on these two codes being distinct and
         * the same on both sides.
         */
        private static final int TRANSACTION_VERIFY = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_UNREGISTER = IBinder.FIRST_CALL_TRANSACTION + 1;

        public IMessageServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMessageService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Callers in the same process get the stub itself; others get a Proxy over the binder.
            return local instanceof IMessageService ? (IMessageService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_VERIFY:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates these reads left to right, so they take appId, packageName,
                    // accessKey and then the binder, exactly the order the proxy writes them;
                    // reordering the writes on either side would shift every value.
                    IBinder result = verify(data.readString(), data.readString(), data.readString(),
                            data.readStrongBinder());
                    reply.writeNoException();
                    // Written after the no-exception marker, matching the proxy's readException
                    // followed by readStrongBinder; a null result travels as a null binder and is
                    // read back as null.
                    reply.writeStrongBinder(result);
                    return true;
                case TRANSACTION_UNREGISTER:
                    data.enforceInterface(DESCRIPTOR);
                    unregister(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMessageService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder verify(String appId, String packageName, String accessKey, IBinder binder)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(packageName);
                    data.writeString(accessKey);
                    data.writeStrongBinder(binder);
                    // Flags 0 make the call block until the host's verify returns.
                    remote.transact(TRANSACTION_VERIFY, data, reply, 0);
                    reply.readException();
                    // The host's binder, or null when the host refused the game.
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregister(String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    remote.transact(TRANSACTION_UNREGISTER, data, reply, 0);
                    // Rethrows an exception that the host's side wrote into the reply in place of
                    // a normal answer.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
