/*
 * Adapts a dynamic proxy to a TDRiskCallback using the same pair of decoders as the captcha
 * handler, but with different keys and constants. The first three decoded names are answered from
 * the proxy's class or by reference identity. One further name that takes exactly one argument is
 * forwarded to onEvent with that argument as a string. Every other call, and any call while the
 * callback is null, returns null.
 */
package cn.zenbedex.mobrisk.callback;

import android.util.Base64;

import cn.zenbedex.mobrisk.TDRiskCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RiskCallbackHandler implements InvocationHandler {

    public TDRiskCallback callback;

    public RiskCallbackHandler(TDRiskCallback c) {
        this.callback = c;
    }

    private static String decodeXor(String paramString) {
        try {
            // Repeating XOR key of seven bytes, so byte 7 of the decoded data wraps back to key
            // byte 0.
            String key = "eMeGfXB";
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

    /*解码*/
    private static String decodeHexXor(String paramString, int key) {
        try {
            byte[] baKeyword = new byte[paramString.length() / 2];

            for (int i = 0; i < baKeyword.length; ++i) {
                baKeyword[i] = (byte) ((byte) ("0123456789abcdef".indexOf(paramString.toCharArray()[i * 2]) << 4) | (byte) ("0123456789abcdef".indexOf(paramString.toCharArray()[i * 2 + 1])));
            }

            // The caller's key is adjusted here, so the value passed in is never used directly.
            key = key ^ 24;

            baKeyword[0] = (byte) ((long) baKeyword[0] ^ 19L);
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
        if (method.getName().equals(decodeHexXor("675a487d4e66496f", 89))) {
            return proxy.getClass().toString();
        }
        if (method.getName().equals(decodeXor("DSwWLyU3JgA="))) {
            return proxy.getClass().hashCode();
        }
        if (method.getName().equals(decodeHexXor("764261566c49", 78))) {
            return (args != null && proxy == args[0]) ? true : false;
        }
        // String.valueOf turns a null argument into the text null rather than passing null on.
        if (method.getName().equals(decodeXor("CiMgMQM2Ng==")) && args.length == 1) {
            if (callback != null) {
                callback.onEvent(String.valueOf(args[0]));
            }
        }
        return null;
    }
}
