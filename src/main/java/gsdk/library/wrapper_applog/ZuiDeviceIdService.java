/*
 * Binder IPC contract for a device-id service that answers with an oaid, a vaid, per-package aaid
 * and vaid strings, and a supported flag. Stub is the receiving side: onTransact decodes each
 * transaction code, checks the interface token and calls Stub's own abstract methods. asInterface
 * hands callers either that local object or a Proxy2, which marshals each call into Parcels and
 * sends it over the remote binder. Each patched entry point first asks PatchProxy for a
 * replacement result. Proxy2 falls back to one shared default implementation, set once through
 * setDefaultImpl3, when the remote does not handle a call.
 */
package gsdk.library.wrapper_applog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Interface for the ZUI device id service.
 */
public interface ZuiDeviceIdService extends IInterface {
    /**
     * Methods are declared here in a different order from the transaction codes below; the code
     * sent with a call, not this order, decides which remote method runs.
     */
    String getOaid();

    /**
     * The package name travels as the only argument after the interface token, and a null name is
     * written and read back as null.
     */
    String getAaidForPackage(String packageName);

    /**
     * get vaid
     */
    String getVaid();

    /**
     * Same wire shape as getAaidForPackage, sent under its own transaction code.
     */
    String getVaidForPackage(String packageName);

    /**
     * check oaid supported
     */
    boolean isSupported();

    /**
     * Default implementation for ZuiDeviceIdService.
     */
    class DefaultImpl implements ZuiDeviceIdService {
        /**
         * DefaultImpl's own methods never pass this hook to PatchProxy.
         */
        public static ChangeQuickRedirect changeRedirect;

        /**
         * Every DefaultImpl method answers with null or false, so a proxy that falls back to it
         * reports no identifier and no support.
         */
        @Override
        public String getOaid() {
            return null;
        }

        @Override
        public String getAaidForPackage(String packageName) {
            return null;
        }

        /**
         * get vaid
         */
        @Override
        public String getVaid() {
            return null;
        }

        @Override
        public String getVaidForPackage(String packageName) {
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
         * With a null binder there is nothing to hand to asInterface, which maps null to null.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements ZuiDeviceIdService {
        /**
         * Hook read by asInterface, setDefaultImpl3 and onTransact; Proxy2 declares its own field
         * of the same name, which shadows this one inside its methods.
         */
        public static ChangeQuickRedirect changeRedirect;
        /**
         * The proxy writes this token at the start of every request and the stub's
         * enforceInterface checks it, so both sides must carry the same string.
         */
        private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
        /**
         * FIRST_CALL_TRANSACTION is 1, which gives getOaid 1, getVaid 2, isSupported 3,
         * getAaidForPackage 4 and getVaidForPackage 5.
         */
        static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * These codes must match the numbering the remote service uses; renumbering or reordering
         * them would route a call to a different method on the other side.
         */
        static final int TRANSACTION_getVaid = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getAaidForPackage = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getVaidForPackage = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface on this binder
            // return it, which sends same-process callers down asInterface's direct path.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a ZuiDeviceIdService interface,
         * generating a proxy if needed.
         */
        public static ZuiDeviceIdService asInterface(IBinder obj) {
            // A non-null PatchProxy result replaces the whole method; the true flag goes with a
            // static call, matching the null receiver passed here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeRedirect, true,
                    "f98253e9be7633f7d07a17236b6fba00");
            if (result != null) {
                return (ZuiDeviceIdService) result.result;
            }
            // A null binder gives a null service rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // In the same process this returns the stub itself, so calls run directly with no
            // Parcel marshaling; for a remote binder it yields null and a proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ZuiDeviceIdService))) {
                return ((ZuiDeviceIdService) iin);
            }
            // A fresh Proxy2 is created on every call; proxies share nothing but the static
            // default implementation.
            return new ZuiDeviceIdService.Stub.Proxy2(obj);
        }

        public static class Proxy2 implements ZuiDeviceIdService {
            public static ChangeQuickRedirect changeRedirect;
            /**
             * Fallback shared by every Proxy2 and read through getDefaultImpl when transact
             * reports a call unhandled; null means there is no fallback.
             */
            public static ZuiDeviceIdService sDefaultImpl;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Binder of the other side; every method sends its transaction through it.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getOaid() {
                try {
                    // Instance calls pass this and false to PatchProxy; a non-null result is
                    // returned without touching the binder.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false,
                            "316c54b2f2434f8e33f270d07485b3a9");
                    if (result != null) {
                        return (String) result.result;
                    }
                    // Both Parcels come from the framework pool and go back to it in the finally
                    // block, which also runs after the early fallback return and after a thrown
                    // exception.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        // False means the remote did not handle it, and the default, if one is
                        // set, answers instead.
                        if (!mRemote.transact(TRANSACTION_getOaid, data, reply, 0)) {
                            if (getDefaultImpl() != null) {
                                return getDefaultImpl().getOaid();
                            }
                        }
                        // Without a default, the reply is read as it stands: readException throws
                        // any exception the remote side wrote, and otherwise the string that
                        // follows is the answer, possibly null.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    // Catching Throwable lets the checked exception transact can throw leave this
                    // method, which declares none, unchanged.
                    throw sneakyThrow(t);
                }
            }

            @Override
            public String getAaidForPackage(String packageName) {
                try {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, changeRedirect, false,
                            "ce4b0d5bffbe22269754fa6135af429a");
                    if (result != null) {
                        return (String) result.result;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        // Write order must mirror onTransact's reads: token first, then the
                        // package name.
                        data.writeString(packageName);
                        if (!mRemote.transact(TRANSACTION_getAaidForPackage, data, reply, 0)) {
                            if (getDefaultImpl() != null) {
                                // The fallback receives the same package name the remote would
                                // have.
                                return getDefaultImpl().getAaidForPackage(packageName);
                            }
                        }
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * get vaid
             */
            @Override
            public String getVaid() {
                try {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false,
                            "73b6b9ab4b36d684f7b8000b44a9abc5");
                    if (result != null) {
                        return (String) result.result;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (!mRemote.transact(TRANSACTION_getVaid, data, reply, 0)) {
                            if (getDefaultImpl() != null) {
                                return getDefaultImpl().getVaid();
                            }
                        }
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public String getVaidForPackage(String packageName) {
                try {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, changeRedirect, false,
                            "ed7e043a40914967447d987e385fa3f9");
                    if (result != null) {
                        return (String) result.result;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(packageName);
                        if (!mRemote.transact(TRANSACTION_getVaidForPackage, data, reply, 0)) {
                            if (getDefaultImpl() != null) {
                                return getDefaultImpl().getVaidForPackage(packageName);
                            }
                        }
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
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
                            "1064944b342a7cf8234259a3924b0801");
                    if (result != null) {
                        return (Boolean) result.result;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (!mRemote.transact(TRANSACTION_isSupported, data, reply, 0)) {
                            if (getDefaultImpl() != null) {
                                return getDefaultImpl().isSupported();
                            }
                        }
                        reply.readException();
                        // The remote writes 1 for true and 0 for false; any non-zero int reads as
                        // true.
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

            /**
             * Rethrows a checked exception without declaring it.
             */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at the call sites, so the compiler asks for no
                // declaration, while at run time the original throwable is thrown as is.
                throw (T) thrown;
            }
        }

        /**
         * Set the default implementation used when the remote side does not handle a transaction.
         *
         * @return true if the implementation was set, false if impl is null
         * @throws IllegalStateException if a default implementation was already set
         */
        public static boolean setDefaultImpl3(ZuiDeviceIdService impl) {
            // Static entry point, so PatchProxy gets a null receiver and true.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{impl}, null, changeRedirect, true,
                    "32c42c83cbedb319514a83de504b8990");
            if (result != null) {
                return (Boolean) result.result;
            }
            // The already-set check comes before the null check. Example: a first call with null
            // returns false and sets nothing, a later call with A then returns true, and any call
            // after that, even with null, throws.
            if ((Proxy2.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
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
        public static ZuiDeviceIdService getDefaultImpl() {
            // Reads the field shared by all proxies, so a default set once applies to every proxy,
            // whether built before or after.
            return Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, unlike Proxy2, which returns the remote one.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            try {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{
                        code, data, reply, flags
                }, this, changeRedirect, false,
                        "c3f4f98f137d560167916781fcc56e92");
                // A non-null PatchProxy result becomes the transaction's handled flag and all
                // decoding is skipped.
                if (result != null) {
                    return (Boolean) result.result;
                }
                // INTERFACE_TRANSACTION is answered with the descriptor alone, without reading or
                // checking a token.
                switch (code) {
                    case INTERFACE_TRANSACTION:
                        reply.writeString(DESCRIPTOR);
                        return true;
                }
                switch (code) {
                    case TRANSACTION_getOaid: {
                        // enforceInterface reads the token the proxy wrote and throws
                        // SecurityException when it differs, before any method runs.
                        data.enforceInterface(DESCRIPTOR);
                        String _result = this.getOaid();
                        // writeNoException comes before the result so that the proxy's
                        // readException finds the no-exception marker before it reads the value.
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    }
                    case TRANSACTION_getVaid: {
                        data.enforceInterface(DESCRIPTOR);
                        String _result = this.getVaid();
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    }
                    case TRANSACTION_isSupported: {
                        data.enforceInterface(DESCRIPTOR);
                        boolean _result = this.isSupported();
                        reply.writeNoException();
                        // Booleans travel as an int, 1 or 0, which Proxy2.isSupported reads back.
                        reply.writeInt(((_result) ? 1 : 0));
                        return true;
                    }
                    case TRANSACTION_getAaidForPackage: {
                        data.enforceInterface(DESCRIPTOR);
                        String _arg0;
                        // The package name is read after the token, in the order the proxy wrote
                        // them.
                        _arg0 = data.readString();
                        String _result = this.getAaidForPackage(_arg0);
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    }
                    case TRANSACTION_getVaidForPackage: {
                        data.enforceInterface(DESCRIPTOR);
                        String _arg0;
                        _arg0 = data.readString();
                        String _result = this.getVaidForPackage(_arg0);
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    }
                }

                // Codes not listed fall through to Binder.onTransact; a false return from there is
                // what makes a proxy use its default implementation.
                return super.onTransact(code, data, reply, flags);
            } catch (Throwable t) {
                // Rethrows whatever decoding or the implementation threw, unwrapped, since this
                // onTransact declares no exception.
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
