/*
 * Serves as the InvocationHandler behind a dynamic proxy and turns calls on that proxy into calls
 * on a TDRiskCaptchaCallback. Each method name is compared against a string rebuilt at call time
 * by one of two private decoders: one is Base64 with a repeating XOR key, the other is hex with a
 * chained XOR. Three names are answered from the proxy itself. Three others are forwarded to the
 * callback, after which the shared CaptchaFlags.pending flag is cleared.
 */
package cn.zenbedex.mobrisk.callback;

import android.util.Base64;

import cn.zenbedex.mobrisk.TDRiskCaptchaCallback;
import cn.zenbedex.mobrisk.bridge.CaptchaFlags;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CaptchaCallbackHandler implements InvocationHandler {
    /**
     * May be null, in which case the three forwarding branches and the pending reset are skipped.
     */
    public TDRiskCaptchaCallback callback;

    public CaptchaCallbackHandler(TDRiskCaptchaCallback c) {
        this.callback = c;
    }

    /**
     * Base64-decodes the input and XORs byte i with key byte i % 8, so with this eight-byte key
     * the ninth data byte reuses key byte 0. Any failure yields null, which then matches no method
     * name.
     */
    private static String decodeXor(String paramString) {
        try {
            String key = "nOhvDWKD";
            byte[] data = Base64.decode(paramString, 0);
            int dataLen = data.length;
            byte[] derivatives = key.getBytes();
            int driLen = derivatives.length;
            for (int i = 0; i < dataLen; i++) {
                data[i] ^= derivatives[i % driLen];
            }
            return new String(data, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    // Decodes a hex string where each byte is xored with the previous encoded byte and the key
    private static String decodeHexXor(String paramString, int key) {
        try {
            byte[] baKeyword = new byte[paramString.length() / 2];

            for (int i = 0; i < baKeyword.length; ++i) {
                baKeyword[i] = (byte) ((byte) ("0123456789abcdef".indexOf(paramString.toCharArray()[i * 2]) << 4) | (byte) ("0123456789abcdef".indexOf(paramString.toCharArray()[i * 2 + 1])));
            }

            key = key ^ 102;

            // The first byte is unmasked with a fixed constant alone, and its decoded value seeds
            // the chain, while every later step carries forward the raw byte.
            baKeyword[0] = (byte) ((long) baKeyword[0] ^ 48L);
            byte previous = baKeyword[0];
            for (int i = 1; i < baKeyword.length; ++i) {
                byte b = baKeyword[i];
                baKeyword[i] = (byte) (previous ^ b ^ key);
                previous = b;
            }

            return new String(baKeyword, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals(decodeHexXor("442a480d4e16491f", 87))) {
            return proxy.getClass().toString();
        }
        if (method.getName().equals(decodeXor("Bi4bHgc4LyE="))) {
            return proxy.getClass().hashCode();
        }
        if (method.getName().equals(decodeXor("Cz4dFygk"))) {
            // True only when the first argument is the very proxy instance, compared by reference.
            return (args != null && proxy == args[0]) ? true : false;
        }
        if (callback != null) {
            if (method.getName().equals(decodeHexXor("5f46537157744a", 33))) {
                callback.onReady();
            } else if (method.getName().equals(decodeHexXor("5f6752414441425742", 0)) && args.length == 1) {
                callback.onSuccess(String.valueOf(args[0]));
            } else if (method.getName().equals(decodeXor("ASEuFy07LiA=")) && args.length == 2) {
                callback.onFailed((Integer) args[0], String.valueOf(args[1]));
            } else {
                return null;
            }
            // Reached only after one of the three forwarding branches ran; an unmatched name
            // returns early above and leaves the flag as it was.
            CaptchaFlags.pending = false;
        }
        return null;
    }

}
