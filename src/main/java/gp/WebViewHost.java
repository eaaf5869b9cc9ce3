package gp;

import mvp.view.ActivityHost;

/**
 * The page that shows a bridge web view: its web view client and chrome client report the page's
 * loading to it.
 */
public interface WebViewHost extends ActivityHost {

    void onPageStarted();

    void onPageFinished();

    void onReceivedError(int errorCode, String description, String failingUrl);

    /** Loading progress changed; a host that shows no progress ignores it. */
    default void onProgressChanged() {
    }
}
