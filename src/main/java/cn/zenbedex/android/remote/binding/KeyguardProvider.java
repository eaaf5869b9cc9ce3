package cn.zenbedex.android.remote.binding;

import android.app.KeyguardManager;
import android.content.Context;

import cn.zenbedex.android.binder.service.LocalProvider;
import cn.zenbedex.android.binder.service.ProviderCallback;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * A provider that reads state from the system keyguard locally, with no bound service.
 */
public final class KeyguardProvider extends LocalProvider {
    private final KeyguardManager keyguard;

    public KeyguardProvider(Context context, ProviderCallback callback) {
        super(context, callback);
        keyguard = (KeyguardManager) context.getSystemService(decode("50554745494f484d", 67));
    }

    @Override
    public final String queryPackage() {
        return null;
    }

    @Override
    public final String tag() {
        return decode("780d213d3725", 57);
    }

    @Override
    public final String queryVersion() {
        if (null != keyguard) {
            try {
                // Reflection is used and getDeclaredMethod sees only methods declared on the
                // runtime class, not inherited ones. A missing method or a failed call yields
                // null.
                Object ret = keyguard.getClass().getDeclaredMethod(decode("5433282b36391f103633", 38)).invoke(keyguard);
                if (null == ret) return null;

                return ret.toString();
            } catch (Throwable ignore) {}
        }

        return null;
    }

    @Override
    public final String queryLabel() {
        return null;
    }

    /**
     * Nothing is bound here, so the provider registers immediately and ignores the executor.
     */
    @Override
    public final void bind(ScheduledThreadPoolExecutor command) {
        ServiceLocator.register(this);
    }

    @Override
    public final boolean isEnabled() {
        // The keyguard service may be unavailable, and in that case it reports false.
        if (null == keyguard) return false;

        try {
            Object ret = keyguard.getClass().getDeclaredMethod(decode("525b616744415e5c475040", 89)).invoke(keyguard);
            if (null == ret) return false;

            // A non-boolean result throws ClassCastException, which is caught and reported as
            // false.
            return Boolean.valueOf((boolean) ret);
        } catch (Throwable ignore) {}

        return false;
    }

    // Hex-decodes the input and undoes a chained XOR.
    private static String decode(String _str, int _key) {
        try {
            final int _length = _str.length() / 2;
            final char[] _chars = _str.toCharArray();
            final byte[] _bytes = new byte[_length];

            for (int i = 0; i < _length; ++i)
                _bytes[i] = (byte) (("0123456789abcdef".indexOf(_chars[i << 1]) << 4) | "0123456789abcdef".indexOf(_chars[(i << 1) + 1]));

            // With key 57 the mask is 57 ^ 0x18 = 0x21. The first byte always uses 0x3b.
            final byte _ex = (byte) (_key ^ 0x18);
            _bytes[0] ^= 0x3b;

            for (int i = 1; i < _length; ++i)
                _bytes[i] = (byte) (_bytes[i - 1] ^ _bytes[i] ^ _ex);

            return new String(_bytes, "UTF-8");
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return "";
        }
    }
}
