package gsdk.library.wrapper_applog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Interface for open device identifier service.
 */
public interface OpenDeviceIdentifierService extends IInterface {
    /**
     * Get oaid
     */
    String getOaid();

    /**
     * check oaid supported
     */
    boolean isSupported();

    /**
     * Default implementation for OpenDeviceIdentifierService.
     */
    class DefaultImpl implements OpenDeviceIdentifierService {
        /**
         * Get oaid
         */
        @Override
        public String getOaid() {
            return null;
        }

        /**
         * check oaid supported
         */
        @Override
        public boolean isSupported() {
            return false;
        }

        /**
         * Retrieve the IBinder being hosted, for retrieving from
         * {@link Stub#asInterface}.  Default implementation
         * always returns null.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        public static ChangeQuickRedirect changeRedirect;
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements OpenDeviceIdentifierService {
        /**
         * The remote side expects this exact token. The proxy writes it as a literal copy of this
         * string, so both must change together.
         */
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
        /**
         * FIRST_CALL_TRANSACTION is 1, so getOaid is code 1 and isSupported is code 2.
         */
        static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static ChangeQuickRedirect changeRedirect;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an OpenDeviceIdentifierService interface,
         * generating a proxy if needed.
         */
        public static OpenDeviceIdentifierService asInterface(IBinder obj) {
            // A non-null patch result replaces the rest of the method. Static methods pass a null
            // receiver and true.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeRedirect, true,
                    "17da97209d796676f3d8e84118428ae3");
            if (result != null) {
                return (OpenDeviceIdentifierService) result.result;
            }
            // A null binder gives null, not a proxy.
            if ((obj == null)) {
                return null;
            }
            // A binder in the same process returns its local object, so calls skip parceling. Any
            // other binder gets a new proxy on each call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OpenDeviceIdentifierService))) {
                return ((OpenDeviceIdentifierService) iin);
            }
            return new OpenDeviceIdentifierService.Stub.Proxy2(obj);
        }

        public static class Proxy2 implements OpenDeviceIdentifierService {
            /**
             * Implementation used when the remote side does not handle a transaction.
             */
            public static OpenDeviceIdentifierService sDefaultImpl;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private IBinder mRemote;

            /**
             * Get oaid
             */
            @Override
            public String getOaid() {
                try {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false,
                            "8a9fa8bcf5fba2abb217188bc388e022");
                    if (result != null) {
                        return (String) result.result;
                    }
                    // Both parcels come from the pool and go back in the finally block. Neither is
                    // used after it is recycled.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        // False means the remote did not handle getOaid. The default, if one is
                        // set, then answers instead; without one, the reply is read as it is.
                        if (!mRemote.transact(TRANSACTION_getOaid, data, reply, 0)) {
                            if (getDefaultImpl() != null) {
                                return getDefaultImpl().getOaid();
                            }
                        }
                        // The reply starts with an exception header, so this must come before the
                        // value. A remote exception is rethrown here.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    // Rethrows checked exceptions such as RemoteException unchanged without
                    // declaring them. The throw keyword tells the compiler the method ends here.
                    throw sneakyThrow(t);
                }
            }

            /**
             * check oaid supported
             */
            @Override
            public boolean isSupported() {
                try {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false,
                            "9e7c498b45ee54bd654ebc7acdfb8581");
                    if (result != null) {
                        return (Boolean) result.result;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        if (!mRemote.transact(TRANSACTION_isSupported, data, reply, 0)) {
                            if (getDefaultImpl() != null) {
                                return getDefaultImpl().isSupported();
                            }
                        }
                        reply.readException();
                        // Booleans travel as ints, and any nonzero value reads as true.
                        boolean _result = (0 != reply.readInt());
                        return _result;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            /**
             * get interface descriptor for proxy2
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Rethrows a checked exception without declaring it.
             */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

            public static ChangeQuickRedirect changeRedirect;
        }

        /**
         * Set the default implementation used when the remote side does not handle a transaction.
         *
         * @return true if the implementation was set, false if impl is null
         * @throws IllegalStateException if a default implementation was already set
         */
        public static boolean setDefaultImpl2(OpenDeviceIdentifierService impl) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{impl}, null, changeRedirect, true,
                    "090a5196ff9d904e3cc71d26ee95556c");
            if (result != null) {
                return (Boolean) result.result;
            }
            // Any call after a default is set throws, even a call with null.
            if ((Proxy2.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            // A null impl leaves the default unset and returns false.
            if (((impl != null))) {
                boolean z = true;

                Proxy2.sDefaultImpl = impl;
                return z;
            }
            boolean z2 = false;

            return z2;
        }

        /**
         * Return the previously set default implementation, or null if none was set.
         */
        public static OpenDeviceIdentifierService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            try {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{
                        code, data, reply, flags
                }, this, changeRedirect, false,
                        "decdb34a4b2bf13f4d3ec8d9f08b33b4");
                if (result != null) {
                    return (Boolean) result.result;
                }
                switch (code) {
                    // Answered before any token check, so a caller can ask for the descriptor
                    // without sending one.
                    case INTERFACE_TRANSACTION:
                        reply.writeString(DESCRIPTOR);
                        return true;
                }
                switch (code) {
                    case TRANSACTION_getOaid: {
                        // Rejects any call whose interface token differs from DESCRIPTOR.
                        data.enforceInterface(DESCRIPTOR);
                        String _result = this.getOaid();
                        // The header must come before the value, matching the proxy's
                        // readException before its read.
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    }
                    case TRANSACTION_isSupported: {
                        data.enforceInterface(DESCRIPTOR);
                        boolean _result = this.isSupported();
                        reply.writeNoException();
                        // Written as 1 or 0, and read back by the proxy as nonzero-means-true.
                        reply.writeInt(((_result) ? 1 : 0));
                        return true;
                    }
                }

                // Unknown codes go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        /**
         * Rethrows a checked exception without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
