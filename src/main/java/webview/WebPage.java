/*
 * Hosts a bridged WebView inside an activity. init configures settings, clients, JavaScript
 * interfaces and named bridge handlers, and setupWebView then validates a URL, appends query
 * parameters and loads it. Back presses are routed to the page, to page JavaScript or to WebView
 * history. Show and hide notifications wait in pendingTasks until onPageFinished sets pageReady,
 * and then they run. init must run before setupWebView, handleBack or onDestroy, because those
 * methods dereference the views and bridges it creates, and onDestroy undoes its handler
 * registrations.
 */
package webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.talrivex.client.i.R;
import com.talrivex.lib.jsbridge.message.Message;
import com.talrivex.lib.jsbridge.message.jsbuilder.OnJsInvokeBuilder;
import titlebar.NaviTitleBar;
import com.lorsalin.lib.lkwebkit.SchemeCenter;
import com.lorsalin.lib.lkwebkit.common.manger.JsManager;
import com.lorsalin.lib.lkwebkit.common.view.WebProgress;
import com.lorsalin.lib.lkwebkit.webview.original.LKWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import fp.WebMessage;
import gp.PageNavigator;
import gp.QueryParam;
import gp.WebConfig;
import gp.WebViewHost;
import hp.PageBridgeHelper;
import ip.ViewHandler;
import qp.DefaultScheme;
import rp.StatusBarHelper;
import webconfig.UserAgentProvider;
import webconfig.ViewBindings;
import jsinterface.JsInterface;
import jsinterface.MobileInterface;
import jsinterface.NativeSupportInterface;
import jsinterface.ShowHtmlInterface;
import app.webview.BridgeChromeClient;
import app.webview.BridgeWebViewClient;
import yo.JsInvoker;
import websupport.WebViewSetup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public final class WebPage implements WebViewHost {

    /**
     * Created in init; it delivers titles through a WebPageClient and receives file chooser
     * results from onActivityResult.
     */
    public BridgeChromeClient chromeClient;
    public BridgeWebViewClient webViewClient;
    /**
     * Show and hide notifications that arrive while pageReady is false. onPageFinished runs them
     * in insertion order and then empties the list.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public Activity activity;
    public LKWebView webView;
    public ViewGroup rootHolder;
    public NaviTitleBar titleBar;
    public WebProgress progressBar;
    public ViewHandler viewBridge;
    public PageBridgeHelper pageBridge;
    public TitleBarBridge titleBarBridge;
    public RouterExecHandler routerHandler;
    /**
     * Cached digits-only version from getAppVersion; once it is non-empty, the package manager is
     * not queried again.
     */
    public String appVersion;
    /**
     * The validated URL passed to setupWebView; currentUrl is this URL with the appended query
     * parameters, as actually loaded.
     */
    public String url;
    public String currentUrl;
    public PageNavigator navigator;
    public final JsManager bridgeManager = new JsManager();
    /**
     * False from onPageStarted until onPageFinished; onStart and onStop use it to decide whether
     * to notify now or queue the notification.
     */
    public boolean pageReady;
    /**
     * Static, so it is shared by every instance; it points at the WebView of the last page that
     * ran init.
     */
    public static WeakReference<LKWebView> currentWebView;

    /**
     * Shows the title text view and sets its text, then clears the bridge's title click listener.
     * It does nothing when the bridge has no title bar, and it requires init to have created
     * titleBarBridge.
     */
    public void setTitle(String title) {
        TitleBarBridge bridge = titleBarBridge;
        NaviTitleBar bar = bridge.titleBar;
        if (bar != null) {
            if (bar.titleTextView != null) {
                bar.titleTextView.setVisibility(View.VISIBLE);
                bar.titleTextView.setText(title);
            }
            bridge.titleClickListener = null;
        }
    }

    /**
     * Returns true when the back press is consumed. If the page armed interception through
     * handleBackButton, an onClickBackButton message goes to the page. Otherwise, if
     * page.setBackEnable enabled the back handler, page.onBack is invoked in JavaScript. Otherwise
     * the WebView goes back one history step if it can. An armed intercept with a null webView
     * returns false.
     */
    public boolean handleBack() {
        if (pageBridge.backIntercepted) {
            if (webView != null) {
                // Hand the back press to the page's onClickBackButton handler
                WebMessage message = new WebMessage();
                if (!TextUtils.isEmpty("点击了返回键")) {
                    message.data = "点击了返回键";
                }
                if (!TextUtils.isEmpty("onClickBackButton")) {
                    message.handlerName = "onClickBackButton";
                }
                // While the WebView holds a startupMessages list, the message is appended there
                // rather than dispatched at once.
                List<WebMessage> startupMessages = webView.startupMessages;
                if (startupMessages != null) {
                    startupMessages.add(message);
                } else {
                    webView.dispatchMessage(message);
                }
                return true;
            }
        } else {
            // backEnableHandler is the handler that init registers for page.setBackEnable, so the
            // page itself controls this flag.
            if (pageBridge.backEnableHandler.enabled) {
                Message msg = new Message();
                msg.setMessage("page.onBack");
                JsInvoker.invoke(webView, new OnJsInvokeBuilder(msg).build());
                return true;
            }
            boolean traceHandled = false;
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    traceHandled = true;
                }
            }
            if (traceHandled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each construction registers another DefaultScheme, at normal priority, with the shared
     * SchemeCenter instance.
     */
    public WebPage() {
        new WeakReference<>(this);
        SchemeCenter.InstanceHolder.instance.addScheme(new DefaultScheme(), SchemeCenter.PRIORITY.NORMAL);
    }


    /**
     * The activity's layout must already contain webView, rl_holder, view_talrivexTitleBar and
     * pg_web; their lookups are cast and used without null checks.
     */
    public void init(Activity activity) {
        this.activity = activity;
        WebViewSetup.setup();
        webView = (LKWebView) activity.findViewById(R.id.webView);

        // Releases the previous page's reference before pointing the shared field at this WebView.
        if (currentWebView != null) {
            currentWebView.clear();
        }
        currentWebView = new WeakReference(webView);
        // Colour 0 is fully transparent, so the activity background shows until the page paints.
        webView.setBackgroundColor(0);
        // The user agent is rebuilt from the WebView's default string by the shared provider, so
        // any appended tokens keep the stock prefix.
        webView.getSettings().setUserAgentString(UserAgentProvider.get().buildUserAgent(webView.getContext(), webView.getSettings().getUserAgentString()));
        webView.setDrawingCacheEnabled(true);

        // 启动JavaScript支持
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Low density maps to CLOSE and high density to FAR; medium and any other density, for
        // example 320 dpi, keeps MEDIUM.
        int scale = activity.getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (scale) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            default:
                break;
        }
        webView.getSettings().setDefaultZoom(zoomDensity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 启动缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ViewBindings.getInstance();
        webView.getSettings().setAllowFileAccess(true);
        // geolocation settings
        webView.getSettings().setGeolocationEnabled(true);
        // Disable zoom control
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        ViewBindings.getInstance();
        // Mode 0 is Context.MODE_PRIVATE, so the database lives in the app's private "db"
        // directory.
        String databasePath = webView.getContext().getApplicationContext().getDir("db", 0).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The chrome client gets a WebPageClient, which forwards page titles to setTitle.
        webViewClient = new BridgeWebViewClient(webView, this);
        chromeClient = new BridgeChromeClient(this);
        chromeClient.titleCallback = new WebPageClient(this);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        // These four Java objects are exposed to page JavaScript as globals under these names.
        webView.addJavascriptInterface(new JsInterface(), "jsinterface");
        webView.addJavascriptInterface(new MobileInterface(), "mobileInterface");
        webView.addJavascriptInterface(new ShowHtmlInterface(), "showhtml");
        webView.addJavascriptInterface(new NativeSupportInterface(webView.getContext()), "nativeSupportApp");
        // handleBackButton arms back interception for handleBack, and router forwards events to
        // bridgeManager.
        webView.addHandler("handleBackButton", new BackButtonHandler(this));
        webView.addHandler("router", new NativeCallHandler(this));
        webView.addHandler("setNextInput", new NextInputHandler(this));
        rootHolder = (ViewGroup) activity.findViewById(R.id.rl_holder);
        titleBar = (NaviTitleBar) activity.findViewById(R.id.view_talrivexTitleBar);
        // Adds status-bar-height top padding only when the layout does not already reserve top
        // space.
        if (rootHolder.getPaddingTop() <= 0) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(activity);
            rootHolder.setPadding(0, statusBarHeight, 0, 0);
        }
        titleBarBridge = new TitleBarBridge(activity, webView, titleBar);
        progressBar = (WebProgress) activity.findViewById(R.id.pg_web);
        viewBridge = new ViewHandler(webView);
        // navigator is passed as it stands at this point, so a value set after init does not reach
        // the page bridge.
        pageBridge = new PageBridgeHelper(activity, webView, navigator);
        // Every handler registered by name here is removed by the same name in onDestroy, so a new
        // handler needs a matching removal there.
        viewBridge.webView.addHandler("view.setNextInput", viewBridge.setNextInputHandler);
        viewBridge.webView.addHandler("view.getNextInput", viewBridge.getNextInputHandler);
        pageBridge.webView.addHandler("page.setBackEnable", pageBridge.backEnableHandler);
        pageBridge.webView.addHandler("page.goBack", pageBridge.goBackHandler);
        pageBridge.webView.addHandler("page.resolve", pageBridge.resolveHandler);
        pageBridge.webView.addHandler("page.reject", pageBridge.rejectHandler);
        titleBarBridge.webView.addHandler("page.setNaviRight", titleBarBridge.naviRightHandler);
        titleBarBridge.webView.addHandler("page.setNaviLeft", titleBarBridge.naviLeftHandler);
        titleBarBridge.webView.addHandler("page.setNaviTitle", titleBarBridge.naviTitleHandler);
        titleBarBridge.webView.addHandler("page.setNaviStyle", titleBarBridge.naviStyleHandler);
        // A routerHandler set before init is kept; otherwise a default is created. onDestroy
        // removes it from every name.
        if (routerHandler == null) {
            routerHandler = new RouterExecHandler();
        }
        webView.addHandler("router.exec", routerHandler);
    }


    @Override
    public void setupWebView(String url, boolean hideTitle) {
        boolean legal = false;
        if (!TextUtils.isEmpty(url)) {
            String _url = url.toLowerCase();
            //避免：javascript:xxxx
            if (_url.startsWith("http://") || _url.startsWith("https://") || _url.startsWith("file://")) {
                Uri uri = Uri.parse(url);
                legal = !(TextUtils.isEmpty(uri.getAuthority()) && TextUtils.isEmpty(uri.getPath()));
            }
        }
        if (legal) {
            if (hideTitle) {
                titleBar.setVisibility(View.GONE);
            }
            this.url = url;
            // loading
            progressBar.finished = true;
            progressBar.setVisibility(View.VISIBLE);
            progressBar.progress = 0;
            progressBar.animateProgress(false);

            // First appends appver when the app version is non-empty and the URL lacks that
            // parameter, then appends each WebConfig entry whose key and value are non-empty and
            // whose key the original URL does not carry. For example, path /p with version 1230
            // and entry k=v gives /p?appver=1230&k=v.
            String urlWithQuery = this.url;
            if (!TextUtils.isEmpty(urlWithQuery)) {
                Uri uri = Uri.parse(urlWithQuery);
                if (activity != null) {
                    if (!TextUtils.isEmpty(getAppVersion()) && TextUtils.isEmpty(uri.getQueryParameter("appver"))) {
                        urlWithQuery = appendQueryParam(urlWithQuery, "appver", getAppVersion());
                    }
                }
                if (!TextUtils.isEmpty(urlWithQuery) && uri != null) {
                    List<QueryParam> list = WebConfig.queryParams;
                    for (int i = 0; i < list.size(); i++) {
                        QueryParam queryParam = list.get(i);
                        if (queryParam != null && !TextUtils.isEmpty(queryParam.getKey())
                                && !TextUtils.isEmpty(queryParam.getValue())
                                && TextUtils.isEmpty(uri.getQueryParameter(queryParam.getKey()))) {
                            urlWithQuery = appendQueryParam(urlWithQuery, queryParam.getKey(), queryParam.getValue());
                        }
                    }
                }
            }
            Uri uri = Uri.parse(url);
            String schema = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();

            boolean sameHost = host == null || host.equalsIgnoreCase(host);

            if (sameHost) {
                currentUrl = urlWithQuery;
            } else {
                currentUrl = urlWithQuery.replace(host, host);
            }

            // Sends the short standard-time name of the device's default time zone as a Timezone
            // request header.
            HashMap<String, String> extraHeaders = new HashMap<>(1);
            extraHeaders.put("Timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            Log.e("lk_test", WebPage.class.getSimpleName() + ".loadUrl domStorage[" + webView.getSettings().getDomStorageEnabled() + "] mCurrentUrl " + currentUrl);
            webView.loadUrl(currentUrl, extraHeaders);
            // Reports the same URL and headers to the Sensors Data JavaScript hook.
            JSHookAop.loadUrl(webView, currentUrl, extraHeaders);

        } else {
            if (null != activity && !activity.isFinishing()) {
                Toast.makeText(activity, "Url is not illegal", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * Returns url unchanged when url, name or value is empty, and encodes neither name nor value.
     * Any existing "?" makes it add "&", so "a?x=1" plus b=2 gives "a?x=1&b=2", and "a" gives
     * "a?b=2".
     */
    public String appendQueryParam(String url, String name, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            StringBuilder sb = new StringBuilder();
            int pos = url.indexOf("?");
            sb.append(url);
            // Start the query string or continue it
            if (pos == -1) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(name).append("=").append(value);
            return sb.toString();
        } else {
            return url;
        }
    }

    /**
     * Removes the dots from versionName and right-pads the result with zeros to four characters,
     * so "1.2.3" becomes "123" and then "1230", while "10.2.15" stays "10215". It caches only a
     * non-empty result. A lookup failure or empty name returns "" and is retried on the next call.
     * Without an activity it returns the cached field, which may be null.
     */
    public String getAppVersion() {
        if (activity == null) {
            return appVersion;
        }
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        String version = null;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(version)) {
            version = version.replace(".", "");
            if (version.length() < 4) {
                StringBuilder sb = new StringBuilder(version);
                for (int i = version.length(); i < 4; i++) {
                    sb.append("0");
                }
                version = sb.toString();
            }
            appVersion = version;
        } else {
            version = "";
        }
        return version;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.onFileChooserResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the back key goes to handleBack; every other key reports not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = handleBack();
        }
        return handled;
    }

    @Override
    public void onPause() {

    }

    /**
     * Uses the bridges unconditionally, so it requires init to have run. Handlers are removed
     * while webView is still valid. The WebView is then blanked, its history cleared, and it is
     * detached from rootHolder before destroy. The field is nulled at the end, so later handleBack
     * calls see a null view.
     */
    @Override
    public void onDestroy() {
        viewBridge.webView.removeHandler("view.setNextInput", viewBridge.setNextInputHandler);
        viewBridge.webView.removeHandler("view.getNextInput", viewBridge.getNextInputHandler);
        pageBridge.webView.removeHandler("page.setBackEnable", pageBridge.backEnableHandler);
        pageBridge.webView.removeHandler("page.goBack", pageBridge.goBackHandler);
        pageBridge.webView.removeHandler("page.resolve", pageBridge.resolveHandler);
        pageBridge.webView.removeHandler("page.reject", pageBridge.rejectHandler);
        titleBarBridge.webView.removeHandler("page.setNaviRight", titleBarBridge.naviRightHandler);
        titleBarBridge.webView.removeHandler("page.setNaviLeft", titleBarBridge.naviLeftHandler);
        titleBarBridge.webView.removeHandler("page.setNaviTitle", titleBarBridge.naviTitleHandler);
        titleBarBridge.webView.removeHandler("page.setNaviStyle", titleBarBridge.naviStyleHandler);
        webView.removeHandlerFromAll(routerHandler);
        // Clears the shared reference only when it still points at this page's view, so a newer
        // page's reference survives.
        if (currentWebView != null && currentWebView.get() == webView) {
            currentWebView.clear();
        }
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            JSHookAop.loadDataWithBaseURL(webView, null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            if (rootHolder != null) {
                rootHolder.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Sends page.hide to page JavaScript through the bridge's invoke message.
     */
    public void notifyHide() {
        Message msg = new Message();
        msg.setMessage("page.hide");
        JsInvoker.invoke(webView, new OnJsInvokeBuilder(msg).build());
    }

    /**
     * Sends page.show to page JavaScript through the bridge's invoke message.
     */
    public void notifyShow() {
        Message msg = new Message();
        msg.setMessage("page.show");
        JsInvoker.invoke(webView, new OnJsInvokeBuilder(msg).build());
    }

    @Override
    public void onStart() {
        // Before the page finishes loading, the notification is queued, and onPageFinished
        // delivers it later. Several starts and stops made during one load are all replayed, in
        // order.
        if (pageReady) {
            notifyShow();
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    notifyShow();
                }
            });
        }
    }

    @Override
    public void onStop() {
        // Mirrors onStart: the notification is sent now or queued until onPageFinished.
        if (pageReady) {
            notifyHide();
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    notifyHide();
                }
            });
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean canGoBack() {
        // Delegates to handleBack, so a call performs the back action as well as reporting whether
        // it was consumed.
        return handleBack();
    }

    @Override
    public void onPageStarted() {
        // Cleared on each new load, so show and hide notifications during the load are queued
        // again.
        pageReady = false;

    }

    @Override
    public void onPageFinished() {
        // Fills the progress bar, marks the page ready, runs the queued notifications in insertion
        // order and then empties the queue.
        if (progressBar != null) {
            progressBar.setWebProgress(100);
        }
        pageReady = true;
        if (pendingTasks.size() > 0) {
            for (int i = 0; i < pendingTasks.size(); i++) {
                pendingTasks.get(i).run();
            }
            pendingTasks.clear();
        }
    }

    @Override
    public void onReceivedError(int errorCode, String url, String error) {

    }

    @Override
    public void onContentChanged() {

    }

}
