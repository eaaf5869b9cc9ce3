package cn.zenbedex.captchalib.sensor;

import android.util.Base64;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import cn.zenbedex.captchalib.util.CaptchaLogger;

public class LoggingChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The Javascript in Web Page by "console.log("message")" cmd calls this method
        CaptchaLogger.log(decodeBase64Xor("") +
                consoleMessage.message() + decodeBase64Xor("") + consoleMessage.lineNumber());

        return super.onConsoleMessage(consoleMessage);
    }

    // Base64-decodes the input and XORs it with a repeating key; returns null on any failure
    public static String decodeBase64Xor(String s) {
        try {
            byte[] bytes = Base64.decode(s, Base64.DEFAULT);
            int len1 = bytes.length;
            byte[] key = "".getBytes();
            int len2 = key.length;
            for (int i = 0; i < len1; i++) {
                bytes[i] ^= key[i % len2];
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return null;
        }
    }

    // Hex-decodes the input, then undoes a chained XOR where each byte is mixed with the previous encoded byte
    public static String decodeHexXor(String s, int key) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4
                        | "".indexOf(chars[i * 2 + 1]));
            }
            byte _key = (byte) (key ^ 0x37);
            bytes[0] ^= 0x42;
            byte prev = bytes[0];
            for (int j = 1; j < len; j++) {
                byte temp = bytes[j];
                bytes[j] = (byte) (prev ^ bytes[j] ^ _key);
                prev = temp;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
