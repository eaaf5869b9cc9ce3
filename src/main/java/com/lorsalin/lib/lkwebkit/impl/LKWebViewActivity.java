/*
 * Hosts a web page in an activity whose behaviour is delegated to the view of a
 * WebViewPresenterImpl. On create it injects url and hideNavi from the intent, lets BaseActivity
 * build the presenter and load the page, then makes the status bar transparent and tries several
 * ways to switch its icons dark. Back presses, key releases, activity results and start, stop,
 * pause and destroy events are forwarded to the presenter's view. Every forwarding method casts
 * the presenter to WebViewPresenter and assumes getView() is non-null, except onDestroy. The
 * WebViewHost page callbacks here are empty.
 */
package com.lorsalin.lib.lkwebkit.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.lorsalin.lib.lkwebkit.kernel.BaseActivity;

import gp.WebViewHelper;
import gp.WebViewHost;
import gp.WebViewPresenter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import webview.WebViewPresenterImpl;

import mvp.view.Presenter;

import com.alibaba.android.arouter.launcher.ARouter;

public class LKWebViewActivity extends BaseActivity implements WebViewHost {

    public String url;
    public boolean hideNavi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because BaseActivity.onCreate ends by calling
        // loadPageFromIntent, which reads url and hideNavi; injecting later would load the page
        // with the field defaults.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        new WebViewHelper(this);
        final Window window = getWindow();
        window.addFlags(0x80000000);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Window styling runs after super.onCreate, so the content view has already been set by
        // then.
        window.setStatusBarColor(Color.TRANSPARENT);
        //小米状态栏文字深色
        Class clazz = getWindow().getClass();
        int darkModeFlag = 0;
        try {
            // Class.forName throws on devices without this class, and the empty catch then skips
            // the whole block, leaving darkModeFlag at 0 and the window unchanged.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {
        }

        //魅族
        try {
            // Read-modify-write: the current attributes are read, the dark-icon bit is ORed into
            // the hidden flags field, and the attributes are written back, so bits already set are
            // kept. Any missing field throws and is silently caught.
            final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            final Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            final Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // getInt(null) works only because the field is static.
            final int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(layoutParams);
            value |= bit;
            meizuFlags.setInt(layoutParams, value);
            getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both flags are passed in one call because setSystemUiVisibility replaces the whole
            // visibility value instead of adding to it.
            getWindow().getDecorView().setSystemUiVisibility(0x00000400 | 0x00002000);
        }
    }

    @Override
    public final Presenter createPresenter() {
        // BaseActivity.onCreate attaches this result, and every cast to WebViewPresenter in this
        // class assumes the returned object is one.
        return new WebViewPresenterImpl();
    }

    @Override
    public final void prepareLayout() {
    }

    /**
     * Called at the end of BaseActivity.onCreate, after the presenter is attached, so the injected
     * url and hideNavi reach setupWebView.
     */
    @Override
    public final void loadPageFromIntent() {
        ((WebViewPresenter) presenter).getView().setupWebView(url, hideNavi);
    }

    @Override
    public final boolean canGoBack() {
        if (((WebViewPresenter) presenter).getView().canGoBack()) return true;
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((WebViewPresenter) presenter).getView().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // When the web view can go back, the press is consumed and the activity stays open;
        // otherwise the default back handling runs.
        if (((WebViewPresenter) presenter).getView().canGoBack())
            return;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public final void onDestroy() {
        // This is the only forwarding method that guards against a null view.
        WebViewHost webViewHost = ((WebViewPresenter) presenter).getView();
        if (webViewHost != null) {
            webViewHost.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // The web view gets the key first; returning true stops the activity's default handling.
        if (((WebViewPresenter) presenter).getView().onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ((WebViewPresenter) presenter).getView().onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((WebViewPresenter) presenter).getView().onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ((WebViewPresenter) presenter).getView().onStop();
    }

    /**
     * These WebViewHost page events are ignored by the activity.
     */
    @Override
    public final void onPageFinished() {
    }

    @Override
    public final void onContentChanged() {
    }

    @Override
    public final void onPageStarted() {
    }

    @Override
    public final void onReceivedError(int errCode, String description, String failingUrl) {
    }

    /**
     * Empty; the page is set up through the presenter's view in loadPageFromIntent instead.
     */
    @Override
    public final void setupWebView(String url, boolean hideNavi) {
    }
}
