/*
 * Sets up a WebView to show a captcha page with JavaScript on and caching, zoom, scrolling and
 * file access off. It logs each touch as the time since the first touch plus pressure, and drops a
 * press that comes under 300 ms after the previous one. A nonzero corner radius makes onDraw erase
 * pixels outside a rounded rectangle sized by onSizeChanged. Page events and load times go to one
 * optional WebViewListener.
 */
package cn.zenbedex.captchalib.xooOoOOOX;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Base64;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.zenbedex.captchalib.sensor.CaptchaWebViewClient;
import cn.zenbedex.captchalib.sensor.LoggingChromeClient;

import java.util.ArrayList;
import java.util.List;

public class SecureWebView extends WebView {

    /**
     * One string per touch event; getEventLog returns this same list, so callers see it change
     * live.
     */
    private ArrayList eventLog;

    /**
     * Last size from onSizeChanged; both stay 0 until the first layout, which makes onDraw's clip
     * rectangle empty until then.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Set on the first touch and never reset, so each logged time counts from the first touch in
     * this view's life.
     */
    private long touchStartTime = 0;

    /**
     * Time of the previous ACTION_DOWN; it starts at 0, so the first press always passes the 300
     * ms check.
     */
    private long lastTouchTime = 0;

    /**
     * Radius used for both corner axes in onDraw; 0 turns clipping off.
     */
    private int cornerRadius = 0;

    private WebViewListener listener;

    public interface WebViewListener {
        void onEvent(int eventCode, String data);

        void onTime(long loadTime);
    }

    /**
     * Called from the constructor; the event log must exist before any touch arrives, or
     * onTouchEvent would fail on the add.
     */
    private void initView() {
        setWebViewClient(new CaptchaWebViewClient());
        setWebChromeClient(new LoggingChromeClient());

        eventLog = new ArrayList();

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setScrollContainer(false);
        setLongClickable(false);

        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAppCacheEnabled(false);
        // With the app cache and HTTP cache both off, each load fetches the page from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);

        applySecuritySettings(settings);
    }

    /**
     * Blocks file access, including from file URLs, and removes three JavaScript interfaces whose
     * names come from the decode helpers.
     */
    private void applySecuritySettings(WebSettings settings) {
        settings.setAllowFileAccess(false);
        removeJavascriptInterface(decodeHexXor("", 104));
        removeJavascriptInterface(decodeBase64(""));
        removeJavascriptInterface(decodeBase64(""));
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * CLEAR mode erases pixels instead of painting them, and anti-aliasing smooths the curved
     * edge; onDraw makes a new one on each draw.
     */
    private Paint createClearPaint() {
        final Paint clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return clearPaint;
    }

    public SecureWebView(Context context) {
        super(context);
        initView();
    }

    public List getEventLog() {
        return eventLog;
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    /**
     * Events reported before setListener are dropped, not queued.
     */
    public void reportEvent(int eventCode, String data) {
        if (listener != null) {
            listener.onEvent(eventCode, data);
        }
    }

    public void reportTime(long loadTime) {
        if (listener != null) {
            listener.onTime(loadTime);
        }
    }

    /**
     * Holds one listener; a later call replaces it, and null stops forwarding.
     */
    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        try {
            // Any exception from the name lookup or the removal is ignored so that destroy still
            // disables JavaScript and finishes.
            removeJavascriptInterface(decodeHexXor("", 50));
        } catch (Exception ignore) {
        }
        getSettings().setJavaScriptEnabled(false);
        super.destroy();
    }

    /**
     * Base64-decodes the input, XORs byte i with key[i % keyLen], and builds a string in the named
     * charset; any exception returns null.
     */
    public static String decodeBase64(String encoded) {
        try {
            byte[] raw = Base64.decode(encoded, Base64.DEFAULT);
            byte[] key = "".getBytes();
            int keyLen = key.length;
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) (raw[i] ^ key[i % keyLen]);
            }
            return new String(raw, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads each pair of characters as one byte, using each character's position in a lookup
     * string as a nibble. It then undoes a chained XOR: the first byte is XORed with 119, and each
     * later byte with (key ^ 77) and with the byte before it. For key 104 the middle term is 104 ^
     * 77 = 37.
     */
    public static String decodeHexXor(String hex, int key) {
        try {
            // A trailing odd character is ignored; input under two characters leaves out empty, so
            // the out[0] access throws and null is returned.
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] out = new byte[len];
            for (int i = 0; i < len; i++) {
                out[i] = (byte) ((("".indexOf(hexChars[i * 2]) << 4)
                        | "".indexOf(hexChars[i * 2 + 1])));
            }
            byte k0 = (byte) (key ^ 77);
            byte k1 = 119;
            out[0] = (byte) (out[0] ^ k1);

            // each byte is chained with the previous encoded byte
            byte pk = out[0];
            for (int i = 1; i < len; i++) {
                byte cur = out[i];
                out[i] = (byte) (out[i] ^ k0 ^ pk);
                pk = cur;
            }
            return new String(out, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cornerRadius == 0) {
            return;
        }
        // clear everything outside the rounded rectangle
        final Path clip = new Path();
        // INVERSE_WINDING fills everything outside the path, so the clear paint touches only the
        // area beyond the rounded corners.
        clip.setFillType(Path.FillType.INVERSE_WINDING);

        // Scroll offsets keep the rectangle on the visible area; scrolled to y = 200 with height
        // 500, it spans 200 to 700.
        RectF rect = new RectF(getScrollX(), getScrollY(),
                getScrollX() + viewWidth, getScrollY() + viewHeight);
        clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(clip, createClearPaint());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchStartTime == 0) {
            touchStartTime = System.currentTimeMillis();
        }

        float pressure = event.getPressure();
        // Logged before the press check, so rejected presses are recorded too; the entry joins
        // milliseconds, the decodeBase64 text and pressure.
        eventLog.add((System.currentTimeMillis() - touchStartTime)
                + decodeBase64("") + pressure);

        // ignore presses that follow the previous one too quickly
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            long interval = now - lastTouchTime;
            lastTouchTime = now;
            // lastTouchTime is already updated, so every press in a run under 300 ms apart is
            // dropped; false skips the WebView's own handling.
            if (interval < 300) {
                return false;
            }
        }

        return super.onTouchEvent(event);
    }
}
