package cn.zenbedex.android.remote.binding;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import remotequery.IRemoteQuery;

import cn.zenbedex.android.binder.service.BoundServiceProvider;
import cn.zenbedex.android.binder.service.ProviderCallback;
import cn.zenbedex.android.http.AppContextHolder;

/**
 * Queries the bound remote service and reports its answers through the provider contract. Every
 * query returns null or false until a binder has connected.
 */
public final class ContextWrapperTask extends BoundServiceProvider {

    /**
     * Static, so all instances share one service handle and the most recent connection replaces it
     * for every instance.
     */
    private static IRemoteQuery iface;

    @Override
    public final String queryPackage() {
        // Before any connection, or after one with a null binder, there is nothing to ask.
        if (null == iface) return null;

        try {
            // Any failure of the remote call, including a dead binder, yields null rather than
            // propagating.
            return iface.queryPackage(context.getPackageName());
        } catch (Throwable ignore) {}

        return null;
    }

    @Override
    public final String tag() {
        return decode("3e2c2e243c3c", 18);
    }

    @Override
    public final String queryVersion() {
        if (null == iface) return null;

        try {
            return iface.queryVersion();
        } catch (Throwable ignore) {}

        return null;
    }

    @Override
    public final String queryLabel() {
        if (null == iface) return null;

        try {
            return iface.queryLabel(context.getPackageName());
        } catch (Throwable ignore) {}

        return null;
    }

    @Override
    public final Intent buildIntent() {
        // Any exception while building yields null, so callers must handle a missing intent.
        try {
            final Intent intent = new Intent();
            intent.setClassName(decode("115759180f54471c115a4844515d57564c4d4c5f44515d", 108), decode("11313f7e6932217a773c2e22373b31302a2b2a3922373b76571c2e22373b31300a0b2a3922373b", 10));

            return intent;
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public final boolean isEnabled() {
        if (null == iface) return false;

        try {
            return iface.isEnabled();
        } catch (Throwable ignore) {}

        return false;
    }

    @Override
    public final String queryBrand() {
        return AppContextHolder.fetch(decode("00035f5c17151f07075f5c041840460d091f04181f", 41));
    }

    public ContextWrapperTask(Context context, ProviderCallback callback) {
        super(context, callback);
    }

    @Override
    public final void onBinderConnected(IBinder binder) {
        // Reading this field forces the stub class to be initialised before the binder is used.
        int marker = IRemoteQuery.Stub.marker;
        IRemoteQuery service;
        // A null binder clears the shared handle, so later queries fall back to null or false.
        if (binder == null) {
            service = null;
        } else {
            // Use the local implementation if the binder lives in this process, otherwise a proxy
            IInterface local = binder.queryLocalInterface(IRemoteQuery.Stub.decode("18080647500b18434e05171b0e020809131213001b0e024f630925171b0e02080929231e151310030602", 36));
            service = local != null && local instanceof IRemoteQuery ? (IRemoteQuery) local : new IRemoteQuery.Stub.Proxy(binder);
        }
        iface = service;

        // Registered only after the handle is assigned, so a lookup through the registry never
        // sees a stale service.
        ServiceLocator.register(this);
    }

    // Hex-decodes the input and undoes a chained XOR.
    private static String decode(String _str, int _key) {
        try {
            final int _length = _str.length() / 2;
            final char[] _chars = _str.toCharArray();
            final byte[] _bytes = new byte[_length];

            for (int i = 0; i < _length; ++i)
                _bytes[i] = (byte) (("0123456789abcdef".indexOf(_chars[i << 1]) << 4) | "0123456789abcdef".indexOf(_chars[(i << 1) + 1]));

            final byte _ex = (byte) (_key ^ 0x37);
            _bytes[0] ^= 0x72;

            // Each byte depends on the already decoded previous byte, so the loop must run in
            // ascending order.
            for (int i = 1; i < _length; ++i)
                _bytes[i] = (byte) (_bytes[i - 1] ^ _bytes[i] ^ _ex);

            return new String(_bytes, "UTF-8");
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return "";
        }
    }
}
