/*
 * Bridge handler that ignores its arguments and sets the page bridge's backIntercepted flag, so
 * later back presses go to the page's onClickBackButton handler.
 */
package webview;

import event.WebEvent;
import fp.WebEventListener;

public final class BackButtonHandler implements WebEventListener {
    public final WebPage page;

    public BackButtonHandler(WebPage p) {
        this.page = p;
    }

    @Override
    public void onEvent(String event, WebEvent data) {
        page.pageBridge.backIntercepted = true;
    }
}
