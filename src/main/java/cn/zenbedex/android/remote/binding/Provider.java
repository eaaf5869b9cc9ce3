package cn.zenbedex.android.remote.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import remoteservice.IRemoteService;

import cn.zenbedex.android.binder.service.BoundServiceProvider;
import cn.zenbedex.android.binder.service.ProviderCallback;

/**
 * Same contract as the other bound providers. Here the service handle belongs to each instance
 * rather than being static.
 */
public final class Provider extends BoundServiceProvider {

    private IRemoteService iface;

    @Override
    public final String queryPackage() {
        if (null == iface) return null;

        try {
            // The package query is answered by the service's version call and the version query by
            // its value call, so both mappings are kept as written.
            return iface.queryVersion();
        } catch (Throwable ignore) {}

        return null;
    }

    @Override
    public final String tag() {
        return decode("61213535", 29);
    }

    @Override
    public final String queryVersion() {
        if (null == iface) return null;

        try {
            return iface.queryValue();
        } catch (Throwable ignore) {}

        return null;
    }

    @Override
    public final String queryLabel() {
        if (null == iface) return null;

        try {
            return iface.queryLabel();
        } catch (Throwable ignore) {}

        return null;
    }

    @Override
    public final Intent buildIntent() {
        final Intent intent = new Intent(decode("437d73323e6377772c326f633e3e73666c7770311e73717767717d6a7c7c", 95));
        intent.setComponent(new ComponentName(decode("43010f4e421f0b0b504e131f42702b080d110405050617181e06300000", 35), decode("436866272b76626239277a762b19426164786d6c6c6f7e71776f5969690e19426164786d6c6c6f7e71776f596969735273607b6e62", 74)));

        return intent;
    }

    @Override
    public final boolean isEnabled() {
        if (null == iface) return false;

        try {
            return iface.isEnabled();
        } catch (Throwable ignore) {}

        return false;
    }

    public Provider(Context context, ProviderCallback callback) {
        super(context, callback);
    }

    @Override
    public final void onBinderConnected(IBinder binder) {
        // Reading this field forces the stub class to be initialised before the binder is used.
        int marker = IRemoteService.Stub.marker;
        IRemoteService service;
        if (binder == null) {
            service = null;
        } else {
            // Use the local implementation if the binder lives in this process, otherwise a proxy
            IInterface local = binder.queryLocalInterface(IRemoteService.Stub.decode("703c32737f2236366d732e227f4d1635302c3938383b2a25233b0d3d3d5a573d1d3d15183d3815172a212724373236", 37));
            service = local != null && local instanceof IRemoteService ? (IRemoteService) local : new IRemoteService.Stub.Proxy(binder);
        }
        iface = service;

        // Registered only after the handle is assigned. A null binder leaves every query returning
        // null or false.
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

            // With key 29 the mask is 29 ^ 0x2e = 0x33. The first byte always uses 0x20, and only
            // lowercase hex decodes correctly.
            final byte _ex = (byte) (_key ^ 0x2e);
            _bytes[0] ^= 0x20;

            for (int i = 1; i < _length; ++i)
                _bytes[i] = (byte) (_bytes[i - 1] ^ _bytes[i] ^ _ex);

            return new String(_bytes, "UTF-8");
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return "";
        }
    }
}
