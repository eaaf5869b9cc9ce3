package webview;

import android.app.Activity;
import android.view.View;

import com.lorsalin.lib.lkwebkit.webview.original.LKWebView;

import app.jsbridge.titlebar.NaviLeftHandler;
import app.jsbridge.titlebar.NaviRightHandler;
import app.jsbridge.titlebar.TitleBarHandler;
import app.jsbridge.titlebar.TitleColorHandler;
import titlebar.NaviTitleBar;

/**
 * The web page's title bar as the page drives it (page.setNaviLeft, page.setNaviRight,
 * page.setNaviTitle, page.setNaviStyle): taps on the bar's left button, right button and title go
 * to the listeners the page's calls set; without one, the left button goes back.
 */
public final class TitleBarBridge {
    public final Activity activity;
    public final LKWebView webView;
    public final NaviTitleBar titleBar;
    public View.OnClickListener titleClickListener;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;
    /** The title is in drop-down mode (set by the first "drop" title). */
    public boolean dropMode;
    public final NaviRightHandler naviRightHandler;
    public final NaviLeftHandler naviLeftHandler;
    public final TitleBarHandler naviTitleHandler;
    public final TitleColorHandler naviStyleHandler;

    public TitleBarBridge(Activity activity, LKWebView webView, NaviTitleBar titleBar) {
        this.activity = activity;
        this.webView = webView;
        this.titleBar = titleBar;
        naviRightHandler = new NaviRightHandler(activity, webView, this);
        naviLeftHandler = new NaviLeftHandler(activity, webView, this);
        naviTitleHandler = new TitleBarHandler(activity, webView, this);
        naviStyleHandler = new TitleColorHandler(activity, this);
        if (titleBar != null) {
            View.OnClickListener left = v -> {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                } else {
                    activity.onBackPressed();
                }
            };
            titleBar.leftImageView.setOnClickListener(left);
            titleBar.leftTextView.setOnClickListener(left);
            View.OnClickListener right = v -> {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            };
            titleBar.rightImageView.setOnClickListener(right);
            titleBar.rightTextView.setOnClickListener(right);
            View.OnClickListener title = v -> {
                if (titleClickListener != null) {
                    titleClickListener.onClick(v);
                }
            };
            titleBar.titleTextView.setOnClickListener(title);
            titleBar.arrowImageView.setOnClickListener(title);
        }
    }
}
