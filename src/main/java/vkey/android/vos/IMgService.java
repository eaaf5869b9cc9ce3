/*
 * Defines a one-method Binder interface, mCheck, which takes and returns an int. Stub is the
 * receiving side: onTransact unpacks a Parcel and calls the subclass's mCheck. Proxy is the
 * calling side: it packs the argument and sends it through transact. Default is an inert
 * implementation. Stub and Proxy each rebuild the interface descriptor with their own decode
 * method and table, and those strings must agree for a call to pass enforceInterface.
 * Proxy.sDefaultImpl is a static fallback shared by every proxy.
 */
package vkey.android.vos;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMgService extends IInterface {

    int mCheck(int i) throws RemoteException;

    public static abstract class Stub extends Binder implements IMgService {
        public static int seed = 143;
        public static final String DESCRIPTOR = "vkey.android.vos.IMgService";
        public static final int TRANSACTION_mCheck = 1;
        public static final byte[] encoded = {89, 120, -45, 77, -10, -5, 21, -74, 52, 14, -9, 15, -2, -5, -4, -53, 73, -6, 5,
                -68, 28, 5, 27, -19, 19, 14, 5, -12, -5, 3};

        /**
         * Returns the fallback set by setDefaultImpl, or null if none has been set.
         */
        public static IMgService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Returns null for a null binder. If the binder was created in this process under a
         * matching descriptor, the local object comes back directly and calls skip parceling;
         * otherwise the binder is wrapped in a new Proxy.
         */
        public static IMgService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Uses the same key derivation as the constructor and onTransact, so all three work
            // with one descriptor string.
            int offset = encoded[12] + 1;
            int next = offset + 1;
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decode(offset, next, next).intern());
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IMgService)) {
                return new Proxy(iBinder);
            }
            return (IMgService) queryLocalInterface;
        }

        /**
         * Registering this object under the descriptor is what lets queryLocalInterface in
         * asInterface find it.
         */
        public Stub() {
            int offset = encoded[12] + 1;
            int next = offset + 1;
            attachInterface(this, decode(offset, next, next).intern());
        }

        public static class Proxy implements IMgService {
            public static int seed = 180;
            public static IMgService sDefaultImpl;
            public static final byte[] encoded = {29, 7, -101, 90, 10, 5, -21, 74, -52, -14, 9, -15, 2, 5, 4, 53, -73, 6, -5, 68, -28, -5, -27, 19, -19, -14, -5, 12, 5, -3};
            /**
             * The remote binder that every call from this proxy is sent through.
             */
            public IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int mCheck(int i) throws RemoteException {
                // Both parcels come from the shared pool, and they are returned in the finally
                // block even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    // This token must match the descriptor that Stub.onTransact enforces, or the
                    // receiver throws SecurityException.
                    data.writeInterfaceToken(decode(0, 0, 0).intern());
                    data.writeInt(i);
                    // transact returns false when the receiver does not handle the code. Only in
                    // that case, and only if a default implementation is set, the call is answered
                    // locally instead.
                    if (!mRemote.transact(1, data, reply, 0) && IMgService.Stub.getDefaultImpl() != null) {
                        result = IMgService.Stub.getDefaultImpl().mCheck(i);
                    } else {
                        // Rethrows any exception the receiver wrote with writeException. A normal
                        // reply holds writeNoException followed by the int result.
                        reply.readException();
                        result = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return decode(0, 0, 0).intern();
            }

            // Rebuilds a string by accumulating offsets from the encoded table.
            public static String decode(int valueKey, int indexKey, int lengthKey) {
                int index = indexKey * 3 + 4;
                byte[] table = encoded;
                int value = valueKey * 4 + 118;
                // lengthKey 0 gives 27 bytes, and each step takes away four more.
                int length = 27 - lengthKey * 4;
                byte[] out = new byte[length];
                int last = length - 1;
                int pos;
                if (table == null) {
                    value = value + -last - 1;
                    index++;
                    pos = 0;
                } else {
                    pos = 0;
                }
                while (true) {
                    out[pos] = (byte) value;
                    int next = pos + 1;
                    if (pos == last) {
                        return new String(out, 0);
                    }
                    // Each later byte is the previous one minus the next table entry minus 1.
                    value = value + -table[index] - 1;
                    index++;
                    pos = next;
                }
            }
        }

        /**
         * Keeps only the first non-null implementation. Later calls and null arguments return
         * false and leave the stored one unchanged.
         */
        public static boolean setDefaultImpl(IMgService iMgService) {
            if (Proxy.sDefaultImpl != null || iMgService == null) {
                return false;
            }
            Proxy.sDefaultImpl = iMgService;
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // Rebuilds a string by accumulating offsets from the encoded table.
        public static String decode(int indexKey, int lengthKey, int valueKey) {
            int index = indexKey + 4;
            // The length grows by three per lengthKey step: 0 gives 27 bytes and 1 gives 30.
            int length = lengthKey * 3 + 27;
            int value = 118 - valueKey * 2;
            byte[] table = encoded;
            byte[] out = new byte[length];
            int last = length - 1;
            int pos;
            if (table == null) {
                pos = -1;
                value = value + index - 1;
            } else {
                pos = -1;
            }
            while (true) {
                pos++;
                out[pos] = (byte) value;
                index++;
                if (pos == last) {
                    return new String(out, 0);
                }
                // Each later byte is the previous one plus the next table entry minus 1. index is
                // advanced before it is read, so reading starts at indexKey + 5.
                value = value + table[index] - 1;
            }
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int offset = encoded[12] + 1;
            int next = offset + 1;
            // The descriptor is rebuilt on every transaction, before the code is checked.
            String descriptor = decode(offset, next, next).intern();
            if (code != 1) {
                // For this one other code, the reply is only the descriptor string. Every other
                // code goes to Binder's default handling.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(descriptor);
                return true;
            }
            // Throws SecurityException if the caller's token differs from this descriptor, and
            // does so before any argument is read.
            data.enforceInterface(descriptor);
            // Values are read in the order Proxy.mCheck wrote them: the token first, then the int.
            int mCheck = mCheck(data.readInt());
            reply.writeNoException();
            reply.writeInt(mCheck);
            return true;
        }
    }

    /**
     * A do-nothing implementation with no binder whose mCheck always answers 0. It can serve as
     * the fallback through setDefaultImpl.
     */
    public static class Default implements IMgService {
        @Override // vkey.android.vos.IMgService, android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // vkey.android.vos.IMgService
        public int mCheck(int i) {
            return 0;
        }
    }
}
