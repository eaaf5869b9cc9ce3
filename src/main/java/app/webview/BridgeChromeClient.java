package app.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import gp.WebViewHost;

import java.io.File;
import java.lang.ref.WeakReference;

import mvp.view.ActivityHost;

import rp.PathResolver;

import sp.ChooserRunnable;
import sp.FileChooserState;

public final class BridgeChromeClient extends WebChromeClient {
    public final WeakReference<WebViewHost> hostRef;
    public FileChooserState fileChooserState;
    public TitleCallback titleCallback;
    
    public BridgeChromeClient(final WebViewHost webViewHost) {
        this.hostRef = new WeakReference<WebViewHost>(webViewHost);
    }
    
    @Override
    public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        final String s = new StringBuilder(" Level:  ").append(consoleMessage.messageLevel()).append(" Message:  ").append(consoleMessage.message()).append(" LineNumber:  ").append(consoleMessage.lineNumber()).append(" SourceId: ").append(consoleMessage.sourceId()).toString();
        switch (consoleMessage.messageLevel()) {
            case ERROR: {
                Log.e("chromium console ERROR", s);
                break;
            }
        }
        Log.i("chromium console Info", s);
        return super.onConsoleMessage(consoleMessage);
    }
    
    @Override
    public final void onConsoleMessage(final String s, final int lineNumber, final String s2) {
        Log.d("chromium console old", "Message:  " + s + " LineNumber:  " + lineNumber + " SourceId:" + s2);
        super.onConsoleMessage(s, lineNumber, s2);
    }
    
    @Override
    public final void onExceededDatabaseQuota(final String s, final String s2, final long n, final long n2, final long n3, final WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(5242880L);
    }
    
    @Override
    public final void onGeolocationPermissionsShowPrompt(final String s, final GeolocationPermissions.Callback callback) {
        callback.invoke(s, false, false);
        super.onGeolocationPermissionsShowPrompt(s, callback);
    }
    
    @Override
    public final boolean onJsAlert(final WebView webView, final String s, final String s2, final JsResult jsResult) {
        jsResult.confirm();
        return true;
    }
    
    @Override
    public final boolean onJsConfirm(final WebView webView, final String s, final String s2, final JsResult jsResult) {
        jsResult.cancel();
        return true;
    }
    
    @Override
    public final void onProgressChanged(final WebView webView, final int n) {
        final WebViewHost webViewHost = this.hostRef.get();
        if (webViewHost != null) {
            webViewHost.onProgressChanged();
        }
    }
    
    @Override
    @Deprecated
    public final void onReachedMaxAppCacheSize(final long n, final long n2, final WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(n * 2L);
    }
    
    @Override
    public final void onReceivedIcon(final WebView view, final Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }
    
    @Override
    public final void onReceivedTitle(final WebView view, final String s) {
        super.onReceivedTitle(view, s);
        final TitleCallback callback = this.titleCallback;
        if (callback != null) {
            callback.onTitle(s);
        }
    }
    
    @Override
    @TargetApi(21)
    public final boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        if (this.hostRef.get() == null) {
            return false;
        }
        final WebViewHost webViewHost = this.hostRef.get();
        FileChooserState fileChooserState = null;
        if (webViewHost != null && webViewHost.getActivity() != null) {
            fileChooserState = new FileChooserState(webViewHost);
        }
        (this.fileChooserState = fileChooserState).callback = filePathCallback;
        new Handler(Looper.getMainLooper()).post(new ChooserRunnable(fileChooserState));
        return true;
    }
    
    // Hands the picked file (request code 188) to the pending file chooser callback.
    public final boolean onFileChooserResult(final int requestCode, final int resultCode, final Intent intent) {
        final FileChooserState fileChooserState = this.fileChooserState;
        if (fileChooserState != null) {
            if (requestCode == 188) {
                Uri data;
                if (intent != null && resultCode == -1) {
                    data = intent.getData();
                }
                else {
                    data = null;
                }
                if (data != null) {
                    if (!"file".equals(data.getScheme())) {
                        final ActivityHost host = fileChooserState.host;
                        Activity activity;
                        if (host == null) {
                            activity = null;
                        }
                        else {
                            activity = host.getActivity();
                        }
                        String path;
                        if (DocumentsContract.isDocumentUri(activity, data)) {
                            final String documentId = DocumentsContract.getDocumentId(data);
                            if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                                final String[] selectionArgs = { documentId.split(":")[1] };
                                path = PathResolver.queryPath(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", selectionArgs);
                            }
                            else if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                                if (documentId.startsWith("raw:")) {
                                    path = documentId.substring(4);
                                }
                                else if (!TextUtils.isEmpty(documentId) && TextUtils.isDigitsOnly(documentId)) {
                                    path = PathResolver.queryPath(activity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)), null, null);
                                }
                                else {
                                    path = null;
                                }
                            }
                            else {
                                path = null;
                            }
                        }
                        else if ("content".equalsIgnoreCase(data.getScheme())) {
                            path = PathResolver.queryPath(activity, data, null, null);
                        }
                        else if ("file".equals(data.getScheme())) {
                            path = data.getPath();
                        }
                        else {
                            path = null;
                        }
                        if (!TextUtils.isEmpty(path)) {
                            final File file = new File(path);
                            if (file.exists()) {
                                data = Uri.fromFile(file);
                            }
                        }
                    }
                    final ValueCallback<Uri[]> callback = fileChooserState.callback;
                    if (callback != null) {
                        callback.onReceiveValue(new Uri[] { data });
                        fileChooserState.callback = null;
                    }
                    else {
                        fileChooserState.cancel();
                    }
                }
                else {
                    fileChooserState.cancel();
                }
                return true;
            }
        }
        return false;
    }
    
    public abstract static class TitleCallback {
        public abstract void onTitle(String title);
    }
}
