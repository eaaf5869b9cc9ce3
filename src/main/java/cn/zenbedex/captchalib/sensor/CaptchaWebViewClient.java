/*
 * Tracks one page load in a WebView and reports either its load time or a failure to the hosting
 * CaptchaWebView. onPageStarted resets both flags, records the start time and starts a timeout
 * timer. Whichever of onPageFinished, onReceivedError or onReceivedSslError comes first sets a
 * flag, cancels the timer and reports, and the shared flags make later callbacks do nothing until
 * the next start. Each callback casts the view to CaptchaWebView.
 */
package cn.zenbedex.captchalib.sensor;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenbedex.captchalib.error.ErrorCodes;
import cn.zenbedex.captchalib.util.CaptchaLogger;
import cn.zenbedex.captchalib.view.CaptchaWebView;

public class CaptchaWebViewClient extends WebViewClient {

    /**
     * Load timeout in milliseconds, handed to ViewDestroyTimer together with a 1000 ms interval.
     */
    private static final int timeoutMillis = 5000;
    private CountDownTimer timer;
    /**
     * onPageFinished subtracts this from the current time; for example, a start at 1000 and a
     * finish at 1800 report 800 ms.
     */
    private long pageStartTime = 0;
    private boolean pageFinished = false;
    private boolean errorOccurred = false;

    public static boolean isErrorOccurred(CaptchaWebViewClient client) {
        return client.errorOccurred;
    }

    public static boolean isPageFinished(CaptchaWebViewClient client) {
        return client.pageFinished;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        CaptchaLogger.log(decodeBase64Xor(""));
        // Only the first finish after a start counts, so a finish after an error, or a repeated
        // finish, reports nothing.
        if (!errorOccurred && !pageFinished) {
            long costTime = System.currentTimeMillis() - pageStartTime;
            pageFinished = true;
            view.evaluateJavascript("", null);
            // timer stays null until onPageStarted has run once.
            if (timer != null) {
                timer.cancel();
            }

            ((CaptchaWebView)view).reportTime(costTime);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        CaptchaLogger.log(decodeHexXor("", 20));
        pageStartTime = System.currentTimeMillis();
        pageFinished = false;
        errorOccurred = false;
        // Started after the flags are reset, so each new load begins from a clean state.
        timer = new ViewDestroyTimer(this, timeoutMillis, 1000, view).start();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        CaptchaLogger.log(decodeHexXor("",88));
        if (!errorOccurred && !pageFinished) {
            errorOccurred = true;
            // The view is destroyed before reportEvent is called on it.
            view.destroy();
            if (timer != null) {
                timer.cancel();
            }

            ((CaptchaWebView)view).reportEvent(3002,
                    ErrorCodes.getMessage(3002));
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        CaptchaLogger.log(decodeHexXor("",54));
        // The handler is cancelled on every SSL error, even when the guard below skips reporting.
        handler.cancel();
        if (!errorOccurred && !pageFinished) {
            errorOccurred = true;
            view.destroy();
            if (timer != null) {
                timer.cancel();
            }

            ((CaptchaWebView)view).reportEvent(3001,
                    ErrorCodes.getMessage(3001));
        }

    }

    // Base64-decodes the input and XORs it with a repeating key; returns null on any failure
    public static String decodeBase64Xor(String s) {
        try {
            byte[] bytes = Base64.decode(s, Base64.DEFAULT);
            int len1 = bytes.length;
            byte[] key = "".getBytes();
            int len2 = key.length;
            // The key repeats through i % len2; with a 4-byte key, byte 5 uses key[1].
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
            // An odd-length input drops its last character.
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // Each character's index in the lookup string gives one nibble, and the first of
                // each pair becomes the high four bits.
                bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4
                        | "".indexOf(chars[i * 2 + 1]));
            }
            byte _key = (byte) (key ^ 9);
            bytes[0] ^= 0x28;
            byte prev = bytes[0];
            for (int j = 1; j < len; j++) {
                byte temp = bytes[j];
                // Mixes the current byte with the previous encoded byte, not the decoded one; with
                // _key 0x01, a decoded byte 0 of 0x10 and an encoded byte 1 of 0x33, the result is
                // 0x22.
                bytes[j] = (byte) (prev ^ bytes[j] ^ _key);
                prev = temp;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Unlike decodeBase64Xor, a failure here prints the stack trace before returning null.
            e.printStackTrace();
            return null;
        }
    }
}
