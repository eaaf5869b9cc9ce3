/*
 * Shows a captcha web page inside a dialog. The constructor creates the WebView, hooks a
 * TDJsBridge to it through BridgeCallback, starts loading RequestConstants.REQUEST_URL and exposes
 * the bridge to page script. onCreate then places the still-invisible WebView in a centred layout
 * and sizes it, while bridge and WebView events are forwarded to a Callback2 set through
 * setCallback. The WebView stays hidden until showWithAnimation scales it in; BridgeCallback asks
 * the listener for this when the bridge signals readiness. releaseResources tears down the bridge
 * and WebView and drops the listener, after which the static accessors used by the helper classes
 * return null.
 */
package cn.zenbedex.captchalib.xooOoOOOX;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zenbedex.captchalib.bridge.TDJsBridge;
import cn.zenbedex.captchalib.config.CaptchaConfig;
import cn.zenbedex.captchalib.constants.RequestConstants;
import cn.zenbedex.captchalib.util.CaptchaLogger;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class CaptchaDialog extends Dialog implements CaptchaWebView.WebViewListener {
    /**
     * Default dialog size in dp, converted to pixels with the display density in
     * createLayoutParams and updateLayoutSize.
     */
    private static final int DEFAULT_WIDTH = 350;
    private static final int DEFAULT_HEIGHT = 380;
    private static final float EDGE_MARGIN = 20f;
    private CaptchaWebView webView;
    private Callback2 callback;
    private LoadingView loadingView;
    /**
     * Requested size in dp, replaced by setSize; both values serve as divisors in updateLayoutSize
     * when the box must shrink.
     */
    private int width, height;
    private TDJsBridge jsBridge;

    /**
     * Receives everything the dialog and its bridge report; BridgeCallback and the WebViewListener
     * methods below forward to it only while it is non-null.
     */
    public interface Callback2 {
        String getPayload();

        void onResult(int code, String msg);

        void onProgress(long time);

        void hideLoading();

        void showWithAnimation();

        void runScript(String js);
    }

    public CaptchaDialog(Context context, String theme) {
        this(context, theme, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public CaptchaDialog(Context context, String theme, int w, int h) {
        // The dialog theme resource is resolved by name in the app's package at runtime.
        super(context, context.getResources().getIdentifier(CaptchaDialog.decodeScrambled("", 23), CaptchaDialog.decodeBase64Xor(""), context.getPackageName()));
        width = w;
        height = h;
        Context wrappedContext;
        // On API 21 and 22 only, the WebView is built from a context derived with a fresh, empty
        // Configuration rather than from the given context.
        if (Build.VERSION.SDK_INT == 22 || Build.VERSION.SDK_INT == 21) {
            Configuration configuration = new Configuration();
            wrappedContext = context.createConfigurationContext(configuration);
            webView = new CaptchaWebView(wrappedContext);
        } else {
            webView = new CaptchaWebView(context);
        }
        // The corner radius is taken from CaptchaConfig.getRetryCount().
        webView.setCornerRadius(CaptchaConfig.getRetryCount());
        // The bridge holds a BridgeCallback pointing back at this dialog, so bridge events reach
        // the listener through getCallback.
        jsBridge = new TDJsBridge(webView, new BridgeCallback(this));
        webView.setWebViewListener(this);
        WebView webView2 = webView;
        String str = RequestConstants.REQUEST_URL;
        // Loading starts in the constructor, before onCreate has run; the same URL is also handed
        // to the analytics hook.
        webView2.loadUrl(str);
        JSHookAop.loadUrl(webView2, str);
        // The bridge object is exposed to page script under a decoded interface name.
        webView.addJavascriptInterface(jsBridge, decodeBase64Xor(""));
        // A hardware layer is built only when the WebView is already attached to a window.
        if (webView.isAttachedToWindow()) {
            webView.buildLayer();
        }
    }

    // Decodes a hex string scrambled with a rolling XOR
    public static String decodeScrambled(String encrypted, int keyId) {
        try {
            final String key = "";
            int len = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                // Each pair of characters becomes one byte, with each character's position in the
                // lookup string supplying a nibble.
                data[i] = (byte) ((key.indexOf(chars[i * 2]) << 4) | key.indexOf(chars[i * 2 + 1]));
            }
            // The running key is keyId XOR 0x48, so 23 gives 0x5F. The first byte is XORed with
            // 0x09, and each later byte with the previous byte's original value and that key.
            byte xorKey = (byte) (keyId ^ 0x48);
            byte prev = data[0] ^= 0x09;
            for (int i = 1; i < data.length; i++) {
                byte cur = data[i];
                data[i] ^= prev ^ xorKey;
                prev = cur;
            }
            return new String(data, "");
        } catch (Exception e) {
            // Any exception is printed and the method returns null, so callers can receive null.
            e.printStackTrace();
        }
        return null;
    }

    private void notifyProgress(long time) {
        if (callback != null) {
            callback.onProgress(time);
        }
    }

    // Decodes Base64 and XORs the result with a repeating key
    public static String decodeBase64Xor(String base64) {
        try {
            final String key = "";
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            byte[] keyBytes = key.getBytes();
            // Index i wraps to 0 at the key's end, so the key repeats across the decoded bytes.
            for (int j = 0, i = 0; j < bytes.length; j++, i++) {
                if (i >= keyBytes.length) i = 0;
                bytes[j] ^= keyBytes[i];
            }
            return new String(bytes, "");
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Static accessors let BridgeCallback and InitialScaleTask read private fields; both return
     * null after releaseResources.
     */
    public static CaptchaWebView getWebView(CaptchaDialog dialog) {
        return dialog.webView;
    }

    /**
     * Fits the WebView to the screen. If the requested box would leave under 20dp of margin at
     * each edge in either direction, it is shrunk to fill the shorter screen side minus margins,
     * keeping the width-to-height ratio.
     */
    private void updateLayoutSize() {
        if (webView != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            float w = width * dm.density;
            float h = height * dm.density;
            float marginDpSum = EDGE_MARGIN * dm.density * 2;
            float finalWidth, finalHeight;
            // Example at density 3 on a 1080x2340 screen: the 350x380 dp box is 1050x1140 px, and
            // 1080-1050 = 30 falls below the 120 px margin sum. The portrait branch therefore
            // gives width 960 and height 960/350*380 ≈ 1042.
            if (dm.widthPixels - w < marginDpSum || dm.heightPixels - h < marginDpSum) {
                boolean isWideLayout = dm.widthPixels > dm.heightPixels;
                if (isWideLayout) {
                    finalHeight = dm.heightPixels - marginDpSum;
                    finalWidth = finalHeight / height * width;
                } else {
                    finalWidth = dm.widthPixels - marginDpSum;
                    finalHeight = finalWidth / width * height;
                }
            } else {
                finalWidth = width * dm.density;
                finalHeight = height * dm.density;
            }
            // Initial zoom percent: in the example above it is 960/1050*100*3+1 ≈ 275. When no
            // shrinking is needed it is 100*density+1, e.g. 301.
            int zoomScale = (int) (finalWidth / w * 100.0f * dm.density + 1);
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            // A WebView without layout params yet gets new ones; otherwise the existing params are
            // resized in place.
            if (params == null) {
                params = new ViewGroup.LayoutParams((int) finalWidth, (int) finalHeight);
            } else {
                params.height = (int) finalHeight;
                params.width = (int) finalWidth;
            }
            webView.setLayoutParams(params);
            // The scale is applied in a posted task, which runs after the new params are set and
            // skips a released WebView.
            webView.post(new InitialScaleTask(this, zoomScale));
        }
    }

    public static Callback2 getCallback(CaptchaDialog dialog) {
        return dialog.callback;
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.release();
            loadingView = null;
        }
    }

    /**
     * Releases the bridge first, then destroys the WebView and clears its animation. Clearing
     * callback turns later BridgeCallback events into no-ops, and a second call does nothing
     * because each field is null-checked.
     */
    public void releaseResources() {
        if (jsBridge != null) {
            jsBridge.destroy();
            jsBridge = null;
        }
        if (webView != null) {
            webView.destroy();
            webView.clearAnimation();
            webView = null;
        }
        callback = null;
    }

    public void showWithAnimation() {
        // Without a loading view the scale starts from 0. With one, it starts at 80% of the
        // loading view's size relative to the WebView's, pivoting on the centre, so a 200px
        // spinner on a 1000px WebView starts at 0.16.
        float loadingWidth = 0.0f, loadingHeight = 0.0f;
        if (loadingView != null) {
            loadingWidth = loadingView.getWidth();
            loadingHeight = loadingView.getHeight();
        }
        Animation anim = new ScaleAnimation(loadingWidth / webView.getWidth() * 0.8f, 1.0f, loadingHeight / webView.getHeight() * 0.8f,
                1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300L);
        // Fill-after keeps the full-size end state once the 300 ms animation finishes.
        anim.setFillAfter(true);
        webView.startAnimation(anim);
        webView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        // The spinner is added centred over the content and starts at once.
        loadingView = new LoadingView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(loadingView, params);
        loadingView.startSpin();
        // Cancelling by back key or outside touch is turned off here, and hideLoading does not
        // turn it back on.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Dismissing also releases any spinner still showing.
        super.dismiss();
        hideLoading();
    }

    /**
     * Re-layout happens only when either dimension differs from the current one.
     */
    public void setSize(int w, int h) {
        if (w != width || h != height) {
            width = w;
            height = h;
            updateLayoutSize();
        }
    }

    @Override
    public void onEvent(int api, String content) {
        if (callback != null) {
            callback.onResult(api, content);
        }
    }

    @Override
    public void onTime(long time) {
        notifyProgress(time);
        if (callback != null) {
            callback.hideLoading();
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Logs, then evaluates the script asynchronously with no result callback; it does nothing once
     * the WebView has been released.
     */
    public void runScript(String js) {
        CaptchaLogger.log(decodeScrambled("", 90));
        if (webView != null) {
            webView.evaluateJavascript("" + js + "", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window enter and exit animations come from a style resource resolved by name at runtime.
        getWindow().getAttributes().windowAnimations = getContext().getResources().getIdentifier(decodeScrambled("", 86), decodeScrambled("", 79), getContext().getPackageName());
        // The WebView stays invisible until showWithAnimation reveals it.
        webView.setVisibility(View.INVISIBLE);
        RelativeLayout rootLayout = new RelativeLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);
        // The root content is sized to the requested dp box, and updateLayoutSize then shrinks the
        // WebView inside it if the screen is too small.
        setContentView(rootLayout, createLayoutParams());
        rootLayout.addView(webView);
        updateLayoutSize();
        setOnCancelListener(new CancelListener(this));
    }

    /**
     * Converts the dp size to pixels, so 350x380 at density 2.5 gives 875x950.
     */
    public FrameLayout.LayoutParams createLayoutParams() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * metrics.density), (int) (height * metrics.density));
        params.gravity = Gravity.CENTER;
        return params;
    }
}
