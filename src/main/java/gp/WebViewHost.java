package gp;

import android.content.Intent;
import android.view.KeyEvent;

import mvp.view.ActivityHost;

/**
 * The page that shows a bridge web view: its web view client and chrome client report the page's
 * loading to it, and the web kit's activity (LKWebViewActivity) passes its lifecycle on to it.
 */
public interface WebViewHost extends ActivityHost {

    void onPageStarted();

    void onPageFinished();

    void onReceivedError(int errorCode, String description, String failingUrl);

    /** Loading progress changed; a host that shows no progress ignores it. */
    default void onProgressChanged() {
    }

    /** Loads the url, without the title bar when hideNavi; a host that loads its own pages ignores it. */
    default void setupWebView(String url, boolean hideNavi) {
    }

    /** Handles a back press in the page (true: the page took it). */
    default boolean canGoBack() {
        return false;
    }

    /** The page's content changed; a host that does not follow it ignores it. */
    default void onContentChanged() {
    }

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void onStart();

    void onStop();

    void onPause();

    void onDestroy();
}
