package cn.zenbedex.android.remote.binding;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface with a single query method, transaction code 1, carrying three string
 * arguments.
 */
public interface IdentifierService extends IInterface {

    abstract class Stub extends Binder implements IdentifierService {
        /**
         * Returns null for a null binder. Returns the local object when the binder lives in this
         * process, and a proxy otherwise.
         */
        public static cn.zenbedex.android.remote.binding.IdentifierService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(decode("0a121c5d581302130b0f405f010b151913547918210b153913", 9));
            // The instanceof check covers a local interface registered under the same descriptor
            // but with a different type; that case falls through to the proxy.
            if (((iin != null) && (iin instanceof cn.zenbedex.android.remote.binding.IdentifierService))) {
                return ((cn.zenbedex.android.remote.binding.IdentifierService) iin);
            }

            return new cn.zenbedex.android.remote.binding.IdentifierService.Stub.Proxy(obj);
        }

        /**
         * Client-side proxy that turns calls into transactions on the wrapped binder.
         */
        public static final class Proxy implements IdentifierService {
            private IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * Blocks until the remote side replies, because the flag is 0 and not one-way. Remote
             * exceptions are rethrown as RemoteException.
             */
            public final java.lang.String query(java.lang.String str1, java.lang.String str2, java.lang.String str3) throws android.os.RemoteException {
                final android.os.Parcel r = android.os.Parcel.obtain();
                final android.os.Parcel h = android.os.Parcel.obtain();
                final java.lang.String result;

                try {
                    // The interface token must match the descriptor the remote stub checks, or the
                    // call is rejected there.
                    r.writeInterfaceToken(decode("08313f7e7b302130282c637c2228363a30775a3b0228361a30", 14));
                    r.writeString(str1);
                    r.writeString(str2);
                    r.writeString(str3);
                    // Transaction code 1 has to agree with the code the remote stub dispatches on.
                    remote.transact(1, r, h, 0);
                    // Must come before reading the result, since an exception header precedes the
                    // reply payload.
                    h.readException();
                    result = h.readString();
                } finally {
                    h.recycle();
                    r.recycle();
                }
                return result;
            }

            // Hex-decodes the input and undoes a chained XOR.
            private static String decode(String _str, int _key) {
                try {
                    final int _length = _str.length() / 2;
                    final char[] _chars = _str.toCharArray();
                    final byte[] _bytes = new byte[_length];

                    for (int i = 0; i < _length; ++i)
                        _bytes[i] = (byte) (("0123456789abcdef".indexOf(_chars[i << 1]) << 4) | "0123456789abcdef".indexOf(_chars[(i << 1) + 1]));

                    _bytes[0] ^= 0x6b;

                    for (int i = 1; i < _length; ++i)
                        _bytes[i] = (byte) (_bytes[i - 1] ^ _bytes[i] ^ 0x3d);

                    return new String(_bytes, "UTF-8");
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                    return "";
                }
            }
        }

        // Hex-decodes the input and undoes a chained XOR.
        private static String decode(String _str, int _key) {
            try {
                final int _length = _str.length() / 2;
                final char[] _chars = _str.toCharArray();
                final byte[] _bytes = new byte[_length];

                for (int i = 0; i < _length; ++i)
                    _bytes[i] = (byte) (("0123456789abcdef".indexOf(_chars[i << 1]) << 4) | "0123456789abcdef".indexOf(_chars[(i << 1) + 1]));

                _bytes[0] ^= 0x69;

                for (int i = 1; i < _length; ++i)
                    _bytes[i] = (byte) (_bytes[i - 1] ^ _bytes[i] ^ 0x1e);

                return new String(_bytes, "UTF-8");
            } catch (Exception ignore) {
                ignore.printStackTrace();
                return "";
            }
        }
    }
}
